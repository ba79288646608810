/*
 * Duha reminder settings in the "duha" preferences file; the time is 09:00 until one is saved.
 */
package comp.Prostrationofforgetfulness.AdkarAlarme;

import android.content.Context;

/**
 * Settings of the Duha prayer reminder.
 */
public class DuhaPrefs extends ReminderPrefs {
    public DuhaPrefs(Context context) {
        super(context, "duha", "09:00");
    }
}
