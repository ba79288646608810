/*
 * Waking adhkar settings in the "adkar_istiykad" preferences file; the time is 06:00 until one is
 * saved.
 */
package comp.Prostrationofforgetfulness.AdkarAlarme;

import android.content.Context;

/**
 * Settings of the adhkar on waking reminder.
 */
public class IstiykadPrefs extends ReminderPrefs {
    public IstiykadPrefs(Context context) {
        super(context, "adkar_istiykad", "06:00");
    }
}
