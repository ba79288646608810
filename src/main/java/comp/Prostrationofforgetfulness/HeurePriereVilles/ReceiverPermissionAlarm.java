/*
 * Reacts to the system broadcast reporting a change in this app's exact-alarm permission and, when
 * the permission is now held, registers every reminder the app schedules again. For each feature a
 * helper builds that feature's preferences object and alarm receiver, reads its enabled flags,
 * calls cancelAlarm unconditionally, then calls setAlarm only when at least one flag is on. The
 * broadcast's context is stored in a field before any helper runs, because the helpers take no
 * parameters and all read it from there. Nothing is rescheduled when AlarmManager reports that
 * exact alarms cannot be scheduled.
 */
package comp.Prostrationofforgetfulness.HeurePriereVilles;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import comp.Prostrationofforgetfulness.AdkarAlarme.DuhaDhikrAlarmReceiver;
import comp.Prostrationofforgetfulness.AdkarAlarme.DuhaPrefs;
import comp.Prostrationofforgetfulness.AdkarAlarme.IstiykadDhikrAlarmReceiver;
import comp.Prostrationofforgetfulness.AdkarAlarme.IstiykadPrefs;
import comp.Prostrationofforgetfulness.AdkarAlarme.LaylDhikrAlarmReceiver;
import comp.Prostrationofforgetfulness.AdkarAlarme.LaylPrefs;
import comp.Prostrationofforgetfulness.AdkarAlarme.MatinDhikrAlarmReceiver;
import comp.Prostrationofforgetfulness.AdkarAlarme.MisbahaAlarmReceiver;
import comp.Prostrationofforgetfulness.AdkarAlarme.MisbahaPrefs;
import comp.Prostrationofforgetfulness.AdkarAlarme.NawmDhikrAlarmReceiver;
import comp.Prostrationofforgetfulness.AdkarAlarme.NawmPrefs;
import comp.Prostrationofforgetfulness.AdkarAlarme.SoirDhikrAlarmReceiver;
import comp.Prostrationofforgetfulness.AdkarAlarme.SoirPrefs;
import comp.Prostrationofforgetfulness.HeureAdanAlarme.AdanSalaatAlarmReceiver;
import comp.Prostrationofforgetfulness.HeureAdanAlarme.AdanSalaatAlarmReceiver_FiveMins;
import comp.Prostrationofforgetfulness.HeureAdanAlarme.AdanSalaatAlarmReceiver_PlusFiveMins;
import comp.Prostrationofforgetfulness.HeureAdanAlarme.AppSetting2;
import comp.Prostrationofforgetfulness.ReadQuranAlarme.Prefs;
import comp.Prostrationofforgetfulness.ReadQuranAlarme.QuranAlarmReceiver;
import comp.Prostrationofforgetfulness.SyamAlarm.AchoraaDaySyaAlarmReceiver;
import comp.Prostrationofforgetfulness.SyamAlarm.PrefsAchoraaDay;
import comp.Prostrationofforgetfulness.SyamAlarm.PrefsLunJeu;
import comp.Prostrationofforgetfulness.SyamAlarm.PrefsWhiteDays;
import comp.Prostrationofforgetfulness.SyamAlarm.SyamLunJeuDays;
import comp.Prostrationofforgetfulness.SyamAlarm.WhiteDaysSyaAlarmReceiver;

public class ReceiverPermissionAlarm extends BroadcastReceiver {
    /**
     * Assigned at the start of every onReceive and read by all helpers, so it holds the context of
     * the broadcast currently being handled.
     */
    Context c;
    @Override
    public void onReceive(final Context context, final Intent intent) {
        c=context;
        // Any other action delivered to this receiver is ignored; only the exact-alarm permission
        // change goes further.
        if (AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED.equals(intent.getAction())) {
           Log.e("AlarmMan", " ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_ called");
            // API 31 and later, which send this broadcast, reach the rescheduling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
                // The broadcast alone is not taken as proof that the permission is held; the
                // current state is read from AlarmManager before anything is rescheduled.
                if (alarmManager.canScheduleExactAlarms()) {
                    // The user just granted your app the
                    // SCHEDULE_EXACT_ALARM permission.
                    // reschedule all app alarms.
                    updateAllAlarmReceiver();
                    Log.e("AlarmMan", " ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED");
                }
            }
        }
    }
    /**
     * Runs the thirteen feature helpers in turn on the thread delivering the broadcast; no helper
     * uses another's result, but an exception thrown by one stops all the helpers after it.
     */
    private void updateAllAlarmReceiver() {
        updateDhikrMatinAlarmStatus();
        updateDhikrSoirAlarmStatus();
        updateDhikrNawmAlarmStatus();
        updateDhikrIstiykadAlarmStatus();
        updateDuhaAlarmStatus();
        updateLaylAlarmStatus();
        updateMisbahaAlarmStatus();
        updateSyamLunAlarmStatus();
        updateSyamWhiteDaysAlarmStatus();
        updateSyamAchoraDayAlarmStatus();
        updateQuranAlarmStatus();
        updateAdanAlarmStatus();
        updatePrayerReminderAlarmStatus();
    }
    // istiykad dhikr
    private void updateDhikrIstiykadAlarmStatus() {
        IstiykadPrefs prefsIstiykad = new IstiykadPrefs(c);
        IstiykadDhikrAlarmReceiver alarme = new IstiykadDhikrAlarmReceiver();
        boolean isAlarmIstiykaddhikr = prefsIstiykad.isAlarmSetFor();
        Log.d("isAlarmIstiykaddhikr= ", " " + isAlarmIstiykaddhikr);
        // cancelAlarm runs whether or not the feature is enabled, so a disabled feature receives
        // only the cancel and an enabled one is cancelled and then set again; every helper below
        // follows this order.
        alarme.cancelAlarm(c);
        if (isAlarmIstiykaddhikr) {
            alarme.setAlarm(c);
        }
    }
    // nawm dhikr
    private void updateDhikrNawmAlarmStatus() {
        NawmPrefs prefsNawm = new NawmPrefs(c);
        NawmDhikrAlarmReceiver alarme = new NawmDhikrAlarmReceiver();
        boolean isAlarmNawmdhikr = prefsNawm.isAlarmSetFor();
        Log.d("isAlarmNawmdhikr= ", " " + isAlarmNawmdhikr);
        alarme.cancelAlarm(c);
        if (isAlarmNawmdhikr) {
            alarme.setAlarm(c);
        }
    }
    // duha
    private void updateDuhaAlarmStatus() {
        DuhaPrefs prefsDuha = new DuhaPrefs(c);
        DuhaDhikrAlarmReceiver alarme = new DuhaDhikrAlarmReceiver();
        boolean isAlarmDuha = prefsDuha.isAlarmSetFor();
        Log.d("isAlarmDuha= ", " " + isAlarmDuha);
        alarme.cancelAlarm(c);
        if (isAlarmDuha) {
            alarme.setAlarm(c);
        }
    }
    // layl
    private void updateLaylAlarmStatus() {
        LaylPrefs prefsLayl = new LaylPrefs(c);
        LaylDhikrAlarmReceiver alarme = new LaylDhikrAlarmReceiver();
        boolean isAlarmLayl = prefsLayl.isAlarmSetFor();
        Log.d("isAlarmLayl= ", " " + isAlarmLayl);
        alarme.cancelAlarm(c);
        if (isAlarmLayl) {
            alarme.setAlarm(c);
        }
    }
    private void updateSyamLunAlarmStatus(){
        PrefsLunJeu prefsLunJeu = new PrefsLunJeu(c);
        SyamLunJeuDays alarme = new SyamLunJeuDays();
        boolean isTwoDaysSetFor = prefsLunJeu.isTwoDaysSetFor();
        boolean isOneDaySetFor = prefsLunJeu.isOneDaySetFor();
        boolean isTwoDayJeuSetFor = prefsLunJeu.isTwoDayJeuSetFor();
        boolean isOneDayJeuSetFor = prefsLunJeu.isOneDayJeuSetFor();
        alarme.cancelAlarm(c);
        // One alarm covers all four PrefsLunJeu flags: if any of them is true it is set once, so
        // with only isOneDayJeuSetFor true setAlarm is still called a single time.
        if(isTwoDaysSetFor || isOneDaySetFor || isTwoDayJeuSetFor|| isOneDayJeuSetFor) {
            alarme.setAlarm(c);
        }
    }
    private void updateSyamWhiteDaysAlarmStatus(){
        PrefsWhiteDays prefsWhiteDays = new PrefsWhiteDays(c);
        WhiteDaysSyaAlarmReceiver alarme = new WhiteDaysSyaAlarmReceiver();
        boolean isTwoDaysSetFor = prefsWhiteDays.isTwoDaysSetFor();
        boolean isOneDaySetFor = prefsWhiteDays.isOneDaySetFor();
        alarme.cancelAlarm(c);
        // The same any-flag rule with the two white-days flags.
        if(isTwoDaysSetFor || isOneDaySetFor ) {
            alarme.setAlarm(c);
        }
    }
    private void updateSyamAchoraDayAlarmStatus(){
        PrefsAchoraaDay prefsAchoraaDay = new PrefsAchoraaDay(c);
        AchoraaDaySyaAlarmReceiver alarme = new AchoraaDaySyaAlarmReceiver();
        boolean isTwoDaysSetFor = prefsAchoraaDay.isTwoDaysSetFor();
        boolean isOneDaySetFor = prefsAchoraaDay.isOneDaySetFor();
        alarme.cancelAlarm(c);
        // The same any-flag rule with the two Achoraa flags.
        if(isTwoDaysSetFor || isOneDaySetFor ) {
            alarme.setAlarm(c);
        }
    }
    private void updateAdanAlarmStatus(){
        AppSetting2 appSetting= new AppSetting2(c);
        AdanSalaatAlarmReceiver alarme = new AdanSalaatAlarmReceiver();
        // The five per-prayer flags share a single AdanSalaatAlarmReceiver alarm that is set once
        // when at least one prayer is enabled; setAlarm receives only the context, so which
        // prayers are on is not passed from here.
        boolean isAlarmFajrOn = appSetting.isFajrSetFor();
        boolean isAlarmDuhrOn = appSetting.isDuhrSetFor();
        boolean isAlarmAsrOn = appSetting.isAsrSetFor();
        boolean isAlarmMaghribOn = appSetting.isMaghribSetFor();
        boolean isAlarmAishOn = appSetting.isAishSetFor();
        alarme.cancelAlarm(c);
        if(isAlarmFajrOn || isAlarmDuhrOn || isAlarmAsrOn || isAlarmMaghribOn || isAlarmAishOn) {
            alarme.setAlarm(c);
        }
    }
    private void updatePrayerReminderAlarmStatus(){
        // A fresh AppSetting2 is built here instead of sharing the one in updateAdanAlarmStatus,
        // so each helper reads the settings on its own.
        AppSetting2 appSetting= new AppSetting2(c);
        AdanSalaatAlarmReceiver_FiveMins alarme = new AdanSalaatAlarmReceiver_FiveMins();
        AdanSalaatAlarmReceiver_PlusFiveMins alarmePlus =new AdanSalaatAlarmReceiver_PlusFiveMins();
        boolean isAlarmfiveMin_f = appSetting.isFiveMin();
        boolean isAlarmtenMin_f = appSetting.isTenMin();
        boolean isAlarmfifteenMin = appSetting.isFifteenMin();
        boolean isAlarmfiveMinP = appSetting.isFiveMinP();
        boolean isAlarmtenMinP = appSetting.isTenMinP();
        boolean isAlarmfifteenMinP = appSetting.isFifteenMinP();
        // Both reminder receivers are cancelled before either is set, and the two groups are
        // decided separately: with isTenMin true and every P flag false, only the FiveMins
        // receiver is set again while the PlusFiveMins one stays cancelled.
        alarme.cancelAlarm(c);
        alarmePlus.cancelAlarm(c);
        if(isAlarmfiveMin_f|| isAlarmtenMin_f|| isAlarmfifteenMin) {
            alarme.setAlarm(c);
        }
        if(isAlarmfiveMinP|| isAlarmtenMinP|| isAlarmfifteenMinP) {
            alarmePlus.setAlarm(c);
        }
    }
    private void updateQuranAlarmStatus(){
        Prefs prefsSura = new Prefs(c);
        QuranAlarmReceiver alarme = new QuranAlarmReceiver();
        boolean isAlarmQuran = prefsSura.isAlarmSetFor();
        alarme.cancelAlarm(c);
        if(isAlarmQuran) {
            alarme.setAlarm(c);
        }
    }
    private void updateMisbahaAlarmStatus() {
        MisbahaPrefs prefsMisbaha = new MisbahaPrefs(c);
        MisbahaAlarmReceiver alarme = new MisbahaAlarmReceiver();
        boolean isAlarmMesbaha = prefsMisbaha.isAlarmSetFor();
        alarme.cancelAlarm(c);
        if (isAlarmMesbaha) {
             alarme.setAlarm(c);
        }
    }
    private void updateDhikrMatinAlarmStatus() {
        // Written with its full package because Prefs alone already names the imported
        // ReadQuranAlarme class used by updateQuranAlarmStatus.
        comp.Prostrationofforgetfulness.AdkarAlarme.Prefs prefsMatin = new comp.Prostrationofforgetfulness.AdkarAlarme.Prefs(c);
        MatinDhikrAlarmReceiver alarme = new MatinDhikrAlarmReceiver();
        boolean isAlarmMatin = prefsMatin.isAlarmSetFor();
        alarme.cancelAlarm(c);
        if (isAlarmMatin) {
             alarme.setAlarm(c);
        }
    }
    private void updateDhikrSoirAlarmStatus() {
        SoirPrefs prefsSoir = new SoirPrefs(c);
        SoirDhikrAlarmReceiver alarmes = new SoirDhikrAlarmReceiver();
        boolean isAlarmSoir = prefsSoir.isAlarmSetFor();
        alarmes.cancelAlarm(c);
        if (isAlarmSoir) {
             alarmes.setAlarm(c);
        }
    }
}
