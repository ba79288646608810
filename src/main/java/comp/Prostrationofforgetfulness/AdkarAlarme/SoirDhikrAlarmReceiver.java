/*
 * Daily evening adhkar reminder with notification id 102 and the R.string.adkar_soir title, at the
 * time saved in SoirPrefs.
 */
package comp.Prostrationofforgetfulness.AdkarAlarme;

import android.content.Context;

import comp.Prostrationofforgetfulness.R;

/**
 * The daily evening adhkar reminder.
 */
public class SoirDhikrAlarmReceiver extends DailyAlarmReceiver {
    public SoirDhikrAlarmReceiver() {
        super(102, R.string.adkar_soir);
    }

    @Override
    protected ReminderPrefs prefs(Context context) {
        return new SoirPrefs(context);
    }
}
