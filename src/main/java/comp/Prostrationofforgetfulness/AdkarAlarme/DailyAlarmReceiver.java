/*
 * Fires a reminder once a day at the "HH:mm" time read from the ReminderPrefs that each subclass
 * returns from prefs, titled with a fixed string resource. ReminderAlarmReceiver calls
 * reminderText when the alarm fires and nextAlarm to set the following one.
 */
package comp.Prostrationofforgetfulness.AdkarAlarme;

import android.content.Context;
import android.content.Intent;

import comp.Prostrationofforgetfulness.HeureAdanAlarme.ReminderAlarmReceiver;

import java.util.Calendar;

/**
 * Base of the reminders that fire every day at the time saved in their settings.
 */
public abstract class DailyAlarmReceiver extends ReminderAlarmReceiver {
    private final int id;
    private final int titleId;

    protected DailyAlarmReceiver(int id, int titleId) {
        this.id = id;
        this.titleId = titleId;
    }

    protected abstract ReminderPrefs prefs(Context context);

    @Override
    protected int id() {
        return id;
    }

    @Override
    protected String reminderText(Context context, Intent intent) {
        return context.getString(titleId);
    }

    /**
     * The saved time today, or tomorrow once it has passed.
     */
    @Override
    protected long nextAlarm(Context context, Intent intent) {
        Calendar cal = todayAt(prefs(context).getAlarmTime());
        // Equal counts as passed, so a firing at exactly the saved time moves on a day: at 07:00
        // with "07:00" saved, the result is 07:00 tomorrow.
        if (cal.getTimeInMillis() <= System.currentTimeMillis()) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        return cal.getTimeInMillis();
    }
}
