package com.norlalio.marslive;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.norlalio.marslive.model.AppDatabase;
import com.norlalio.marslive.model.Scores;
import com.norlalio.marslive.model.WikiData;
import com.norlalio.marslive.model.YouTubeData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

/**
 * State shared by the screens and the helpers they have in common.
 */
public class Utils {

    /**
     * RoundandAddScale and writeNewScore read this, so a screen must set it before calling them.
     */
    public static Context applicationContext;
    /**
     * One of "Wifi enabled", "Mobile data enabled" or "No internet", set by Splash and NetworkReceiver.
     */
    public static String NetworkStatus;
    public static boolean personalisedAds;
    public static String ifNotification;
    public static String titleName;
    /**
     * Created by the first screen that needs it and then shared by all.
     */
    public static RequestQueue appQueue;
    /**
     * Search results already fetched, kept per search word for the rest of the session.
     */
    public static ArrayList<YouTubeData> ytSearchArrayList = new ArrayList<>();
    public static ArrayList<WikiData> wikiSearchArrayList = new ArrayList<>();

    /**
     * Reformats a date string; the output keeps the date as written in UTC.
     */
    public static String formatDateFromDateString(String inputDateFormat, String outputDateFormat, String inputDate) throws ParseException {
        // Parsing throws ParseException when inputDate does not match inputDateFormat. Month and
        // day names follow the device locale on both sides.
        SimpleDateFormat output = new SimpleDateFormat(outputDateFormat, Locale.getDefault());
        output.setTimeZone(TimeZone.getTimeZone("UTC"));
        return output.format(new SimpleDateFormat(inputDateFormat, Locale.getDefault()).parse(inputDate));
    }

    /**
     * Rounds a number to a whole one ("733.6" gives "734"); text that is no number comes back as it is.
     */
    public static String RoundUp(String value) {
        try {
            // Math.round rounds halves up: "2.5" gives "3" and "-2.5" gives "-2".
            return String.valueOf(Math.round(Double.parseDouble(value)));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * Rounds a Celsius value and adds its scale, in Fahrenheit when that preference is on
     * ("-62.3" gives "-62°C" or "-80°F"); text that is no number comes back as it is.
     */
    public static String RoundandAddScale(String value) {
        try {
            double celsius = Double.parseDouble(value);
            // The preference is read on every call, so a toggle applies at the next formatting.
            if (new AppCore(applicationContext).farenheitPref()) {
                // Converted before rounding, so the value is rounded once: -62.3 * 9 / 5 + 32 =
                // -80.14, which gives -80.
                return Math.round(celsius * 9 / 5 + 32) + "°F";
            }
            return Math.round(celsius) + "°C";
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * Nested objects become HashMaps and arrays ArrayLists.
     */
    public static HashMap<String, Object> toMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // A JSON null arrives as JSONObject.NULL and is kept as it is.
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    /**
     * Recurses through nested objects and arrays; strings, numbers, booleans and JSONObject.NULL
     * pass through unchanged.
     */
    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        return value;
    }

    /**
     * Stores a finished quiz; a score on the same date replaces the old one. Not for the main thread.
     */
    public static void writeNewScore(String score, String date, String completedin) {
        // Room throws on main-thread access, because the builder does not allow it.
        AppDatabase.getDatabase(applicationContext).scoresDao().addScore(new Scores(score, date, completedin));
    }
}
