/*
 * Inflates a layout holding a date picker and a time picker and builds a dialog around it. The
 * pickers are read only when OK is pressed, and the formatted text goes to the action; cancel
 * calls nothing.
 */
package com.cyrovia.shunfeng.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.cyrovia.shunfeng.R;

import java.util.Locale;

/** Picks a date and a time; OK calls setVal("yyyy-MM-dd HH:mm"). */
public class DatePickerDialog extends DialogFragment {
    private DatePickerDialogAction action;

    public void setDatePickerDialogAction(DatePickerDialogAction action) {
        this.action = action;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_date_time, null);
        DatePicker date = (DatePicker) view.findViewById(R.id.date_picker);
        TimePicker time = (TimePicker) view.findViewById(R.id.time_picker);
        // A 24-hour view keeps getHour in 0–23, which is what the HH part of the text expects.
        time.setIs24HourView(true);
        // DatePicker months are zero-based, hence the + 1. For example, month index 0, day 5 at
        // 9:07 formats as "<year>-01-05 09:07", and %02d pads each part to two digits.
        return new AlertDialog.Builder(getActivity()).setView(view)
                .setPositiveButton("确定", (dialog, which) -> action.setVal(String.format(Locale.CHINA, "%d-%02d-%02d %02d:%02d",
                        date.getYear(), date.getMonth() + 1, date.getDayOfMonth(), time.getHour(), time.getMinute())))
                .setNegativeButton("取消", null)
                .create();
    }

    public interface DatePickerDialogAction {
        void setVal(String val);
    }
}
