/*
 * Daily Duha reminder with notification id 105 and the R.string.duha title, at the time read anew
 * from DuhaPrefs on every scheduling.
 */
package comp.Prostrationofforgetfulness.AdkarAlarme;

import android.content.Context;

import comp.Prostrationofforgetfulness.R;

/**
 * The daily Duha prayer reminder.
 */
public class DuhaDhikrAlarmReceiver extends DailyAlarmReceiver {
    public DuhaDhikrAlarmReceiver() {
        super(105, R.string.duha);
    }

    @Override
    protected ReminderPrefs prefs(Context context) {
        return new DuhaPrefs(context);
    }
}
