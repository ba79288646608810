/*
 * White days fasting settings in the "syam_white_days" preferences file, checked at 20:00 until a
 * time is saved.
 */
package comp.Prostrationofforgetfulness.SyamAlarm;

import android.content.Context;

/**
 * Settings of the white days (13 to 15 of the Hijri month) fasting reminder.
 */
public class PrefsWhiteDays extends SyamPrefs {
    public PrefsWhiteDays(Context context) {
        super(context, "syam_white_days");
    }
}
