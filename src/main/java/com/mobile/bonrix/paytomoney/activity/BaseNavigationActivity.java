/*
 * Hosts fragments in R.id.container and hands them the toolbar title and two tab rows.
 * setContentView binds views and finds both tab rows, so the getters return null until a layout
 * has been set.
 */
package com.mobile.bonrix.paytomoney.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.fragments.BaseFragment;

/**
 * A screen with the toolbar title and two tab rows that its BaseFragments set, and a container
 * the fragments are placed in.
 */
public abstract class BaseNavigationActivity extends BaseActivity {

    private View tabs, tabs1;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs after super.setContentView because the bound views exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
        tabs = findViewById(R.id.tabs);
        tabs1 = findViewById(R.id.tabs1);
    }

    public void addFragment(BaseFragment fragment, boolean isAddOnBackStack) {
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, fragment.getClass().getName());
        // The class name is both the fragment's tag and its back-stack entry name, so fragments of
        // one class share a tag.
        if (isAddOnBackStack) {
            ft.addToBackStack(fragment.getClass().getName());
        }
        ft.commit();
    }

    public TextView getTextViewToolBarTitle() {
        return textViewToolBarTitle;
    }

    public View getTabs() {
        return tabs;
    }

    public View getTabs1() {
        return tabs1;
    }
}
