/*
 * On each scheduling, builds every reminder time of today from the prayer times PrayTime computes,
 * keeps them in a TreeMap sorted by time and sets the alarm for the next one. The chosen firing's
 * prayer name and minute count travel as extras on the alarm intent, and reminderText reads them
 * back when it fires. Subclasses change only the switches read, the direction and the id.
 */
package comp.Prostrationofforgetfulness.HeureAdanAlarme;

import android.content.Context;
import android.content.Intent;

import comp.Prostrationofforgetfulness.R;

import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reminds of each prayer 5, 10 or 15 minutes before it, as AppSetting2's switches say. Its
 * notification id, 79, is the one the adhan notification clears.
 */
public class AdanSalaatAlarmReceiver_FiveMins extends ReminderAlarmReceiver {
    /**
     * Offsets in minutes; minutesOn must return one switch per entry, in this same order.
     */
    static final int[] MINUTES = {5, 10, 15};

    /**
     * The switches of MINUTES, in order.
     */
    protected boolean[] minutesOn(AppSetting2 setting2) {
        return new boolean[]{setting2.isFiveMin(), setting2.isTenMin(), setting2.isFifteenMin()};
    }

    /**
     * -1 reminds before the prayer, 1 after it.
     */
    protected int direction() {
        return -1;
    }

    @Override
    protected int id() {
        return 79;
    }

    @Override
    protected String reminderText(Context context, Intent intent) {
        return context.getString(direction() < 0 ? R.string.reminder_before : R.string.reminder_after,
                intent.getStringExtra("prayer_name"), intent.getIntExtra("minutes", 0));
    }

    /**
     * The earliest reminder time after now; when none is left today, the earliest one a day later.
     */
    @Override
    protected long nextAlarm(Context context, Intent intent) {
        boolean[] on = minutesOn(new AppSetting2(context));
        TreeMap<Long, Intent> reminders = new TreeMap<>();
        for (Map.Entry<String, String> prayer : PrayTime.getPrayerTimes(context, 0, 0).entrySet()) {
            // Sunrise gets no reminder; only the five other times do.
            if (prayer.getKey().equals("Sunrise")) {
                continue;
            }
            for (int i = 0; i < MINUTES.length; i++) {
                if (on[i]) {
                    Calendar cal = todayAt(prayer.getValue());
                    cal.add(Calendar.MINUTE, direction() * MINUTES[i]);
                    // Two reminders on the same millisecond keep only the last one put.
                    reminders.put(cal.getTimeInMillis(), new Intent()
                            .putExtra("prayer_name", prayer.getKey()).putExtra("minutes", MINUTES[i]));
                }
            }
        }
        if (reminders.isEmpty()) {
            return -1;
        }
        // higherEntry is strictly after now. Example: at 13:00 with Dhuhr 12:30, Asr 15:45 and
        // only the five-minute switch on, Asr at 15:40 is chosen.
        Map.Entry<Long, Intent> next = reminders.higherEntry(System.currentTimeMillis());
        Calendar alarmCal = Calendar.getInstance();
        // Past today's last reminder, today's first one is moved a day on, using today's prayer
        // time rather than the next day's.
        if (next == null) {
            next = reminders.firstEntry();
            alarmCal.setTimeInMillis(next.getKey());
            alarmCal.add(Calendar.DAY_OF_YEAR, 1);
        } else {
            alarmCal.setTimeInMillis(next.getKey());
        }
        intent.putExtras(next.getValue());
        return alarmCal.getTimeInMillis();
    }
}
