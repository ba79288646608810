/*
 * Daily night prayer reminder with notification id 106 and the R.string.layl title, at the time
 * saved in LaylPrefs.
 */
package comp.Prostrationofforgetfulness.AdkarAlarme;

import android.content.Context;

import comp.Prostrationofforgetfulness.R;

/**
 * The daily night prayer reminder.
 */
public class LaylDhikrAlarmReceiver extends DailyAlarmReceiver {
    public LaylDhikrAlarmReceiver() {
        super(106, R.string.layl);
    }

    @Override
    protected ReminderPrefs prefs(Context context) {
        return new LaylPrefs(context);
    }
}
