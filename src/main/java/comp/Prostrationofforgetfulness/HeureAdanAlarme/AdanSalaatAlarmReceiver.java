package comp.Prostrationofforgetfulness.HeureAdanAlarme;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import comp.Prostrationofforgetfulness.HeurePriereVilles.CityPrefs;
import comp.Prostrationofforgetfulness.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * Receives each scheduled prayer alarm, starts the adhan unless the alarm fired late, and
 * schedules the following enabled prayer.
 */
public class AdanSalaatAlarmReceiver extends BroadcastReceiver implements Constants {
    static final int JOB_ID = 1000;
    public static final String TAG = "Scheduling Demo";
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    Context appContext ;
    private static final String default_notification_channel_id = "default1";
    public static final String NOTIFICATION_CHANNEL_ID =  "102201";
    private NotificationManager mNotificationManager;
    String pName;

    Handler hand = new Handler();

    @Override
    public void onReceive(Context context, Intent intent) {
        // This is kept for sendNotification, which receives no Context parameter.
        appContext = context;
        Calendar cl = Calendar.getInstance();
        AppSetting2 setting2 = new AppSetting2(context);
        String pn = intent.getStringExtra("prayer_name");
        long intentTimeMillis = intent.getLongExtra("prayer_time", -1);  // Default to -1 if not found

        // Get the current time in milliseconds
        long currentTimeMillis = System.currentTimeMillis();

        Log.d("testRecieved", " " + pn);
        // Check if the alarm fired more than 1 minute away from its scheduled time
        boolean isAlarmDelayed = false;
        // A missing prayer_time extra gives -1, and that intent is never treated as delayed.
        if (intentTimeMillis != -1) {
            long delayThreshold = 60 * 1000; // 1 minute in milliseconds
            // Math.abs makes both early and late firings count. For example, an alarm set for
            // 12:30:00 that fires at 12:31:30 is 90,000 ms off, which exceeds 60,000, so it is
            // treated as delayed: no adhan plays, but the next alarm is still scheduled.
            if (Math.abs(currentTimeMillis - intentTimeMillis) > delayThreshold) {
                isAlarmDelayed = true;
            }

        }
        Log.e("is today friday duhr ", " " +  (cl.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY && setting2.isDuhrSetFor()));
        String adhanVoice = "";
        // The raw incoming name is used by sendNotification for playback and for the activity
        // extra.
        pName = pn;
        // An unrecognized name leaves adhanVoice empty.
        if (pn != null) {
            if (pn.equalsIgnoreCase(context.getString(R.string.fajr))) {
                adhanVoice = context.getResources().getString(R.string.fajr_arab);
            } else if (pn.equalsIgnoreCase(context.getString(R.string.dhuhr))) {
                adhanVoice = context.getResources().getString(R.string.dhuhr_arab);
            } else if (pn.equalsIgnoreCase(context.getString(R.string.asr))) {
                adhanVoice = context.getResources().getString(R.string.asr_arab);
            } else if (pn.equalsIgnoreCase(context.getString(R.string.maghrib))) {
                adhanVoice = context.getResources().getString(R.string.maghrib_arab);
            } else if (pn.equalsIgnoreCase(context.getString(R.string.isha))) {
                adhanVoice = context.getResources().getString(R.string.isha_arab);
            } else if (pn.equalsIgnoreCase("friday")) {
                adhanVoice = context.getResources().getString(R.string.dhuhr_friday);
            }
        }

        CityPrefs cpr = new CityPrefs(context);


        String ccity = cpr.getCityName();

        // The name is compared with the literal "Dhuhr", not the localized R.string.dhuhr.
        if (cl.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY && setting2.isFridayAdan() && pn.equalsIgnoreCase("Dhuhr")) {
            Log.d("friday duhr adan", " " + pn);
            if (!isAlarmDelayed) {
                Intent serviceIntent = new Intent(context, AdanSalaatSchedulingService.class);
                serviceIntent.putExtra("prayer_name", adhanVoice);
                serviceIntent.putExtra("prayer_name2", pn);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // With battery optimization ignored, a foreground service handles playback.
                    // Otherwise this receiver posts the notification, plays the adhan and starts
                    // the activity itself.
                    if (isBatteryOptimizationDisabled(context)) {
                        context.startForegroundService(serviceIntent);
                        Log.d("BatteryOptDisabled", " startForegroundService");
                    } else {
                        Calendar c = Calendar.getInstance(TimeZone.getDefault());
                        c.setTimeInMillis(System.currentTimeMillis());
                        // Format 0 gives 24-hour time, such as "13:05 <name>". Any other value
                        // gives 12-hour time with a lowercase marker, such as "1:05 pm <name>".
                        String title = String.format(AppSettings.getInstance(context).getTimeFormatFor(0) == 0 ? "%2$tk:%2$tM %1$s" :
                                "%2$tl:%2$tM %2$tp %1$s", adhanVoice, c);
                        String message = context.getString(R.string.notification_body, adhanVoice) + " " + context.getString(R.string.selon_ville) + " " + ccity;
                        sendNotification(title, message);
                        // The activity receives the literal "friday" rather than the incoming
                        // name.
                        callAdhanActivity(context, "friday");
                        Log.d("directNotifi", " play azan");

                    }

                } else {
                    context.startService(serviceIntent);
                }
            }
        } else if ((cl.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY || !pn.equalsIgnoreCase("Dhuhr")) && (setting2.isFajrSetFor() || setting2.isDuhrSetFor() || setting2.isAsrSetFor() || setting2.isMaghribSetFor() || setting2.isAishSetFor())) {
            Log.d("not friday duhr adan", " " + (cl.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY && setting2.isDuhrSetFor()));
            if (!isAlarmDelayed) {
                Intent serviceIntent = new Intent(context, AdanSalaatSchedulingService.class);
                serviceIntent.putExtra("prayer_name", adhanVoice);
                serviceIntent.putExtra("prayer_name2", pn);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (isBatteryOptimizationDisabled(context)) {
                        context.startForegroundService(serviceIntent);
                        Log.d("BatteryOptDisabled", " startForegroundService");
                    } else {
                        Calendar c = Calendar.getInstance(TimeZone.getDefault());
                        c.setTimeInMillis(System.currentTimeMillis());
                        String title = String.format(AppSettings.getInstance(context).getTimeFormatFor(0) == 0 ? "%2$tk:%2$tM %1$s" :
                                "%2$tl:%2$tM %2$tp %1$s", adhanVoice, c);
                        String message = context.getString(R.string.notification_body, adhanVoice) + " " + context.getString(R.string.selon_ville) + " " + ccity;
                        sendNotification(title, message);
                        callAdhanActivity(context, pn);
                        Log.d("directNotifi", " play azan");
                    }
                }else{
                    context.startService(serviceIntent);
                }
            }
        }
        // Rescheduling runs even when the alarm was delayed, and for a Friday Dhuhr without the
        // Friday adhan. Each firing sets the next one, so skipping this would end the chain.
        setAlarm(context);


    }

    /**
     * Below API 23 there is no battery-optimization setting, so this reports true.
     */
    public boolean isBatteryOptimizationDisabled(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return pm.isIgnoringBatteryOptimizations(context.getPackageName());
        } else {
            // If you're on an older version of Android, this feature isn't applicable.
            return true;
        }
    }


    public void callAdhanActivity(Context context, String pName) {
        // Create an Intent to start your AdhanActivity
        Intent adhanActivityIntent = new Intent(context, AzanAlarmActivityIntent.class);
        // Add any necessary data to the Intent
        Log.d("call AdhanActiv", " " + pName);
        adhanActivityIntent.putExtra("prayer_name", pName);

        // Add the FLAG_ACTIVITY_NEW_TASK flag to launch the Activity as a new task
        adhanActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Start the Activity
        context.startActivity(adhanActivityIntent);
    }


    public void setAlarm(Context context) {

        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AdanSalaatAlarmReceiver.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        now.setTimeInMillis(System.currentTimeMillis());


        Calendar alarmCal = Calendar.getInstance(TimeZone.getDefault());
        alarmCal.setTimeInMillis(System.currentTimeMillis());

        AppSetting2 setting2 = new AppSetting2(context);
        LinkedHashMap<String, String> times = PrayTime.getPrayerTimes(context, 0, 0);


        Log.d("SalatReciever prayer", " " + times);
        List<String> prayerNames = new ArrayList<String>(times.keySet());

        boolean wasAlarmSchedduled = false;
        String nextAlarmPrayerKey = null;

        // The first enabled time later than now wins. This assumes the map from PrayTime iterates
        // in the order of the day.
        for (String key : prayerNames) {
            if (!isAlarmEnabledForPrayer(setting2, key, 0)) {
                // We'll skip all non enabled prayer
                continue;
            }

            String value = times.get(key);
            // The same Calendar is mutated on each pass and keeps today's date. Only the hour and
            // minute change.
            alarmCal = getCalendarFromPrayerTime(alarmCal, value);
            if (alarmCal.after(now)) {
                nextAlarmPrayerKey = key;
                wasAlarmSchedduled = true;

                Log.d("Next Alarm Found= ", " " + key + " at " + alarmCal);

                break;
            }
        }

        if (!wasAlarmSchedduled) {
            // Three things can happen here:
            //      1. Only one prayer alarm that has it's time passed was set  }
            //      2. All of the prayer alarms were missed                     }=> We can handle these two cases the same way.
            //      3. No alarms was set                                            So, just check the first prayer time and add one day to it
            for (String key : prayerNames) {
                if (!isAlarmEnabledForPrayer(setting2, key, 0)) {
                    // We'll skip all disabled prayer alarms
                    continue;
                }

                String value = times.get(key);
                alarmCal = getCalendarFromPrayerTime(alarmCal, value);
                // This pass runs only when no enabled time today is after now. The first enabled
                // time is taken and moved to tomorrow, reusing today's clock time for that day.
                // For example, after Isha, a Fajr of 05:10 becomes 05:10 tomorrow. A time exactly
                // equal to now is neither before nor after, so it is skipped.
                if (alarmCal.before(now)) {
                    alarmCal.add(Calendar.DAY_OF_YEAR, 1);
                    nextAlarmPrayerKey = key;
                    wasAlarmSchedduled = true;

                    Log.d("Next Day Alarm= ", " " + key + " at " + alarmCal);
                    break;
                }
            }
        }

        // if Somehow we get an empty array, Just abort,
        // this will prevent the app from crashing
        if (!wasAlarmSchedduled) {
            Log.d("something went ", " wrong, abort!");
            // Returning here leaves no pending alarm and leaves the boot receiver setting
            // unchanged.
            return;
        }

        // The key is reduced to an index by its first letter and then mapped to the localized
        // name, which is what onReceive compares against R.string values. A key starting with any
        // other letter yields -1 and a null prayer_name.
        intent.putExtra("prayer_name", getPrayerNameFromIndex(context, getPrayerIndexFromName(nextAlarmPrayerKey)));
        // Put the prayer time as a long value
        intent.putExtra("prayer_time", alarmCal.getTimeInMillis());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Every scheduled alarm uses request code 1009 on this receiver, so each call replaces
            // the previous pending alarm and only one is ever pending. FLAG_UPDATE_CURRENT
            // refreshes the extras. cancelAlarm must use the same code.
            alarmIntent = PendingIntent.getBroadcast(context, 1009, intent, PendingIntent.FLAG_UPDATE_CURRENT |
                    PendingIntent.FLAG_MUTABLE);
        } else {
            alarmIntent = PendingIntent.getBroadcast(context, 1009, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        }
// Set the alarm manager

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
                Log.e("SDK version",""+Build.VERSION.SDK_INT);
                // On API 31+, without exact-alarm permission, the inexact call may be deferred by
                // the system. A firing more than 60 s off is then treated as delayed in onReceive.
                if (alarmMgr.canScheduleExactAlarms()) {
                    Log.e("permission"," SCHEDULE_EXACT_ALARM_PERMISSION Granted");
                    alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmCal.getTimeInMillis(), alarmIntent);


                } else {
                    Log.e("permission"," SCHEDULE_EXACT_ALARM_PERMISSION not Granted");
                    alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmCal.getTimeInMillis(), alarmIntent);

                }
            }else {
                // API 23 to 30 needs no permission check for exact alarms here.
                alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmCal.getTimeInMillis(), alarmIntent);
            }
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // API 19 to 22 uses setExact. Older releases use plain set, which is exact on those
            // versions.
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, alarmCal.getTimeInMillis(), alarmIntent);
        } else {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, alarmCal.getTimeInMillis(), alarmIntent);
        }

        // Register Boot Receiver
        ComponentName receiver = new ComponentName(context, AdanSalaatBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        // AlarmManager alarms are cleared on reboot. Enabling the boot receiver lets alarms be
        // rescheduled after a restart.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

    }

    /**
     * A fresh receiver instance has null fields, so a PendingIntent is rebuilt. It matches the
     * scheduled one by component and request code 1009, because extras are not part of the match.
     */
    public void cancelAlarm(Context context) {
        // If the alarm has been set, cancel it.
        if (alarmMgr == null) {
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }

        if (alarmMgr != null) {
            if (alarmIntent == null) {
                Intent intent = new Intent(context, AdanSalaatAlarmReceiver.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    alarmIntent = PendingIntent.getBroadcast(context, 1009, intent,
                            PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
                }
                else {
                    alarmIntent = PendingIntent.getBroadcast(context, 1009, intent,
                            PendingIntent.FLAG_CANCEL_CURRENT);
                }
            }
            alarmMgr.cancel(alarmIntent);
        }

        // Disable Boot Receiver. This prevents the device from starting the app on reboot.
        ComponentName receiver = new ComponentName(context, AdanSalaatBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Get the prayer index based on the prayer name.
     *
     * @param prayerName the name of the prayer
     * @return the prayer index (0 fajr, 1 dhuhr, 2 asr, 3 maghrib, 4 isha) or -1 if not found
     */
    private int getPrayerIndexFromName(String prayerName) {
        // Only the first letter decides the index, so any name starting with 'd' maps to 1. An
        // empty string throws StringIndexOutOfBoundsException.
        switch(prayerName.toLowerCase().charAt(0)) {
            case 'f':
                return 0;
            case 'd':
                return 1;
            case 'a':
                return 2;
            case 'm':
                return 3;
            case 'i':
                return 4;
            default:
                return -1;
        }
    }

    /**
     * Get the alarm setting key of the prayer based on its index
     */
    private String getPrayerKeyFromIndex(AppSettings settings, int prayerIndex, int dataIndex) {
        switch(prayerIndex) {
            case 0:
                return settings.getKeyFor("is_fajr_alarm_set_for_%d", dataIndex);
            case 1:
                return settings.getKeyFor("is_dhuhr_alarm_set_for_%d", dataIndex);
            case 2:
                return settings.getKeyFor("is_asr_alarm_set_for_%d", dataIndex);
            case 3:
                return settings.getKeyFor("is_maghrib_alarm_set_for_%d", dataIndex);
            case 4:
                return settings.getKeyFor("is_isha_alarm_set_for_%d", dataIndex);
            default:
                return null;
        }
    }

    /**
     * Get the prayer name based on it's index.
     *
     * @param prayerIndex the index of the prayer
     */
    private String getPrayerNameFromIndex(Context context, int prayerIndex) {
        switch(prayerIndex) {
            case 0:
                return context.getString(R.string.fajr);
            case 1:
                return context.getString(R.string.dhuhr);
            case 2:
                return context.getString(R.string.asr);
            case 3:
                return context.getString(R.string.maghrib);
            case 4:
                return context.getString(R.string.isha);
            default:
                return null;
        }
    }

    /**
     * Check if the alarm is set for the prayer
     */
    private boolean isAlarmEnabledForPrayer(AppSetting2 setting2, String prayerName, int day) {
        // Sunrise and sunset must be excluded here, because 's' maps to -1 and the default case
        // below returns true.
        if (prayerName.equalsIgnoreCase("sunrise") || prayerName.equalsIgnoreCase("sunset")) {
            // We don't want an alarm for those!
            return false;
        }

        switch(getPrayerIndexFromName(prayerName)) {
            case 0:
                return setting2.isFajrSetFor();
            case 1:
                return setting2.isDuhrSetFor();
            case 2:
                return setting2.isAsrSetFor();
            case 3:
                return setting2.isMaghribSetFor();
            case 4:
                return setting2.isAishSetFor();
            default:
                // Any other unrecognized key counts as enabled.
                return true;
        }
    }

    /**
     * Set the given Calendar to the prayer time, keeping its date.
     * The prayer time should be in form of 'HH:mm', otherwise this will not work!
     * @param cal the current instance of calendar, used to get today date
     * @param prayerTime the prayer time
     * @return the same Calendar instance, updated
     */
    static Calendar getCalendarFromPrayerTime(Calendar cal, String prayerTime) {
        // This expects "H:mm" or "HH:mm", and any further parts are ignored. A non-numeric part
        // throws NumberFormatException, and a value with no colon throws
        // ArrayIndexOutOfBoundsException.
        String[] times = prayerTime.split(":");

        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(times[0]));
        cal.set(Calendar.MINUTE, Integer.parseInt(times[1]));
        // Seconds and milliseconds are zeroed, so comparisons with now happen on whole minutes.
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal;
    }

    private void sendNotification(String title, String msg) {
        // Notification 79 is removed, while this method posts under id 5.
        NotificationManagerCompat.from(appContext).cancel(79);

        mNotificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent adhanIntent = new Intent(appContext, AzanAlarmActivityIntent.class);
        adhanIntent.putExtra("prayer_name", pName);
        adhanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adhanIntent.setAction("ShowAdan");


        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            // FLAG_UPDATE_CURRENT ensures the reused request code 0 carries the current
            // prayer_name.
            pendingIntent = PendingIntent.getActivity(appContext, 0, adhanIntent, PendingIntent.FLAG_UPDATE_CURRENT |
                    PendingIntent.FLAG_MUTABLE);

        } else {
            pendingIntent = PendingIntent.getActivity(appContext, 0, adhanIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        }
        // The channel passed to the constructor is overridden by setChannelId. The notification
        // posts to NOTIFICATION_CHANNEL_ID, which is created below.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, default_notification_channel_id)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setFullScreenIntent(pendingIntent, true)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_launcher))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg))
                .setContentText(msg).setChannelId(NOTIFICATION_CHANNEL_ID);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "NOTIFICATION_CHANNEL_NAME";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName,
                    NotificationManager.IMPORTANCE_HIGH);

            // Configure the notification channel.
            notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            // Creating an existing channel is a no-op. On API 26+ the channel must exist before
            // notify.
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // Vibrate the phone for 1 second
        // The Vibrator object is retrieved from the system
        // Get instance of Vibrator from current Context
        Vibrator v = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(1000);
        }

        mNotificationManager.notify(5, builder.build());
        AppSetting2 setting2 = new AppSetting2(appContext);
        AdhanPlayer adhanPlayer = AdhanPlayer.getInstance(setting2, appContext);

        // Now Play the adhan.
        try {
            adhanPlayer.playAdhan(pName);
        } catch (Exception e) {
            Log.e("player error", "" + e);
            // A playback failure is only logged, so the activity still opens and onReceive goes
            // on to set the next alarm.
        }

        // Start Adhan activity
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.UPSIDE_DOWN_CAKE  ){
            // On API 34+ the activity is started directly only if full-screen intents are
            // permitted.
            if( mNotificationManager.canUseFullScreenIntent()){
                appContext.startActivity(adhanIntent);
            }
        }else {
            appContext.startActivity(adhanIntent);

        }
    }
}
