/*
 * Checks each day, at the time in PrefsAchoraaDay, whether 10 Muharram is one or two days ahead
 * and, if so, notifies under id 113 with the number of days left.
 */
package comp.Prostrationofforgetfulness.SyamAlarm;

import android.content.Context;

import comp.Prostrationofforgetfulness.AdkarAlarme.ReminderPrefs;
import comp.Prostrationofforgetfulness.R;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;

/**
 * Reminds of the Ashura fast, on 10 Muharram.
 */
public class AchoraaDaySyaAlarmReceiver extends FastingAlarmReceiver {
    public AchoraaDaySyaAlarmReceiver() {
        super(113);
    }

    @Override
    protected ReminderPrefs prefs(Context context) {
        return new PrefsAchoraaDay(context);
    }

    @Override
    public String reminderFor(Context context, LocalDate date) {
        PrefsAchoraaDay prefs = new PrefsAchoraaDay(context);
        return daysBefore(context, date, prefs.isTwoDaysSetFor(), prefs.isOneDaySetFor(), day -> {
            // Converts with the JDK's default Hijrah chronology, the Umm al-Qura calendar, in
            // which Muharram is month 1.
            HijrahDate hijri = HijrahDate.from(day);
            return hijri.get(ChronoField.MONTH_OF_YEAR) == 1 && hijri.get(ChronoField.DAY_OF_MONTH) == 10;
        }, R.string.syam_achoraa);
    }
}
