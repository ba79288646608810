/*
 * Daily reminder for the adhkar on waking, with notification id 104 and the
 * R.string.adkar_istiykad title, at the time saved in IstiykadPrefs.
 */
package comp.Prostrationofforgetfulness.AdkarAlarme;

import android.content.Context;

import comp.Prostrationofforgetfulness.R;

/**
 * The daily adhkar on waking reminder.
 */
public class IstiykadDhikrAlarmReceiver extends DailyAlarmReceiver {
    public IstiykadDhikrAlarmReceiver() {
        super(104, R.string.adkar_istiykad);
    }

    @Override
    protected ReminderPrefs prefs(Context context) {
        return new IstiykadPrefs(context);
    }
}
