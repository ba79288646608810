/*
 * Misbaha reminder settings in the "misbaha" preferences file; the time is 12:00 until one is
 * saved.
 */
package comp.Prostrationofforgetfulness.AdkarAlarme;

import android.content.Context;

/**
 * Settings of the misbaha (tasbih) reminder.
 */
public class MisbahaPrefs extends ReminderPrefs {
    public MisbahaPrefs(Context context) {
        super(context, "misbaha", "12:00");
    }
}
