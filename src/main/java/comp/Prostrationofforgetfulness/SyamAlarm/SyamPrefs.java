/*
 * Adds the two advance-notice flags to ReminderPrefs for every fasting reminder and fixes the
 * default check time at 20:00; subclasses pick only the file name.
 */
package comp.Prostrationofforgetfulness.SyamAlarm;

import android.content.Context;

import comp.Prostrationofforgetfulness.AdkarAlarme.ReminderPrefs;

/**
 * A fasting reminder's settings: a reminder two days and one day before the fast (both off until
 * switched on) and the time of day it is checked, 20:00 unless saved.
 */
public class SyamPrefs extends ReminderPrefs {
    public static final String TWO_DAYS = "two_days";
    public static final String ONE_DAY = "one_day";

    protected SyamPrefs(Context context, String prefsName) {
        super(context, prefsName, "20:00");
    }
    /**
     * FastingAlarmReceiver.daysBefore reads this flag before testing the calendar.
     */
    public boolean isTwoDaysSetFor() {
        return pref.getBoolean(TWO_DAYS, false);
    }
    public boolean isOneDaySetFor() {
        return pref.getBoolean(ONE_DAY, false);
    }
}
