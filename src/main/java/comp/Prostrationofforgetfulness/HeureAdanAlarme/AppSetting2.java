/*
 * Reads, without writing, the adhan and reminder switches kept in one private preferences file.
 * The per-prayer adhan keys come from AppSettings.getKeyFor with index 0, so
 * "is_fajr_alarm_set_for_%d" becomes "is_fajr_alarm_set_for_0"; the Friday adhan and the six
 * reminder offset keys are fixed names.
 */
package comp.Prostrationofforgetfulness.HeureAdanAlarme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The adhan and prayer reminder switches, kept in the "app_setting2" SharedPreferences file.
 * Each adhan is on until switched off; the reminders before and after a prayer are off.
 */
public class AppSetting2 {
    public static final String PREFS_NAME = "app_setting2";
    public static final String FRIDAY_ADAN = "is_friday_adan";
    public static final String FIVE_MIN = "five_min";
    public static final String TEN_MIN = "ten_min";
    public static final String FIFTEEN_MIN = "fifteen_min";
    public static final String FIVE_MIN_P = "five_min_p";
    public static final String TEN_MIN_P = "ten_min_p";
    public static final String FIFTEEN_MIN_P = "fifteen_min_p";
    SharedPreferences pref;
    /**
     * Shared singleton, used here only to build the per-prayer keys.
     */
    AppSettings settings;

    public AppSetting2(Context context) {
        pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        settings = AppSettings.getInstance(context);
    }
    /**
     * Every per-prayer check passes index 0, so keys for other indexes are never read here.
     */
    private boolean isAdanSet(String format) {
        return pref.getBoolean(settings.getKeyFor(format, 0), true);
    }
    public boolean isFajrSetFor() {
        return isAdanSet("is_fajr_alarm_set_for_%d");
    }
    public boolean isDuhrSetFor() {
        return isAdanSet("is_dhuhr_alarm_set_for_%d");
    }
    public boolean isAsrSetFor() {
        return isAdanSet("is_asr_alarm_set_for_%d");
    }
    public boolean isMaghribSetFor() {
        return isAdanSet("is_maghrib_alarm_set_for_%d");
    }
    public boolean isAishSetFor() {
        return isAdanSet("is_isha_alarm_set_for_%d");
    }
    /**
     * Read with a true default, like the per-prayer adhan keys.
     */
    public boolean isFridayAdan() {
        return pref.getBoolean(FRIDAY_ADAN, true);
    }
    /**
     * These three feed AdanSalaatAlarmReceiver_FiveMins for 5, 10 and 15 minutes before a prayer;
     * the "P" ones below feed the after-prayer subclass.
     */
    public boolean isFiveMin() {
        return pref.getBoolean(FIVE_MIN, false);
    }
    public boolean isTenMin() {
        return pref.getBoolean(TEN_MIN, false);
    }
    public boolean isFifteenMin() {
        return pref.getBoolean(FIFTEEN_MIN, false);
    }
    public boolean isFiveMinP() {
        return pref.getBoolean(FIVE_MIN_P, false);
    }
    public boolean isTenMinP() {
        return pref.getBoolean(TEN_MIN_P, false);
    }
    public boolean isFifteenMinP() {
        return pref.getBoolean(FIFTEEN_MIN_P, false);
    }
}
