/*
 * Daily reminder for the adhkar before sleep, with notification id 103 and the R.string.adkar_nawm
 * title, at the time in NawmPrefs.
 */
package comp.Prostrationofforgetfulness.AdkarAlarme;

import android.content.Context;

import comp.Prostrationofforgetfulness.R;

/**
 * The daily adhkar before sleep reminder.
 */
public class NawmDhikrAlarmReceiver extends DailyAlarmReceiver {
    public NawmDhikrAlarmReceiver() {
        super(103, R.string.adkar_nawm);
    }

    @Override
    protected ReminderPrefs prefs(Context context) {
        return new NawmPrefs(context);
    }
}
