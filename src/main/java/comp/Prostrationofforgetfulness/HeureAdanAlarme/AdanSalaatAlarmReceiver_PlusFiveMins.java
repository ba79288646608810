/*
 * Reuses the base scheduling with the "P" switches, direction 1 so each offset is added to the
 * prayer time, and notification id 80 so its notifications and alarm stay apart from the
 * before-prayer ones.
 */
package comp.Prostrationofforgetfulness.HeureAdanAlarme;

/**
 * Reminds of each prayer 5, 10 or 15 minutes after it, as AppSetting2's "P" switches say.
 */
public class AdanSalaatAlarmReceiver_PlusFiveMins extends AdanSalaatAlarmReceiver_FiveMins {
    @Override
    protected boolean[] minutesOn(AppSetting2 setting2) {
        return new boolean[]{setting2.isFiveMinP(), setting2.isTenMinP(), setting2.isFifteenMinP()};
    }

    @Override
    protected int direction() {
        return 1;
    }

    @Override
    protected int id() {
        return 80;
    }
}
