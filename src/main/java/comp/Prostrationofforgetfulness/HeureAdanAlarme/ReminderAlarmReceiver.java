/*
 * Drives every reminder chain: onReceive asks the subclass for the text of the firing, posts it
 * under the subclass's id, then calls setAlarm. setAlarm asks nextAlarm for the next time and
 * extras and hands AlarmManager a PendingIntent aimed at the same receiver class. Because each
 * firing schedules the next, the chain stops only when nextAlarm returns a negative time or
 * cancelAlarm runs, and a restart that clears alarms needs setAlarm called again.
 */
package comp.Prostrationofforgetfulness.HeureAdanAlarme;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import comp.Prostrationofforgetfulness.R;

import java.util.Calendar;

/**
 * Base of the reminder receivers. Each firing posts the reminder's notification, when it has one,
 * and sets the next exact alarm, so the chain goes on by itself.
 */
public abstract class ReminderAlarmReceiver extends BroadcastReceiver {
    /**
     * One channel shared by all subclasses, so they share its importance and the user's settings
     * for it.
     */
    public static final String CHANNEL_ID = "reminders";

    /**
     * Puts the next firing's extras on the intent and returns its time, or -1 when there is none.
     */
    protected abstract long nextAlarm(Context context, Intent intent);

    /**
     * The notification text of the firing that the intent carries, or null for no notification.
     */
    protected abstract String reminderText(Context context, Intent intent);

    /**
     * The notification id, also the alarm's request code.
     */
    protected abstract int id();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The incoming intent carries the extras that setAlarm stored, which is how the before and
        // after reminders know which prayer fired.
        String text = reminderText(context, intent);
        if (text != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders",
                        NotificationManager.IMPORTANCE_HIGH));
            }
            manager.notify(id(), new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(text)
                    .setAutoCancel(true)
                    .build());
        }
        // Runs even when nothing was posted, so a fasting receiver keeps checking every day.
        setAlarm(context);
    }

    public void setAlarm(Context context) {
        Intent intent = new Intent(context, getClass());
        long time = nextAlarm(context, intent);
        // A negative time sets nothing and cancels nothing.
        if (time < 0) {
            return;
        }
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT puts the new extras into the PendingIntent with this request code,
        // so the new time and prayer replace the old alarm.
        PendingIntent alarmIntent = pendingIntent(context, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The API-level branches of AdanSalaatAlarmReceiver.setAlarm.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Without exact-alarm permission on Android 12 and later, an inexact alarm that still
            // fires in Doze is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmMgr.canScheduleExactAlarms()) {
                alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, alarmIntent);
            } else {
                alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, alarmIntent);
            }
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, time, alarmIntent);
        } else {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, time, alarmIntent);
        }
    }

    public void cancelAlarm(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // PendingIntent matching ignores extras, so this finds the alarm setAlarm made whatever
        // prayer it carries.
        alarmMgr.cancel(pendingIntent(context, new Intent(context, getClass()), PendingIntent.FLAG_CANCEL_CURRENT));
    }

    private PendingIntent pendingIntent(Context context, Intent intent, int flags) {
        // Android 12 and later require stating mutability, so FLAG_MUTABLE is added there.
        return PendingIntent.getBroadcast(context, id(), intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? flags | PendingIntent.FLAG_MUTABLE : flags);
    }

    /**
     * Today at the given "HH:mm" time, in the device's time zone.
     */
    protected static Calendar todayAt(String time) {
        return AdanSalaatAlarmReceiver.getCalendarFromPrayerTime(Calendar.getInstance(), time);
    }
}
