/*
 * Builds the reminder text for the white days' fast by handing the inherited daysBefore check
 * three things: this receiver's two-day and one-day flags, a test that a day is the 13th of its
 * Hijri month, and the string to show. prefs and reminderFor each build their own PrefsWhiteDays
 * over the given context.
 */
package comp.Prostrationofforgetfulness.SyamAlarm;

import android.content.Context;

import comp.Prostrationofforgetfulness.AdkarAlarme.ReminderPrefs;
import comp.Prostrationofforgetfulness.R;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;

/**
 * Reminds of the white days' fast, which starts on the 13th of the Hijri month.
 */
public class WhiteDaysSyaAlarmReceiver extends FastingAlarmReceiver {
    public WhiteDaysSyaAlarmReceiver() {
        super(112);
    }

    @Override
    protected ReminderPrefs prefs(Context context) {
        return new PrefsWhiteDays(context);
    }

    @Override
    public String reminderFor(Context context, LocalDate date) {
        PrefsWhiteDays prefs = new PrefsWhiteDays(context);
        // HijrahDate.from converts the ISO date, so the test is true only on a Hijri 13th.
        // FastingRemindersTest shows Hijri 7/11 giving the reminder with only the two-day flag on,
        // while 7/12 and 7/10 give null.
        return daysBefore(context, date, prefs.isTwoDaysSetFor(), prefs.isOneDaySetFor(),
                day -> HijrahDate.from(day).get(ChronoField.DAY_OF_MONTH) == 13, R.string.syam_white_days);
    }
}
