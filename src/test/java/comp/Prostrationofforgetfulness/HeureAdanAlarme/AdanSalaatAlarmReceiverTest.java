/*
 * Drives AdanSalaatAlarmReceiver, its boot receiver, AdanSalaatSchedulingService and
 * AzanAlarmActivityIntent under Robolectric, using AlarmTestBase to fix the local clock, find
 * scheduled alarms and write preferences. Each test does one of two things. It may call setAlarm
 * and inspect the shadow alarm and its saved intent. Or it may build the alarm intent through fire
 * and call onReceive directly, then check notification 5, the before-prayer notification 79, the
 * adhan player, started activities and services, and that the next alarm is set. Preferences
 * written early in a test carry into its later steps.
 */
package comp.Prostrationofforgetfulness.HeureAdanAlarme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.widget.TextView;

import comp.Prostrationofforgetfulness.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.DayOfWeek;
import java.util.LinkedHashMap;

public class AdanSalaatAlarmReceiverTest extends AlarmTestBase {

    /**
     * Writes the on/off flag of one prayer under the key is_<name>_alarm_set_for_0, for example
     * is_fajr_alarm_set_for_0, in AppSetting2's preference file.
     */
    private void prayer(String name, boolean on) {
        setPref(AppSetting2.PREFS_NAME, "is_" + name + "_alarm_set_for_0", on);
    }

    /**
     * Reads whether AdanSalaatBootReceiver is enabled. The tests below expect setAlarm to enable
     * it and cancelAlarm to disable it.
     */
    private int bootReceiverState() {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, AdanSalaatBootReceiver.class));
    }

    /** Sets the alarm, then fires it as the host does, on its time or late by the given ms. */
    private void fire(String prayerName, long lateMs) {
        // prayer_time is now minus lateMs. So lateMs 0 imitates an alarm that fires on its time,
        // and 61_000 one that fires 61 seconds after its prayer time.
        Intent intent = new Intent(app, AdanSalaatAlarmReceiver.class)
                .putExtra("prayer_name", prayerName).putExtra("prayer_time", System.currentTimeMillis() - lateMs);
        new AdanSalaatAlarmReceiver().onReceive(app, intent);
    }

    @Test
    public void setAlarmTakesTheNextEnabledPrayerTodayOrTheFirstTomorrow() {
        // At local midnight every prayer of today is still ahead, so the first enabled one, Fajr,
        // is chosen for today (days 0).
        localNow(DayOfWeek.WEDNESDAY, 0);
        LinkedHashMap<String, String> times = PrayTime.getPrayerTimes(app, 0, 0);
        new AdanSalaatAlarmReceiver().setAlarm(app);
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(AdanSalaatAlarmReceiver.class);
        assertEquals(at(times.get("Fajr"), 0), alarm.getTriggerAtMs());
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("Fajr", intent.getStringExtra("prayer_name"));
        // The saved intent carries the trigger time itself, which is the value fire imitates and
        // onReceive compares with the clock.
        assertEquals(alarm.getTriggerAtMs(), intent.getLongExtra("prayer_time", 0));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());

        // With Fajr off and the clock at 23:00, today's prayers have all passed, so the alarm must
        // move to tomorrow's first enabled prayer, Dhuhr, hence at(..., 1).
        prayer("fajr", false);
        localNow(DayOfWeek.WEDNESDAY, 23);
        times = PrayTime.getPrayerTimes(app, 0, 0);
        new AdanSalaatAlarmReceiver().setAlarm(app);
        alarm = alarmFor(AdanSalaatAlarmReceiver.class);
        assertEquals(at(times.get("Dhuhr"), 1), alarm.getTriggerAtMs());
        assertEquals("Dhuhr", shadowOf(alarm.operation).getSavedIntent().getStringExtra("prayer_name"));

        // API 32 (S_V2) without the exact-alarm permission must fall back to an alarm whose window
        // is not WINDOW_EXACT.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        new AdanSalaatAlarmReceiver().setAlarm(app);
        assertNotEquals("API 32 without the exact-alarm permission sets an inexact alarm",
                ShadowAlarmManager.WINDOW_EXACT, alarmFor(AdanSalaatAlarmReceiver.class).getWindowLengthMs());
    }

    @Test
    public void noPrayerOnSetsNoAlarm() {
        // With all five prayer flags off there is no prayer on any day, so no alarm of any kind
        // may be scheduled.
        for (String name : new String[]{"fajr", "dhuhr", "asr", "maghrib", "isha"}) {
            prayer(name, false);
        }
        new AdanSalaatAlarmReceiver().setAlarm(app);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void onTimeAlarmNotifiesPlaysOpensTheScreenAndSetsTheNext() {
        localNow(DayOfWeek.WEDNESDAY, 12);
        // Posts a notification under id 79, the before-prayer reminder's id, so the test can see
        // the adhan clear it.
        notifications.notify(79, new Notification.Builder(app, "reminders").build());
        fire("Asr", 0);
        assertNotNull(shadowOf(notifications).getNotification(5));
        assertNull("the before-prayer reminder is cleared", shadowOf(notifications).getNotification(79));
        assertTrue(AdhanPlayer.getInstance(new AppSetting2(app), app).player.isPlaying());
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(AzanAlarmActivityIntent.class.getName(), screen.getComponent().getClassName());
        assertEquals("Asr", screen.getStringExtra("prayer_name"));
        assertNotNull(alarmFor(AdanSalaatAlarmReceiver.class));

        new AdanSalaatAlarmReceiver().cancelAlarm(app);
        // Makes the adan2 tone fail with an IOException when loaded. The assertion below holds
        // only if onReceive still sets the next alarm after a playback failure.
        ShadowMediaPlayer.addException(adan("adan2"), new IOException("no audio"));
        fire("Asr", 0);
        assertNotNull("a failed playback still sets the next alarm", alarmFor(AdanSalaatAlarmReceiver.class));
    }

    @Test
    public void batteryExemptionStartsTheForegroundService() {
        localNow(DayOfWeek.WEDNESDAY, 12);
        // With the battery-optimization exemption, onReceive is expected to start
        // AdanSalaatSchedulingService instead of posting notification 5 itself. It passes the
        // Arabic name in prayer_name and the English key in prayer_name2.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        fire("Asr", 0);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AdanSalaatSchedulingService.class.getName(), service.getComponent().getClassName());
        assertEquals(app.getString(R.string.asr_arab), service.getStringExtra("prayer_name"));
        assertEquals("Asr", service.getStringExtra("prayer_name2"));
        assertNull(shadowOf(notifications).getNotification(5));
    }

    @Test
    public void lateAlarmGivesNoAdhanButSetsTheNext() {
        localNow(DayOfWeek.WEDNESDAY, 12);
        // 61 seconds late is treated as missed: no notification 5 and no screen, but the chain of
        // alarms must go on.
        fire("Asr", 61_000);
        assertNull(shadowOf(notifications).getNotification(5));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull(alarmFor(AdanSalaatAlarmReceiver.class));
    }

    @Test
    public void fridayDhuhrOpensTheFridayScreenAndWithoutFridayAdanStillSetsTheNext() {
        localNow(DayOfWeek.FRIDAY, 12);
        fire("Dhuhr", 0);
        ShadowApplication shadowApp = shadowOf(app);
        String shown = null;
        // Reads every started activity in order and keeps the last prayer_name, so the check holds
        // whatever was started before the Friday screen.
        for (Intent started; (started = shadowApp.getNextStartedActivity()) != null; ) {
            shown = started.getStringExtra("prayer_name");
        }
        assertEquals("friday", shown);

        new AdanSalaatAlarmReceiver().cancelAlarm(app);
        // With FRIDAY_ADAN off, Friday Dhuhr must post no notification 5 yet still set the next
        // alarm. cancelAlarm and cancelAll first clear what the first fire left behind.
        setPref(AppSetting2.PREFS_NAME, AppSetting2.FRIDAY_ADAN, false);
        notifications.cancelAll();
        fire("Dhuhr", 0);
        assertNull(shadowOf(notifications).getNotification(5));
        assertNotNull(alarmFor(AdanSalaatAlarmReceiver.class));
    }

    @Test
    public void cancelAlarmLeavesNoAlarmAndDisablesTheBootReceiver() {
        new AdanSalaatAlarmReceiver().setAlarm(app);
        new AdanSalaatAlarmReceiver().cancelAlarm(app);
        assertNull(alarmFor(AdanSalaatAlarmReceiver.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState());
    }

    @Test
    public void bootSetsTheAdhanAlarmAgain() {
        new AdanSalaatBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(alarmFor(AdanSalaatAlarmReceiver.class));
    }

    @Test
    public void serviceRunsInTheForegroundPlaysAndOpensTheScreen() {
        Intent intent = new Intent(app, AdanSalaatSchedulingService.class)
                .putExtra("prayer_name", "العصر").putExtra("prayer_name2", "Asr");
        // create then startCommand runs onStartCommand with the intent given to buildService. The
        // service must go foreground on the receiver's channel, titled with the Arabic name, play
        // the adhan and open the screen with the English key.
        AdanSalaatSchedulingService service = Robolectric.buildService(AdanSalaatSchedulingService.class, intent).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(AdanSalaatAlarmReceiver.NOTIFICATION_CHANNEL_ID, notification.getChannelId());
        assertEquals("العصر", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(AdhanPlayer.getInstance(new AppSetting2(app), app).player.isPlaying());
        assertEquals("Asr", shadowOf(app).getNextStartedActivity().getStringExtra("prayer_name"));
    }

    @Test
    public void screenShowsTheFridayLabel() {
        Intent intent = new Intent(app, AzanAlarmActivityIntent.class).putExtra("prayer_name", "friday");
        // setup runs the activity up to resumed. The friday key must show the Friday Dhuhr label,
        // not a prayer name.
        AzanAlarmActivityIntent screen = Robolectric.buildActivity(AzanAlarmActivityIntent.class, intent).setup().get();
        assertEquals(app.getString(R.string.dhuhr_friday), ((TextView) screen.findViewById(R.id.prayer_name)).getText().toString());
    }
}
