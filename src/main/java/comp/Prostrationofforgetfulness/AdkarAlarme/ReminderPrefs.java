/*
 * Wraps one private SharedPreferences file per reminder. Subclasses choose the file name and the
 * default time, and SyamPrefs reads its own flags through the protected pref field.
 */
package comp.Prostrationofforgetfulness.AdkarAlarme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A daily reminder's settings, in a SharedPreferences file of its own: whether it is on (off
 * until switched on) and its "HH:mm" time.
 */
public class ReminderPrefs {
    public static final String ALARM_SET = "is_alarm_set";
    public static final String ALARM_TIME = "alarm_time";
    protected SharedPreferences pref;
    String defaultTime;

    public ReminderPrefs(Context context, String prefsName, String defaultTime) {
        pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        this.defaultTime = defaultTime;
    }
    public boolean isAlarmSetFor() {
        return pref.getBoolean(ALARM_SET, false);
    }
    public String getAlarmTime() {
        // Nothing here checks the "HH:mm" format; the default applies only when no value is stored
        // under ALARM_TIME.
        return pref.getString(ALARM_TIME, defaultTime);
    }
}
