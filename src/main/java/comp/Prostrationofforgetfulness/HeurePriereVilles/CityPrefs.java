/*
 * Wraps one private SharedPreferences file named "city" behind typed getters and setters for the
 * chosen place, prayer-calculation options, per-prayer muezzin sounds and minute values, and a few
 * app flags. The constructor opens the file and one editor once; every setter writes through that
 * editor and calls commit, so each change is written before the setter returns and other instances
 * reading the same file see it. Getters never fail on a missing key: each supplies its own
 * fallback, ranging from empty strings and zero to fixed place names, a time zone id and string
 * resources.
 */
package comp.Prostrationofforgetfulness.HeurePriereVilles;

import android.content.Context;
import android.content.SharedPreferences;

import comp.Prostrationofforgetfulness.R;

public class CityPrefs {
    /**
     * Kept after construction because the muezzin getters read their fallback names from its
     * resources on every call.
     */
    Context _context;
    /**
     * Only this app can read the file.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    /**
     * Every instance opens the file under this same name, so instances built from different
     * contexts of the app read and write the same values.
     */
    public static final String PREFS_NAME = "city";
    public static final String City_NAME = "city_name";
    public static final String Region_NAME = "region_name";
    public static final String City_NAME_AR = "city_name_ar";
    public static final String Region_NAME_AR = "region_name_ar";
    public static final String City_LAT = "city_lat";
    /**
     * The longitude key text ends in "_ar" although it holds the plain float; getCityLng reads it
     * by this exact text, so changing the string would make saved longitudes read back as the 0
     * fallback.
     */
    public static final String City_LNG = "city_lng_ar";
    public static final String COUNTRY_NAME = "country_name";
    /**
     * Within this class COUNTRY_ISO_CODE is used only by the
     * getCityCountryIsoCode/setCityCountryIsoCode pair; getCountryIsoCode uses the separate key
     * PREFS_COUNTRY_CODE, so the two values never affect each other.
     */
    public static final String COUNTRY_ISO_CODE = "country_iso_code";
    public static final String City_MODE = "city_mode";
    public static final String PHONE_PROTECTED = "phone_protected";
    public static final String TIME_FORMAT = "time_format";
    public static final String STATUS_TIME_FORMAT = "status_time_format";
    public static final String BACKGROUND_MODE = "background_mode";
    public static final String STATUS_METHOD_CALCUL = "status_method_calcul";
    public static final String STATUS_MADHAB = "status_madhab";
    public static final String STATUS_TIMEZONE_CALCUL = "status_timezone_calcul";
    public static final String METHOD_CALCUL = "method_calcul";
    public static final String METHOD_CALCULSTR = "method_calculstr";
    public static final String ADMIN_AREA = "admin_area";
    public static final String MADHAB = "madhab";
    public static final String TIMEZONE_CALCUL = "timezone_calcul";
    public static final String TIMEFORMAT_AUTO = "time_format_auto";
    public static final String TIMEZOONE_AUTO = "timezoone_auto";
    public static final String RATING_STATUS = "rating_status";
    public static final String FAJR_MUEZZIN = "fajr_muezzin";
    public static final String DUHR_MUEZZIN = "duhr_muezzin";
    public static final String ASR_MUEZZIN = "asr_muezzin";
    public static final String MAGHREB_MUEZZIN = "maghreb_muezzin";
    public static final String ISHA_MUEZZIN = "isha_muezzin";
    public static final String FAJR_MUEZZINID = "fajr_muezzin_id";
    public static final String DUHR_MUEZZINID = "duhr_muezzin_id";
    public static final String ASR_MUEZZINID = "asr_muezzin_id";
    public static final String MAGHREB_MUEZZINID = "maghreb_muezzin_id";
    public static final String ISHA_MUEZZINID = "isha_muezzin_id";
    public static final String FAJR_MIN = "fajr_min";
    public static final String DUHR_MIN = "duhr_min";
    public static final String ASR_MIN = "asr_min";
    public static final String MAGHREB_MIN = "maghreb_min";
    public static final String ISHA_MIN = "isha_min";
    public static final String CHOROQ_MIN = "choroq_min";

    public static final String TOKEN = "token";
    public static final String USER_ID = "user_id";
    /**
     * Both are opened once in the constructor and shared by all methods; the single editor
     * collects each put and every setter commits it straight away.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    // Constructor
    public CityPrefs(Context context) {
        this._context = context;
        // Within one process getSharedPreferences hands back the same underlying object for the
        // same name, so several CityPrefs instances observe each other's commits.
        pref = _context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }
    /**
     * Generic reader for any string key that returns "" rather than null when the key is absent,
     * so callers can compare or concatenate without a null check; a key stored with a non-string
     * type makes getString throw ClassCastException.
     */
    public String getString(String PREF_NAME) {
        String str = "";
        if (pref.contains(PREF_NAME)) {
            str = pref.getString(PREF_NAME, null);
        }
        return str;
    }
    /**
     * Generic writer paired with getString; passing a null VAL removes the key, after which
     * getString returns "".
     */
    public void setString(String PREF_NAME, String VAL) {
        editor.putString(PREF_NAME, VAL);
        editor.commit();
    }
    public void setToken(String str) {
        editor.putString(TOKEN, str);
        editor.commit();
    }
    public String getToken() {
        // Yields "" when no token has been stored.
        return pref.getString(TOKEN,"");
    }
    public void setCityName(String name){
        editor.putString(City_NAME, name);
        editor.commit();
    }
    public static final String PREFS_COUNTRY_CODE = "country_code";
    /**
     * Reads the "country_code" key, not COUNTRY_ISO_CODE, and falls back to "nl" when it was never
     * set.
     */
    public String getCountryIsoCode() {
        return pref.getString(PREFS_COUNTRY_CODE, "nl");
    }
    public void setCountryIsoCode(String iso_code) {
        editor.putString(PREFS_COUNTRY_CODE, iso_code);
        editor.commit();
    }
    public String getCountryName() {
        return pref.getString(COUNTRY_NAME, "Netherlands");
    }
    public void setCountryName(String name) {
        editor.putString(COUNTRY_NAME, name);
        editor.commit();
    }
    public String getCityName(){
        return pref.getString(City_NAME,"");
    }
    public void setCityName_ar(String name){
        editor.putString(City_NAME_AR, name);
        editor.commit();
    }
    public String getCityName_ar(){
        return pref.getString(City_NAME_AR,"");
    }
    public void setCityRegion(String region){
        editor.putString(Region_NAME, region);
        editor.commit();
    }
    public String getCityRegion(){
        return pref.getString(Region_NAME,"");
    }
    public void setCityRegion_ar(String region_ar){
        editor.putString(Region_NAME_AR, region_ar);
        editor.commit();
    }
    public String getCityRegion_ar(){
        return pref.getString(Region_NAME_AR,"");
    }
    /**
     * Narrowed to float because SharedPreferences has no double type; a float keeps about seven
     * significant digits, so 52.3702157 is stored and read back as roughly 52.370216.
     */
    public void setCityLat(double lat){
        editor.putFloat(City_LAT, (float) lat);
        editor.commit();
    }
    public double getCityLat(){
        // Returns 0 when no latitude was saved, which is also a real coordinate on the equator, so
        // this value alone cannot tell an unset place from one at 0.
        return pref.getFloat(City_LAT,0);
    }
    public void setCityLng(double lng){
        editor.putFloat(City_LNG, (float) lng);
        editor.commit();
    }
    public double getCityLng(){
        // Widens the stored float back to double; an unset key yields 0, as in getCityLat.
        return pref.getFloat(City_LNG,0);
    }
    public void setCityMode(String name){
        editor.putString(City_MODE, name);
        editor.commit();
    }
    public String getCityMode(){
        return pref.getString(City_MODE,"");
    }
    public void setCityCountryIsoCode(String iso){
        editor.putString(COUNTRY_ISO_CODE, iso);
        editor.commit();
    }
    public String getCityCountryIsoCode(){
        return pref.getString(COUNTRY_ISO_CODE,"");
    }
    public void setBackgroundPMode(String name){
        editor.putString(BACKGROUND_MODE, name);
        editor.commit();
    }
    public String getBackgroundPMode() {
        // The flag is stored as text, and an unset key reads as the string "true".
        return pref.getString(BACKGROUND_MODE, "true");
    }
    public void setMethodCalcul(String name){
        editor.putString(METHOD_CALCULSTR, name);
        editor.commit();
    }
    /**
     * METHOD_CALCUL holds this boolean while METHOD_CALCULSTR holds the method name; separate
     * setters write them, and the boolean reads true until stored otherwise.
     */
    public void setMethodCalculAutoManuel(boolean is){
        editor.putBoolean(METHOD_CALCUL, is);
        editor.commit();
    }
    public String getMethodCalcul(){
        // Falls back to a fixed Arabic method name when nothing has been saved.
        return pref.getString(METHOD_CALCULSTR,"رابطة العالم الإسلامي");
    }
    public Boolean isMethodCalculAutoManuel(){
        return pref.getBoolean(METHOD_CALCUL, true);
    }
    public void setTimezoneCalcul(String name){
        editor.putString(TIMEZONE_CALCUL, name);
        editor.commit();
    }
    public String getTimezoneCalcul(){
        // Returns a time zone id string, "Europe/Amsterdam" when unset.
        return pref.getString(TIMEZONE_CALCUL, "Europe/Amsterdam");
    }
    /**
     * The time zone and time format auto flags both read true until the matching setter stores
     * false.
     */
    public Boolean isTimeZooneAuto(){
        return pref.getBoolean(TIMEZOONE_AUTO,true);
    }
    public void setTimeZooneAuto(boolean is){
        editor.putBoolean(TIMEZOONE_AUTO, is);
        editor.commit();
    }
    public Boolean isTimeFormatAuto(){
        return pref.getBoolean(TIMEFORMAT_AUTO,true);
    }
    public void setTimeFormateAuto(boolean is){
        editor.putBoolean(TIMEFORMAT_AUTO, is);
        editor.commit();
    }
    public void setMadhab(String name){
        editor.putString(MADHAB, name);
        editor.commit();
    }
    public String getMadhab(){
        // Falls back to a fixed Arabic madhab name when nothing has been saved.
        return pref.getString(MADHAB,"مذهب الجمهور");
    }
    public void setFajrMin(int min){
        editor.putInt(FAJR_MIN, min);
        editor.commit();
    }
    /**
     * All six minute values read 0 when unset and are stored as plain ints with no range check, so
     * negative or large numbers are kept exactly as given.
     */
    public int getFajrMin(){
        return pref.getInt(FAJR_MIN, 0);
    }
    public void setChoroqMin(int min){
        editor.putInt(CHOROQ_MIN, min);
        editor.commit();
    }
    public int getChoroqMin(){
        return pref.getInt(CHOROQ_MIN, 0);
    }
    public void setDuhrMin(int min){
        editor.putInt(DUHR_MIN, min);
        editor.commit();
    }
    public int getDuhrMin(){
        return pref.getInt(DUHR_MIN,0);
    }
    public void setAsrMin(int min){
        editor.putInt(ASR_MIN, min);
        editor.commit();
    }
    public int getAsrMin(){
        return pref.getInt(ASR_MIN, 0);
    }
    public void setMaghrebMin(int min){
        editor.putInt(MAGHREB_MIN, min);
        editor.commit();
    }
    public int getMaghrebMin(){
        return pref.getInt(MAGHREB_MIN, 0);
    }
    public void setIshaMin(int min){
        editor.putInt(ISHA_MIN, min);
        editor.commit();
    }
    public int getIshaMin(){
        return pref.getInt(ISHA_MIN, 0);
    }
    public void setPhoneProtected(boolean st){
        editor.putBoolean(PHONE_PROTECTED, st);
        editor.commit();
    }
    public Boolean getPhoneProtected() {
        // Unlike the status, auto and rating flags, this boolean reads false until it is set.
        return pref.getBoolean(PHONE_PROTECTED, false);
    }
    public void setIshaMuezzin(String mue){
        editor.putString(ISHA_MUEZZIN, mue);
        editor.commit();
    }
    public String getIshaMuezzin(){
        // The fallback is looked up from string resources on each call, so it follows the current
        // resource configuration; Isha, Maghreb, Asr and Duhr fall back to muezzem4, muezzem3,
        // muezzem2 and muezzem1 respectively.
        return pref.getString(ISHA_MUEZZIN, _context.getResources().getString(R.string.muezzem4));
    }
    public void setMaghrebMuezzin(String mue){
        editor.putString(MAGHREB_MUEZZIN, mue);
        editor.commit();
    }
    public String getMaghrebMuezzin(){
        return pref.getString(MAGHREB_MUEZZIN,_context.getResources().getString(R.string.muezzem3));
    }
    public void setAsrMuezzin(String mue){
        editor.putString(ASR_MUEZZIN, mue);
        editor.commit();
    }
    public String getAsrMuezzin(){
        return pref.getString(ASR_MUEZZIN,_context.getResources().getString(R.string.muezzem2));
    }
    public void setDuhrMuezzin(String mue){
        editor.putString(DUHR_MUEZZIN, mue);
        editor.commit();
    }
    public String getDuhrMuezzin(){
        return pref.getString(DUHR_MUEZZIN,_context.getResources().getString(R.string.muezzem1));
    }
    public void setFajrMuezzin(String mue){
        // This class has no typed reader for FAJR_MUEZZIN, so the value is read through getString,
        // which returns "" rather than a resource name when it is unset.
        editor.putString(FAJR_MUEZZIN, mue);
        editor.commit();
    }
    public void setIshaMuezzinID(String mue){
        editor.putString(ISHA_MUEZZINID, mue);
        editor.commit();
    }
    /**
     * Each prayer's sound id falls back to a fixed string: "adan4" for Isha, "adan3" for Maghreb,
     * "adan2" for Asr, "adan1" for Duhr and "adan1f" for Fajr.
     */
    public String getIshaMuezzinID(){
        return pref.getString(ISHA_MUEZZINID,"adan4");
    }
    public void setMaghrebMuezzinID(String mue){
        editor.putString(MAGHREB_MUEZZINID, mue);
        editor.commit();
    }
    public String getMaghrebMuezzinID(){
        return pref.getString(MAGHREB_MUEZZINID,"adan3");
    }
    public void setAsrMuezzinID(String mue){
        editor.putString(ASR_MUEZZINID, mue);
        editor.commit();
    }
    public String getAsrMuezzinID(){
        return pref.getString(ASR_MUEZZINID,"adan2");
    }
    public void setDuhrMuezzinID(String mue){
        editor.putString(DUHR_MUEZZINID, mue);
        editor.commit();
    }
    public String getDuhrMuezzinID(){
        return pref.getString(DUHR_MUEZZINID,"adan1");
    }
    public void setFajrMuezzinID(String mue){
        editor.putString(FAJR_MUEZZINID, mue);
        editor.commit();
    }
    public String getFajrMuezzinID(){
        return pref.getString(FAJR_MUEZZINID,"adan1f");
    }
    public void setTimeFormat(String format){
        editor.putString(TIME_FORMAT, format);
        editor.commit();
    }
    public String getTimeFormat(){
        // The format is a string that reads "24" when unset, kept apart from the boolean
        // STATUS_TIME_FORMAT and TIMEFORMAT_AUTO flags, which no setter here updates together with
        // it.
        return pref.getString(TIME_FORMAT,"24");
    }
    public void setStatusTimeFormat(boolean st){
        editor.putBoolean(STATUS_TIME_FORMAT, st);
        editor.commit();
    }
    public boolean getStatusTimeFormat(){
        // The four status flags (time format, calculation method, madhab, time zone) each read
        // true when unset.
        return pref.getBoolean(STATUS_TIME_FORMAT,true);
    }
    public void setStatusMethodCalcul(boolean st){
        editor.putBoolean(STATUS_METHOD_CALCUL, st);
        editor.commit();
    }
    public boolean getStatusMethodCalcul(){
        return pref.getBoolean(STATUS_METHOD_CALCUL,true);
    }
    public void setStatusMadhab(boolean st){
        editor.putBoolean(STATUS_MADHAB, st);
        editor.commit();
    }
    public boolean getStatusMadhab(){
        return pref.getBoolean(STATUS_MADHAB,true);
    }
    public void setStatusTimezoneCalcul(boolean st){
        editor.putBoolean(STATUS_TIMEZONE_CALCUL, st);
        editor.commit();
    }
    public boolean getStatusTimezoneCalcul(){
        return pref.getBoolean(STATUS_TIMEZONE_CALCUL,true);
    }
    public void setRatingStatus(boolean st){
        editor.putBoolean(RATING_STATUS, st);
        editor.commit();
    }
    public Boolean getRatingStatus(){
        // Reads true until setRatingStatus stores false.
        return pref.getBoolean(RATING_STATUS, true);
    }
    public String getCountryRegion() {
        // Reads ADMIN_AREA, not Region_NAME, so it is independent of getCityRegion; the fallback
        // is "Quebec".
        return pref.getString(ADMIN_AREA, "Quebec");
    }
    public void setCountryRegion(String region) {
        editor.putString(ADMIN_AREA, region);
        editor.commit();
    }
}
