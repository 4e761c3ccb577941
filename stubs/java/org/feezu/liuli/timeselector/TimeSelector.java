// Stand-in for TimeSelector (org.feezu.liuli), written from the app's calls; not the original library.
// A dialog with the platform DatePicker (and TimePicker in YMDHM mode) limited to [startDate, endDate];
// OK hands the chosen moment to the handler as "yyyy-MM-dd HH:mm".
package org.feezu.liuli.timeselector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Both bounds are parsed once in the constructor, first as "yyyy-MM-dd HH:mm" and then as a bare
 * date, and if neither fits it throws IllegalArgumentException. Call setMode before show, because
 * show reads the mode when it builds the dialog and again when OK is pressed. The picked moment is
 * clamped into the bounds, and in YMD mode it carries 00:00.
 */
public class TimeSelector {

    public enum MODE {
        YMD, YMDHM
    }

    public interface ResultHandler {
        void handle(String time);
    }

    private final Context context;
    private final ResultHandler handler;
    private final long start;
    private final long end;
    private MODE mode = MODE.YMDHM;

    /** startDate / endDate as "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" (a day ends at 23:59). */
    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        start = parse(startDate, false);
        end = parse(endDate, true);
    }

    private static long parse(String date, boolean endOfDay) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime() + (endOfDay ? 86340000L : 0);
            } catch (ParseException e2) {
                throw new IllegalArgumentException("not a date: " + date);
            }
        }
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.setMinDate(start);
        datePicker.setMaxDate(end);
        layout.addView(datePicker);
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        if (mode == MODE.YMDHM) {
            layout.addView(timePicker);
        }
        new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        chosen.clear();
                        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        if (mode == MODE.YMDHM) {
                            chosen.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            chosen.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                        }
                        long time = Math.max(start, Math.min(end, chosen.getTimeInMillis()));
                        handler.handle(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(time)));
                    }
                })
                .show();
    }
}
