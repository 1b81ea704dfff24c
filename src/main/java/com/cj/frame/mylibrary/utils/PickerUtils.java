/*
 * Wraps two system dialogs behind one object: a single-choice list built from a title and string
 * options, and a date picker capped at today. Each dialog needs its setup call first, because the
 * show methods only read the stored fields: initPickerView (and optionally setOnSelectListener)
 * before showPickerView, and initBirsthdayPickerView before showTimerPickerView. Results go back
 * through the two nested listener interfaces.
 */
package com.cj.frame.mylibrary.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** An option list picker and a date picker on plain Android dialogs. */
public class PickerUtils {

    private final Context context;
    /**
     * title and options feed the list dialog; timeTitle and timeListener feed the date dialog,
     * each pair filled by its own init method.
     */
    private String title;
    private List<String> options;
    private OnSelectListener selectListener;
    private String timeTitle;
    private OnTimeSelectListener timeListener;

    public PickerUtils(Context context) {
        this.context = context;
    }

    public void initPickerView(String title, List<String> options) {
        this.title = title;
        this.options = options;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Requires initPickerView to have run, since options is turned into the item array here.
     */
    public void showPickerView() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(options.toArray(new String[0]), (dialog, which) -> {
                    if (selectListener != null) {
                        // which is the tapped row's index, so options.get(which) is the same text
                        // the row showed.
                        selectListener.onSelect(which, options.get(which));
                    }
                })
                .show();
    }

    public void initBirsthdayPickerView(String title, OnTimeSelectListener listener) {
        this.timeTitle = title;
        this.timeListener = listener;
    }

    public void showTimerPickerView() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // clear() drops the current time of day, so the reported Date is midnight of the
            // picked day in the default time zone; month stays zero-based as Calendar expects.
            picked.clear();
            picked.set(year, month, day);
            timeListener.onTimeSelect(picked.getTime(), view);
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Caps the picker at the current moment, so no future day can be chosen; the dialog opens
        // on today.
        dialog.getDatePicker().setMaxDate(now.getTimeInMillis());
        dialog.setTitle(timeTitle);
        dialog.show();
    }

    public interface OnSelectListener {
        void onSelect(int index, String value);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }
}
