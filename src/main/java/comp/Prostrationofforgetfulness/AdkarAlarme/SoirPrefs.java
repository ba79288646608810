/*
 * Evening adhkar settings in the "adkar_soir" preferences file; the time is 17:00 until one is
 * saved.
 */
package comp.Prostrationofforgetfulness.AdkarAlarme;

import android.content.Context;

/**
 * Settings of the evening adhkar reminder.
 */
public class SoirPrefs extends ReminderPrefs {
    public SoirPrefs(Context context) {
        super(context, "adkar_soir", "17:00");
    }
}
