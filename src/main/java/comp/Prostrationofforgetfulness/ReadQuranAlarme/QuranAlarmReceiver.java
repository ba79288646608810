/*
 * Daily Quran reading reminder with notification id 108 and the R.string.read_quran title, at the
 * time saved in this package's Prefs, not the adhkar package's class of the same name.
 */
package comp.Prostrationofforgetfulness.ReadQuranAlarme;

import android.content.Context;

import comp.Prostrationofforgetfulness.AdkarAlarme.DailyAlarmReceiver;
import comp.Prostrationofforgetfulness.AdkarAlarme.ReminderPrefs;
import comp.Prostrationofforgetfulness.R;

/**
 * The daily Quran reading reminder.
 */
public class QuranAlarmReceiver extends DailyAlarmReceiver {
    public QuranAlarmReceiver() {
        super(108, R.string.read_quran);
    }

    @Override
    protected ReminderPrefs prefs(Context context) {
        return new Prefs(context);
    }
}
