/*
 * Loads nothing when the screen opens and waits for a number instead. The search button checks for
 * exactly 10 digits, hides the keyboard, and then loads the search URL with that number filled in.
 */
package com.mobile.bonrix.paytomoney.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mobile.bonrix.paytomoney.R;
import com.mobile.bonrix.paytomoney.utils.AppUtils;

/** The caller's recharges to one 10-digit number. */
public class SearchFragment extends TransactionListFragment {

    public SearchFragment() {
        super(R.layout.fragment_search, AppUtils.SEARCHNUMBERURL);
    }

    @Override
    protected void start(View view) {
        final EditText etNumber = view.findViewById(R.id.et_search_number);
        view.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = etNumber.getText().toString().trim();
                if (!number.matches("\\d{10}")) {
                    Toast.makeText(getActivity(), "Enter valid Number", Toast.LENGTH_SHORT).show();
                    return;
                }
                AppUtils.hideKeyBoard(getActivity());
                // url keeps its <SearchMobileNo> placeholder, so each search starts again from the
                // template; load then fills in the login placeholders.
                load(url.replace("<SearchMobileNo>", number));
            }
        });
    }
}
