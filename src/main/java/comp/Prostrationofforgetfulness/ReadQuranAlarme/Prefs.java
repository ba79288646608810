/*
 * Quran reading reminder settings in the "read_quran" preferences file; the time is 20:00 until
 * one is saved.
 */
package comp.Prostrationofforgetfulness.ReadQuranAlarme;

import android.content.Context;

import comp.Prostrationofforgetfulness.AdkarAlarme.ReminderPrefs;

/**
 * Settings of the Quran reading reminder.
 */
public class Prefs extends ReminderPrefs {
    public Prefs(Context context) {
        super(context, "read_quran", "20:00");
    }
}
