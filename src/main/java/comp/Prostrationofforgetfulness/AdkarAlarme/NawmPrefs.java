/*
 * Before-sleep adhkar settings in the "adkar_nawm" preferences file; the time is 22:00 until one
 * is saved.
 */
package comp.Prostrationofforgetfulness.AdkarAlarme;

import android.content.Context;

/**
 * Settings of the adhkar before sleep reminder.
 */
public class NawmPrefs extends ReminderPrefs {
    public NawmPrefs(Context context) {
        super(context, "adkar_nawm", "22:00");
    }
}
