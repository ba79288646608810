/*
 * Checks that each saved CityPrefs setting reaches PrayTime.getPrayerTimes: the time zone source,
 * the calculation method, the madhab, per-prayer minute shifts, and the last argument. A base set
 * is taken once and later results are compared with it, so each setting is put back before the
 * next one is changed.
 */
package comp.Prostrationofforgetfulness.HeureAdanAlarme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import comp.Prostrationofforgetfulness.HeurePriereVilles.CityPrefs;

import org.junit.Test;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.TimeZone;

public class PrayTimeTest extends AlarmTestBase {

    private static int minutes(String time) {
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
    }

    @Test
    public void savedCitySettingsReachThePrayerTimes() {
        // The device zone is Tokyo (UTC+9) while the saved zone is Asia/Riyadh (UTC+3) for the
        // given city. Dhuhr in the 12 o'clock hour proves the saved zone is used, and the auto
        // setting must move it six hours, to 18.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        CityPrefs city = new CityPrefs(app);
        city.setCityLat(21.42);
        city.setCityLng(39.83);
        city.setTimeZooneAuto(false);
        city.setTimezoneCalcul("Asia/Riyadh");
        LinkedHashMap<String, String> base = PrayTime.getPrayerTimes(app, 0, 0);
        assertEquals(Arrays.asList("Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha"), Arrays.asList(base.keySet().toArray()));
        assertEquals("12", base.get("Dhuhr").substring(0, 2));

        city.setTimeZooneAuto(true);
        assertEquals("the device's zone, six hours later", "18", PrayTime.getPrayerTimes(app, 0, 0).get("Dhuhr").substring(0, 2));
        city.setTimeZooneAuto(false);

        city.setMethodCalcul("جامعة أم القرى بمكة المكرمة");
        LinkedHashMap<String, String> ummAlQura = PrayTime.getPrayerTimes(app, 0, 0);
        // The Umm al-Qura method must put Isha exactly 90 minutes after Maghrib.
        assertEquals("Isha 90 minutes after Maghrib", 90, minutes(ummAlQura.get("Isha")) - minutes(ummAlQura.get("Maghrib")));
        city.setMethodCalcul("unknown");
        // An unknown method name must give the same times as base, so unknown names fall back to
        // the base method.
        assertEquals(base, PrayTime.getPrayerTimes(app, 0, 0));

        city.setMadhab("المذهب الحنفي");
        // The Hanafi madhab must put Asr later than the majority school does.
        assertTrue(minutes(PrayTime.getPrayerTimes(app, 0, 0).get("Asr")) > minutes(base.get("Asr")));
        city.setMadhab("مذهب الجمهور");

        // Isha +7 and Sunrise −3 must shift only those two times by those minutes, leaving Maghrib
        // as in base.
        city.setIshaMin(7);
        city.setChoroqMin(-3);
        LinkedHashMap<String, String> moved = PrayTime.getPrayerTimes(app, 0, 0);
        assertEquals(minutes(base.get("Isha")) + 7, minutes(moved.get("Isha")));
        assertEquals(minutes(base.get("Sunrise")) - 3, minutes(moved.get("Sunrise")));
        assertEquals(base.get("Maghrib"), moved.get("Maghrib"));

        // Passing 180 as the last argument instead of 0 must change Fajr.
        assertNotEquals(base.get("Fajr"), PrayTime.getPrayerTimes(app, 0, 180).get("Fajr"));
    }
}
