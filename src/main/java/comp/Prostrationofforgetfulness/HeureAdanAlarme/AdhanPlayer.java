/*
 * Keeps one process-wide player: getInstance creates it once and stores the application context,
 * which playAdhan uses to find the saved muezzin in CityPrefs and the raw resource of that name.
 * Each call releases the previous MediaPlayer before making a new one, so a new adhan stops one
 * still playing.
 */
package comp.Prostrationofforgetfulness.HeureAdanAlarme;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import comp.Prostrationofforgetfulness.HeurePriereVilles.CityPrefs;
import comp.Prostrationofforgetfulness.R;

import java.io.IOException;

/**
 * Plays the adhan of the muezzin chosen for each prayer, one at a time.
 */
public class AdhanPlayer {
    private static AdhanPlayer instance;
    Context _context;
    MediaPlayer player;

    public static synchronized AdhanPlayer getInstance(AppSetting2 setting2, Context context) {
        if (instance == null) {
            instance = new AdhanPlayer();
        }
        // The application context is kept rather than the caller's, so a service or activity
        // passed in is not held by the static instance.
        instance._context = context.getApplicationContext();
        return instance;
    }

    /**
     * Plays, as alarm audio, the raw resource named by the muezzin id saved for the prayer.
     * Names other than Fajr, Asr, Maghrib and Isha take Dhuhr's muezzin.
     */
    public void playAdhan(String prayerName) throws IOException {
        CityPrefs cpr = new CityPrefs(_context);
        String muezzin;
        // Names are matched, ignoring case, against the localized prayer string resources.
        if (prayerName.equalsIgnoreCase(_context.getString(R.string.fajr))) {
            muezzin = cpr.getFajrMuezzinID();
        } else if (prayerName.equalsIgnoreCase(_context.getString(R.string.asr))) {
            muezzin = cpr.getAsrMuezzinID();
        } else if (prayerName.equalsIgnoreCase(_context.getString(R.string.maghrib))) {
            muezzin = cpr.getMaghrebMuezzinID();
        } else if (prayerName.equalsIgnoreCase(_context.getString(R.string.isha))) {
            muezzin = cpr.getIshaMuezzinID();
        } else {
            muezzin = cpr.getDuhrMuezzinID();
        }
        // getIdentifier returns 0 when no raw resource has that name.
        int raw = _context.getResources().getIdentifier(muezzin, "raw", _context.getPackageName());

        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
        player.setDataSource(_context, Uri.parse("android.resource://" + _context.getPackageName() + "/" + raw));
        // prepare is synchronous and throws IOException on a bad source, which playAdhan passes on
        // to its caller.
        player.prepare();
        player.start();
    }
}
