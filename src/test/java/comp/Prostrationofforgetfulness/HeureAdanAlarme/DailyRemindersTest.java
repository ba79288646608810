/*
 * Checks the eight daily reminder receivers as one table whose three arrays line up by index. For
 * each receiver, setAlarm must schedule the alarm at its time. Firing the saved intent must post a
 * notification under receiver.id() with the matching title and set the same time for the next day.
 * cancelAlarm must then leave no alarm for it.
 */
package comp.Prostrationofforgetfulness.HeureAdanAlarme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;

import comp.Prostrationofforgetfulness.AdkarAlarme.DuhaDhikrAlarmReceiver;
import comp.Prostrationofforgetfulness.AdkarAlarme.IstiykadDhikrAlarmReceiver;
import comp.Prostrationofforgetfulness.AdkarAlarme.LaylDhikrAlarmReceiver;
import comp.Prostrationofforgetfulness.AdkarAlarme.MatinDhikrAlarmReceiver;
import comp.Prostrationofforgetfulness.AdkarAlarme.MisbahaAlarmReceiver;
import comp.Prostrationofforgetfulness.AdkarAlarme.NawmDhikrAlarmReceiver;
import comp.Prostrationofforgetfulness.AdkarAlarme.ReminderPrefs;
import comp.Prostrationofforgetfulness.AdkarAlarme.SoirDhikrAlarmReceiver;
import comp.Prostrationofforgetfulness.R;
import comp.Prostrationofforgetfulness.ReadQuranAlarme.QuranAlarmReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.DayOfWeek;

public class DailyRemindersTest extends AlarmTestBase {

    @Test
    public void eachDailyReminderIsSetAtItsTimeFiredAndCancelled() {
        // Gives the misbaha reminder an 08:30 time in its preferences. The 08:30 expected below
        // rests on this, while the other seven times are expected with no time preference written.
        app.getSharedPreferences("misbaha", Context.MODE_PRIVATE).edit().putString(ReminderPrefs.ALARM_TIME, "08:30").commit();
        ReminderAlarmReceiver[] receivers = {new MatinDhikrAlarmReceiver(), new SoirDhikrAlarmReceiver(), new NawmDhikrAlarmReceiver(),
                new IstiykadDhikrAlarmReceiver(), new DuhaDhikrAlarmReceiver(), new LaylDhikrAlarmReceiver(),
                new MisbahaAlarmReceiver(), new QuranAlarmReceiver()};
        String[] times = {"07:00", "17:00", "22:00", "06:00", "09:00", "03:00", "08:30", "20:00"};
        int[] titles = {R.string.adkar_matin, R.string.adkar_soir, R.string.adkar_nawm, R.string.adkar_istiykad,
                R.string.duha, R.string.layl, R.string.misbaha, R.string.read_quran};

        // At local midnight 07:00 is still ahead, so the morning reminder must fall today.
        localNow(DayOfWeek.WEDNESDAY, 0);
        receivers[0].setAlarm(app);
        assertEquals("not passed yet: today", at("07:00", 0), alarmFor(MatinDhikrAlarmReceiver.class).getTriggerAtMs());

        // At 23:00 every time in the table has passed, so each alarm must fall tomorrow, at(time,
        // 1).
        localNow(DayOfWeek.WEDNESDAY, 23);
        for (int i = 0; i < receivers.length; i++) {
            ReminderAlarmReceiver receiver = receivers[i];
            receiver.setAlarm(app);
            ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(receiver.getClass());
            assertEquals(times[i], at(times[i], 1), alarm.getTriggerAtMs());

            receiver.onReceive(app, shadowOf(alarm.operation).getSavedIntent());
            Notification notification = shadowOf(notifications).getNotification(receiver.id());
            assertEquals(app.getString(titles[i]), notification.extras.getString(Notification.EXTRA_TITLE));
            // After firing, the receiver sets its alarm again, still for the same time tomorrow,
            // since the clock has not moved.
            assertEquals(at(times[i], 1), alarmFor(receiver.getClass()).getTriggerAtMs());

            receiver.cancelAlarm(app);
            assertNull(alarmFor(receiver.getClass()));
        }
    }
}
