/*
 * Sends the exact-alarm permission broadcast and checks which receivers then have alarms. There
 * must be none while exact alarms are not allowed. Once they are allowed, there must be exactly
 * the adhan and the features switched on in preferences, on API 32 as well.
 */
package comp.Prostrationofforgetfulness.HeurePriereVilles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import comp.Prostrationofforgetfulness.AdkarAlarme.DuhaDhikrAlarmReceiver;
import comp.Prostrationofforgetfulness.AdkarAlarme.ReminderPrefs;
import comp.Prostrationofforgetfulness.HeureAdanAlarme.AdanSalaatAlarmReceiver;
import comp.Prostrationofforgetfulness.HeureAdanAlarme.AdanSalaatAlarmReceiver_FiveMins;
import comp.Prostrationofforgetfulness.HeureAdanAlarme.AlarmTestBase;
import comp.Prostrationofforgetfulness.HeureAdanAlarme.AppSetting2;
import comp.Prostrationofforgetfulness.SyamAlarm.SyamPrefs;
import comp.Prostrationofforgetfulness.SyamAlarm.WhiteDaysSyaAlarmReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;
import java.util.TreeSet;

public class ReceiverPermissionAlarmTest extends AlarmTestBase {

    private Set<String> deliverPermissionBroadcast() {
        app.sendBroadcast(new Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED));
        // Idling the main looper lets the registered receiver handle the broadcast before the
        // alarms are read.
        shadowOf(Looper.getMainLooper()).idle();
        Set<String> set = new TreeSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // getShortClassName drops the package, leaving names such as
            // .HeureAdanAlarme.AdanSalaatAlarmReceiver. The TreeSet makes the comparison
            // independent of order and duplicates.
            set.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName());
        }
        return set;
    }

    @Test
    public void exactAlarmsAllowedSetsTheAlarmsOfTheFeaturesThatAreOn() {
        // Switches on duha, the one-day white-days reminder and the ten-minute before-prayer
        // reminder. AdanSalaatAlarmReceiver is expected with no flag written, as the adhan tests
        // show it sets an alarm then.
        setPref("duha", ReminderPrefs.ALARM_SET, true);
        setPref("syam_white_days", SyamPrefs.ONE_DAY, true);
        setPref(AppSetting2.PREFS_NAME, AppSetting2.TEN_MIN, true);

        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        // Without the exact-alarm permission, the broadcast must schedule nothing.
        assertTrue(deliverPermissionBroadcast().isEmpty());

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Set<String> expected = new TreeSet<>();
        for (Class<?> receiver : new Class<?>[]{AdanSalaatAlarmReceiver.class, AdanSalaatAlarmReceiver_FiveMins.class,
                DuhaDhikrAlarmReceiver.class, WhiteDaysSyaAlarmReceiver.class}) {
            // Strips the package name so the entries match the short class names from
            // deliverPermissionBroadcast.
            expected.add(receiver.getName().substring(app.getPackageName().length()));
        }
        assertEquals(expected, deliverPermissionBroadcast());

        // getNextScheduledAlarm removes each alarm it returns, so this empty loop clears all
        // alarms before the second broadcast.
        while (alarms.getNextScheduledAlarm() != null) {
        }
        // At API 32 the same broadcast must bring back the same set.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        assertEquals("API 31 and 32 send the broadcast too", expected, deliverPermissionBroadcast());
    }
}
