/*
 * Reacts only to the boot-completed broadcast and hands over to AdanSalaatAlarmReceiver.setAlarm;
 * any other action does nothing. This receiver sets only the adhan alarm, not the daily reminders.
 */
package comp.Prostrationofforgetfulness.HeureAdanAlarme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the adhan alarm again after a restart, which clears every alarm. AdanSalaatAlarmReceiver
 * enables this receiver when it sets an alarm and disables it when it cancels them.
 */
public class AdanSalaatBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            new AdanSalaatAlarmReceiver().setAlarm(context);
        }
    }
}
