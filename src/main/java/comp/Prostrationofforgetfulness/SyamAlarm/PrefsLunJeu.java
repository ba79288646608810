/*
 * Keeps Monday's two flags under SyamPrefs' inherited keys and Thursday's under its own keys, all
 * in the same "syam_lun_jeu" file and all off until switched on.
 */
package comp.Prostrationofforgetfulness.SyamAlarm;

import android.content.Context;

/**
 * Settings of the Monday and Thursday fasting reminder: the inherited flags are for Monday, the
 * "Jeu" ones for Thursday.
 */
public class PrefsLunJeu extends SyamPrefs {
    public static final String TWO_DAYS_JEU = "two_days_jeu";
    public static final String ONE_DAY_JEU = "one_day_jeu";

    public PrefsLunJeu(Context context) {
        super(context, "syam_lun_jeu");
    }
    public boolean isTwoDayJeuSetFor() {
        return pref.getBoolean(TWO_DAYS_JEU, false);
    }
    public boolean isOneDayJeuSetFor() {
        return pref.getBoolean(ONE_DAY_JEU, false);
    }
}
