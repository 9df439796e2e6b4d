/*
 * Base for screens that set up the navigation activity's toolbar and can push other fragments
 * through it.
 */
package com.mobile.bonrix.paytomoney.fragments;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mobile.bonrix.paytomoney.activity.BaseNavigationActivity;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the host activity exists, which subclass toolbar code needs.
        setToolbarForFragment();
    }

    public abstract void setToolbarForFragment();

    /**
     * Does nothing when detached; otherwise delegates to the host activity.
     */
    public void addFragment(BaseFragment fragment, boolean isAddOnBackStack){
        if(getActivity() != null){
            ((BaseNavigationActivity) getActivity()).addFragment(fragment, isAddOnBackStack);
        }
    }
}
