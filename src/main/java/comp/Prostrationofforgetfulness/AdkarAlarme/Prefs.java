/*
 * Morning adhkar settings in the "adkar_matin" preferences file; the time is 07:00 until one is
 * saved.
 */
package comp.Prostrationofforgetfulness.AdkarAlarme;

import android.content.Context;

/**
 * Settings of the morning adhkar reminder.
 */
public class Prefs extends ReminderPrefs {
    public Prefs(Context context) {
        super(context, "adkar_matin", "07:00");
    }
}
