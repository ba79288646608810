/*
 * Process-wide helper that builds preference keys and reports the time format; getInstance creates
 * it once and replaces the stored application context on every call.
 */
package comp.Prostrationofforgetfulness.HeureAdanAlarme;

import android.content.Context;

import comp.Prostrationofforgetfulness.HeurePriereVilles.CityPrefs;

/**
 * Setting keys and the display time format. The time format itself is kept by CityPrefs.
 */
public class AppSettings {
    private static AppSettings instance;
    Context _context;

    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings();
        }
        instance._context = context.getApplicationContext();
        return instance;
    }

    /**
     * Fills the index into a key format such as "is_fajr_alarm_set_for_%d".
     */
    public String getKeyFor(String format, int index) {
        return String.format(format, index);
    }

    /**
     * 0 for 24-hour time ("24" in CityPrefs), 1 for 12-hour time.
     */
    public int getTimeFormatFor(int index) {
        // The index is ignored; any saved value other than exactly "24", null included, gives 1.
        return "24".equals(new CityPrefs(_context).getTimeFormat()) ? 0 : 1;
    }
}
