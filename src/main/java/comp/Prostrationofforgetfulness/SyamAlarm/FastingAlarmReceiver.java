/*
 * Turns DailyAlarmReceiver's daily alarm into a check: reminderText asks the subclass whether
 * today is a reminder day, and a null answer posts nothing while ReminderAlarmReceiver still sets
 * tomorrow's alarm. daysBefore is the shared check that subclasses feed with their flags and a
 * fast-day test.
 */
package comp.Prostrationofforgetfulness.SyamAlarm;

import android.content.Context;
import android.content.Intent;

import comp.Prostrationofforgetfulness.AdkarAlarme.DailyAlarmReceiver;

import java.time.LocalDate;
import java.util.function.Predicate;

/**
 * Base of the fasting reminders: the alarm fires every day, and notifies only on a day that an
 * enabled flag names.
 */
public abstract class FastingAlarmReceiver extends DailyAlarmReceiver {
    protected FastingAlarmReceiver(int id) {
        // Title id 0 is never read, because reminderText is overridden below.
        super(id, 0);
    }

    /**
     * The reminder due on the date, or null when the date is no reminder day.
     */
    public abstract String reminderFor(Context context, LocalDate date);

    @Override
    protected String reminderText(Context context, Intent intent) {
        return reminderFor(context, LocalDate.now());
    }

    /**
     * The text, with the days left, when a fast day comes two days (twoDays on) or one day
     * (oneDay on) after the date.
     */
    static String daysBefore(Context context, LocalDate date, boolean twoDays, boolean oneDay,
                             Predicate<LocalDate> fastDay, int textId) {
        // Two days is tried first: with both Monday flags on, a Saturday gives the text formatted
        // with 2 and a Sunday the one with 1.
        if (twoDays && fastDay.test(date.plusDays(2))) {
            return context.getString(textId, 2);
        }
        if (oneDay && fastDay.test(date.plusDays(1))) {
            return context.getString(textId, 1);
        }
        return null;
    }
}
