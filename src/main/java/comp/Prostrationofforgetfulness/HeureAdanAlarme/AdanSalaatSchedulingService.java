/*
 * Runs once per start: it posts a foreground notification titled with the label, plays the adhan
 * through AdhanPlayer, then opens AzanAlarmActivityIntent with the prayer played. START_NOT_STICKY
 * means the system does not restart it after it is killed.
 */
package comp.Prostrationofforgetfulness.HeureAdanAlarme;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import comp.Prostrationofforgetfulness.R;

/**
 * Plays the adhan in the foreground when the app is exempt from battery optimization, then opens
 * the adhan screen. "prayer_name" is the label shown, "prayer_name2" the prayer played.
 */
public class AdanSalaatSchedulingService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String label = intent.getStringExtra("prayer_name");
        String prayer = intent.getStringExtra("prayer_name2");
        // On Android 8 and later a notification needs its channel to exist first; creating an
        // existing channel again is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    AdanSalaatAlarmReceiver.NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH));
        }
        // Id 5 belongs to this service; the reminder receivers post under their own ids.
        startForeground(5, new NotificationCompat.Builder(this, AdanSalaatAlarmReceiver.NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(label)
                .build());
        // A playback failure is only logged, so the adhan screen still opens, without sound.
        try {
            AdhanPlayer.getInstance(new AppSetting2(this), this).playAdhan(prayer);
        } catch (Exception e) {
            Log.e("player error", "" + e);
        }
        // The screen receives the "prayer_name2" value under "prayer_name", so it shows the prayer
        // played, not the label.
        startActivity(new Intent(this, AzanAlarmActivityIntent.class)
                .putExtra("prayer_name", prayer)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
