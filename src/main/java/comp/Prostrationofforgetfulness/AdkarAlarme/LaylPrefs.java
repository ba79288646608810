/*
 * Night prayer settings in the "layl" preferences file; the time is 03:00 until one is saved.
 */
package comp.Prostrationofforgetfulness.AdkarAlarme;

import android.content.Context;

/**
 * Settings of the night prayer reminder.
 */
public class LaylPrefs extends ReminderPrefs {
    public LaylPrefs(Context context) {
        super(context, "layl", "03:00");
    }
}
