/*
 * Fills both date fields with today and lets each one pick a date through a picker seeded from its
 * current text. The button puts the two fields into the URL's StartDate and EndDate placeholders
 * before calling load.
 */
package com.mobile.bonrix.paytomoney.fragments;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.mobile.bonrix.paytomoney.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A report between two dates (yyyy-MM-dd, both today at first), fetched when the button is tapped.
 * Tapping a date field opens a date picker.
 */
public abstract class DateRangeReportFragment extends TransactionListFragment {
    /**
     * One pattern for showing, parsing and writing back dates, with Locale.US so the digits stay
     * ASCII whatever the device language.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    DateRangeReportFragment(String url) {
        super(R.layout.fragment_report_dates, url);
    }

    @Override
    protected void start(View view) {
        final EditText etFrom = view.findViewById(R.id.et_from_date);
        final EditText etTo = view.findViewById(R.id.et_to_date);
        String today = format.format(new Date());
        etFrom.setText(today);
        etTo.setText(today);
        View.OnClickListener pickDate = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate((EditText) v);
            }
        };
        etFrom.setOnClickListener(pickDate);
        etTo.setOnClickListener(pickDate);
        view.findViewById(R.id.btn_show_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // url keeps its placeholders because replace returns a new string, so the report
                // can be reloaded with other dates. The texts are inserted unchecked, so a typed
                // non-date is sent as it is.
                load(url.replace("<StartDate>", etFrom.getText().toString().trim())
                        .replace("<EndDate>", etTo.getText().toString().trim()));
            }
        });
    }

    private void pickDate(final EditText field) {
        final Calendar calendar = Calendar.getInstance();
        try {
            // The field's current text seeds the picker, so reopening it starts on the date last
            // chosen.
            calendar.setTime(format.parse(field.getText().toString()));
        } catch (ParseException e) {
            // Not a date: the picker starts at today.
        }
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                // Calendar months are zero-based like the picker's, so monthOfYear passes straight
                // through. format writes them one-based, e.g. 0 becomes 01.
                calendar.set(year, monthOfYear, dayOfMonth);
                field.setText(format.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
