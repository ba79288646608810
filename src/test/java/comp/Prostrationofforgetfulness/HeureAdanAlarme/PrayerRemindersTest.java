/*
 * Tests the before-prayer and after-prayer reminder receivers. Each one's switch sits in
 * AppSetting2's preferences. Each sets its alarm a fixed number of minutes off the next prayer
 * time, and on firing posts notification 79 or 80 and sets the next alarm.
 */
package comp.Prostrationofforgetfulness.HeureAdanAlarme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.DayOfWeek;
import java.util.LinkedHashMap;

public class PrayerRemindersTest extends AlarmTestBase {

    @Test
    public void tenMinutesBeforeIsSetFiredAsNotification79AndSetsTheNext() {
        localNow(DayOfWeek.WEDNESDAY, 0);
        setPref(AppSetting2.PREFS_NAME, AppSetting2.TEN_MIN, true);
        LinkedHashMap<String, String> times = PrayTime.getPrayerTimes(app, 0, 0);
        new AdanSalaatAlarmReceiver_FiveMins().setAlarm(app);
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(AdanSalaatAlarmReceiver_FiveMins.class);
        // With TEN_MIN on, the alarm falls 10 minutes (600000 ms) before Fajr, the first prayer
        // ahead at midnight.
        assertEquals(at(times.get("Fajr"), 0) - 10 * 60_000, alarm.getTriggerAtMs());

        // Firing at 06:00 names Fajr in the title, and the next alarm must go 10 minutes before
        // Dhuhr.
        localNow(DayOfWeek.WEDNESDAY, 6);
        times = PrayTime.getPrayerTimes(app, 0, 0);
        new AdanSalaatAlarmReceiver_FiveMins().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        Notification reminder = shadowOf(notifications).getNotification(79);
        assertEquals("Fajr in 10 minutes", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(at(times.get("Dhuhr"), 0) - 10 * 60_000, alarmFor(AdanSalaatAlarmReceiver_FiveMins.class).getTriggerAtMs());

        localNow(DayOfWeek.WEDNESDAY, 23);
        times = PrayTime.getPrayerTimes(app, 0, 0);
        new AdanSalaatAlarmReceiver_FiveMins().setAlarm(app);
        // At 23:00 the next target is tomorrow's Fajr, hence at(..., 1).
        assertEquals(at(times.get("Fajr"), 1) - 10 * 60_000, alarmFor(AdanSalaatAlarmReceiver_FiveMins.class).getTriggerAtMs());
    }

    @Test
    public void afterPrayerReminderIsSetAtPrayerPlusItsOffset() {
        localNow(DayOfWeek.WEDNESDAY, 13);
        // With FIFTEEN_MIN_P on at 13:00, the expected target is Asr plus 15 minutes, posted as
        // notification 80.
        setPref(AppSetting2.PREFS_NAME, AppSetting2.FIFTEEN_MIN_P, true);
        LinkedHashMap<String, String> times = PrayTime.getPrayerTimes(app, 0, 0);
        new AdanSalaatAlarmReceiver_PlusFiveMins().setAlarm(app);
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(AdanSalaatAlarmReceiver_PlusFiveMins.class);
        assertEquals(at(times.get("Asr"), 0) + 15 * 60_000, alarm.getTriggerAtMs());
        new AdanSalaatAlarmReceiver_PlusFiveMins().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        assertEquals("15 minutes since Asr", shadowOf(notifications).getNotification(80).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void noReminderOnSetsNoAlarm() {
        new AdanSalaatAlarmReceiver_FiveMins().setAlarm(app);
        new AdanSalaatAlarmReceiver_PlusFiveMins().setAlarm(app);
        // With neither switch written, neither receiver schedules anything.
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
