/*
 * Turns the saved city settings into one day's prayer times. The method label, madhab, per-prayer
 * minute adjustments, time zone and coordinates all come from CityPrefs, and the adhan library's
 * PrayerTimes does the calculation. The result maps fixed English names to "HH:mm" strings in the
 * chosen zone, which callers such as the reminder receivers parse back into calendars for today.
 */
package comp.Prostrationofforgetfulness.HeureAdanAlarme;

import android.content.Context;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;

import comp.Prostrationofforgetfulness.HeurePriereVilles.CityPrefs;
import comp.Prostrationofforgetfulness.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Prayer times of the saved city, computed by the adhan library from the CityPrefs settings.
 */
public class PrayTime {

    /**
     * @param index     the settings index (only 0 is used)
     * @param dayOffset days after today
     * @return Fajr, Sunrise, Dhuhr, Asr, Maghrib and Isha, in that order, as 24-hour "HH:mm"
     */
    public static LinkedHashMap<String, String> getPrayerTimes(Context context, int index, int dayOffset) {
        CityPrefs cpr = new CityPrefs(context);
        // The label's position in the methods_calcul array selects the enum constant, so that
        // array's order must match CalculationMethod.values(): the label at position 2 picks the
        // third constant.
        int method = Arrays.asList(context.getResources().getStringArray(R.array.methods_calcul))
                .indexOf(cpr.getMethodCalcul());
        // A label that is not in the list falls back to the default, the Muslim World League.
        CalculationParameters params = CalculationMethod.values()[Math.max(method, 0)].getParameters();
        // Only an exact match of that saved label gives Shafi; any other value gives Hanafi.
        params.madhab = cpr.getMadhab().equals("مذهب الجمهور") ? Madhab.SHAFI : Madhab.HANAFI;
        params.adjustments.fajr = cpr.getFajrMin();
        params.adjustments.sunrise = cpr.getChoroqMin();
        params.adjustments.dhuhr = cpr.getDuhrMin();
        params.adjustments.asr = cpr.getAsrMin();
        params.adjustments.maghrib = cpr.getMaghrebMin();
        params.adjustments.isha = cpr.getIshaMin();

        // The same zone fixes the date and formats the result, so each "HH:mm" is local to the
        // chosen zone, which need not be the device's.
        TimeZone zone = cpr.isTimeZooneAuto() ? TimeZone.getDefault() : TimeZone.getTimeZone(cpr.getTimezoneCalcul());
        Calendar day = Calendar.getInstance(zone);
        day.add(Calendar.DAY_OF_YEAR, dayOffset);
        // Calendar months start at 0 and DateComponents months at 1, hence the +1: January is 0
        // there and 1 here.
        PrayerTimes times = new PrayerTimes(new Coordinates(cpr.getCityLat(), cpr.getCityLng()),
                new DateComponents(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)),
                params);

        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        format.setTimeZone(zone);
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        Date[] dates = {times.fajr, times.sunrise, times.dhuhr, times.asr, times.maghrib, times.isha};
        String[] names = {"Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha"};
        for (int i = 0; i < names.length; i++) {
            // names and dates must keep the same order; the LinkedHashMap keeps it for callers
            // that iterate.
            result.put(names[i], format.format(dates[i]));
        }
        return result;
    }
}
