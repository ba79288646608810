/*
 * Each day at the PrefsLunJeu time, checks the Monday flags first and the Thursday flags only when
 * Monday gives nothing, and notifies under id 111.
 */
package comp.Prostrationofforgetfulness.SyamAlarm;

import android.content.Context;

import comp.Prostrationofforgetfulness.AdkarAlarme.ReminderPrefs;
import comp.Prostrationofforgetfulness.R;

import java.time.DayOfWeek;
import java.time.LocalDate;

/**
 * Reminds of the Monday and Thursday fasts.
 */
public class SyamLunJeuDays extends FastingAlarmReceiver {
    public SyamLunJeuDays() {
        super(111);
    }

    @Override
    protected ReminderPrefs prefs(Context context) {
        return new PrefsLunJeu(context);
    }

    @Override
    public String reminderFor(Context context, LocalDate date) {
        PrefsLunJeu prefs = new PrefsLunJeu(context);
        String monday = daysBefore(context, date, prefs.isTwoDaysSetFor(), prefs.isOneDaySetFor(),
                day -> day.getDayOfWeek() == DayOfWeek.MONDAY, R.string.syam_monday);
        // Monday's reminder days (Saturday, Sunday) and Thursday's (Tuesday, Wednesday) never
        // coincide, so this order only decides which check runs first.
        return monday != null ? monday : daysBefore(context, date, prefs.isTwoDayJeuSetFor(), prefs.isOneDayJeuSetFor(),
                day -> day.getDayOfWeek() == DayOfWeek.THURSDAY, R.string.syam_thursday);
    }
}
