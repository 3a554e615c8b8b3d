/*
 * Shows a date picker that opens on today's date and blocks past days, then passes the picked date
 * to the listener set through setOnDateSetListener. The fragment itself is the dialog's callback,
 * and onDateSet forwards the values unchanged. The lower bound is one second before the current
 * time, so today stays selectable.
 */
package com.fendavio.Dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    OnDateSetListener mDateSetListener;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is 0; the picker and the forwarded callback use
        // the same numbering.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);

        // Past dates cannot be picked
        datePickerDialog .getDatePicker().setMinDate((System.currentTimeMillis() - 1000));
        return datePickerDialog;
    }

    public void setOnDateSetListener(OnDateSetListener dateSetListener) {
        mDateSetListener = dateSetListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        // With no listener set, the picked date is dropped without error.
        if (mDateSetListener != null) {
            mDateSetListener.onDateSet(view, year, month, dayOfMonth);
        }
    }


    /**
     * Same parameters as the platform callback, so callers get the raw year, zero-based month and
     * day.
     */
    public interface OnDateSetListener {
        public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth);
    }
}
