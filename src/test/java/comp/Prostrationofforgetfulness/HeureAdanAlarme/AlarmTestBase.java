/*
 * Shared Robolectric setup for the alarm tests. Before each test it takes the Application, its
 * shadow AlarmManager and its NotificationManager, allows exact alarms, and registers a media
 * entry for each adhan tone so playback can start. After each test it puts back the default time
 * zone and SDK_INT. Helpers fix the local clock through the time zone, turn "HH:mm" strings into
 * epoch ms, find the alarm aimed at a receiver class, and write boolean preferences.
 */
package comp.Prostrationofforgetfulness.HeureAdanAlarme;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import comp.Prostrationofforgetfulness.HeurePriereVilles.CityPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public abstract class AlarmTestBase {
    protected Application app;
    protected ShadowAlarmManager alarms;
    protected NotificationManager notifications;
    /**
     * Captured when the test object is built, before any test body runs, so restoreHost can put
     * back what localNow and the tests change.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final int sdk = Build.VERSION.SDK_INT;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
        notifications = app.getSystemService(NotificationManager.class);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        for (String adan : new String[]{"adan1f", "adan1", "adan2", "adan3", "adan4"}) {
            // MediaInfo(50, 0) gives each tone a 50 ms duration and no preparation delay, so the
            // player can start on the source that adan builds.
            ShadowMediaPlayer.addMediaInfo(adan(adan), new ShadowMediaPlayer.MediaInfo(50, 0));
        }
    }

    /**
     * Restores the zone that localNow changes and the API level that a test may lower.
     */
    @After
    public void restoreHost() {
        TimeZone.setDefault(zone);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /**
     * The media player's source for the named raw tone, as AdhanPlayer opens it.
     */
    protected DataSource adan(String name) {
        // The URI must match the one the player is given, or the registered MediaInfo and any
        // exception added with addException would not apply to it.
        int raw = app.getResources().getIdentifier(name, "raw", app.getPackageName());
        return DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + raw));
    }

    /**
     * Makes the device's time zone one where it is now the given weekday at the given hour, and puts
     * the city on the equator at the longitude of that zone, so the prayers fall at their usual hours.
     */
    protected void localNow(DayOfWeek day, int hour) {
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        // offset is the gap from now in UTC to that weekday at that hour, keeping the current
        // minutes. For example, from Monday 10:15 UTC to Wednesday 00:15 is 38 h. From Wednesday
        // 10:15 UTC with hour 0, nextOrSame keeps the same day, giving -10 h. Used as the zone's
        // raw offset, it makes local time that weekday and hour.
        long offset = Duration.between(now, now.with(TemporalAdjusters.nextOrSame(day)).withHour(hour)).toMillis();
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
        // Folds the offset into 0–24 h, then into −12..12, and multiplies by 15 degrees per hour.
        // For example, 38 h gives 14, then −10, then longitude −150. This puts solar noon near
        // local 12:00.
        double hours = Math.floorMod(offset, 86_400_000L) / 3_600_000.0;
        new CityPrefs(app).setCityLng(15 * (hours > 12 ? hours - 24 : hours));
    }

    /**
     * The given "HH:mm" time, days after today, in the device's time zone.
     */
    protected static long at(String time, int days) {
        // Calendar.getInstance uses the default zone, so localNow must run first. Minutes are
        // parsed from index 3, after the colon, and add carries across a month or year end.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        cal.set(Calendar.MINUTE, Integer.parseInt(time.substring(3)));
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return cal.getTimeInMillis();
    }

    /**
     * The alarm set for the receiver, or null.
     */
    protected ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Matches on the component class of the PendingIntent's saved intent and returns the
            // first match. The tests rely on at most one alarm per receiver.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                return alarm;
            }
        }
        return null;
    }

    protected void setPref(String file, String key, boolean value) {
        // commit writes synchronously, so a receiver reading the same file right afterwards sees
        // the value.
        app.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
}
