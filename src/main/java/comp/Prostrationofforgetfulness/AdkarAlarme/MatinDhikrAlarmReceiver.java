/*
 * Daily morning adhkar reminder with notification id 101 and the R.string.adkar_matin title, at
 * the time saved in this package's Prefs.
 */
package comp.Prostrationofforgetfulness.AdkarAlarme;

import android.content.Context;

import comp.Prostrationofforgetfulness.R;

/**
 * The daily morning adhkar reminder.
 */
public class MatinDhikrAlarmReceiver extends DailyAlarmReceiver {
    public MatinDhikrAlarmReceiver() {
        super(101, R.string.adkar_matin);
    }

    @Override
    protected ReminderPrefs prefs(Context context) {
        return new Prefs(context);
    }
}
