/*
 * Daily misbaha reminder with notification id 107 and the R.string.misbaha title, at the time
 * saved in MisbahaPrefs.
 */
package comp.Prostrationofforgetfulness.AdkarAlarme;

import android.content.Context;

import comp.Prostrationofforgetfulness.R;

/**
 * The daily misbaha (tasbih) reminder.
 */
public class MisbahaAlarmReceiver extends DailyAlarmReceiver {
    public MisbahaAlarmReceiver() {
        super(107, R.string.misbaha);
    }

    @Override
    protected ReminderPrefs prefs(Context context) {
        return new MisbahaPrefs(context);
    }
}
