/*
 * Ashura fasting settings in the "syam_achoraa" preferences file, checked at 20:00 until a time is
 * saved.
 */
package comp.Prostrationofforgetfulness.SyamAlarm;

import android.content.Context;

/**
 * Settings of the Ashura (10 Muharram) fasting reminder.
 */
public class PrefsAchoraaDay extends SyamPrefs {
    public PrefsAchoraaDay(Context context) {
        super(context, "syam_achoraa");
    }
}
