/*
 * Checks the weather screen, which loads two feeds, InSight sols and Curiosity sols, each served
 * from local JSON built by the helpers here and chosen by a part of the URL. Tests fill answers,
 * open the screen and wait until both lists have rows, then read row texts and tap rows to read
 * the popup each tap opens. They cover newest-first order, rounding and the temperature scale, a
 * reload after the scale changes, the offline message and receiver cleanup, a newest sol without
 * measurements, the six-sol limit with a stop at a malformed sol, and the comparator on its own.
 */
package com.norlalio.marslive;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManagerGlobal;

import androidx.recyclerview.widget.RecyclerView;

import com.norlalio.marslive.model.Weather;
import com.norlalio.marslive.model.WeatherComparator;
import com.norlalio.marslive.ui.ViewWeather;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeatherTest extends AppTestSupport {

    /**
     * One InSight sol keyed by key: temperature is both the average and the minimum of AT, and
     * wind is the HWS average. The rest is fixed, such as a PRE average of 733.6 and maximum of
     * 760.4, WNW as the commonest wind, and First_UTC 2020-02-20T12:34:56Z, which the screen shows
     * as 20-Feb-2020.
     */
    static String sol(String key, String temperature, String wind) {
        return "\"" + key + "\":{\"AT\":{\"av\":" + temperature + ",\"mn\":" + temperature + ",\"mx\":-10.5},"
                + "\"HWS\":{\"av\":" + wind + ",\"mn\":1.2,\"mx\":12.8},\"PRE\":{\"av\":733.6,\"mn\":700.1,\"mx\":760.4},"
                + "\"WD\":{\"most_common\":{\"compass_degrees\":292.5,\"compass_point\":\"WNW\",\"compass_right\":-0.9,\"compass_up\":0.4}},"
                + "\"Season\":\"fall\",\"First_UTC\":\"2020-02-20T12:34:56Z\",\"Last_UTC\":\"2020-02-21T13:14:15Z\"}";
    }

    /**
     * keys is inserted as is, so callers pass quoted, comma-separated keys; the sols follow as
     * members of the same object.
     */
    static String insight(String keys, String... sols) {
        return "{\"sol_keys\":[" + keys + "]," + String.join(",", sols) + "}";
    }

    /**
     * count Curiosity sols, newest first: entry i is sol 2991 - i dated 2021-01-(10 - i), so
     * curiosity(2) gives 2991 on the 10th and 2990 on the 9th. Days below 10 have no leading zero,
     * and counts above 10 would give day 0 or less.
     */
    static String curiosity(int count) {
        List<String> soles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            soles.add("{\"sol\":\"" + (2991 - i) + "\",\"season\":\"Month 7\",\"terrestrial_date\":\"2021-01-" + (10 - i)
                    + "\",\"max_temp\":\"-8\",\"min_temp\":\"-75\",\"pressure\":\"790\",\"sunrise\":\"06:13\",\"sunset\":\"18:02\"}");
        }
        return "{\"soles\":[" + String.join(",", soles) + "]}";
    }

    private Activity openWeather() throws InterruptedException {
        Activity weather = launch(ViewWeather.class, new Intent());
        // Waits for both lists, since each feed arrives through its own request and either may
        // come back first.
        settle(() -> ((RecyclerView) weather.findViewById(R.id.rvWeatherInsight)).getChildCount() > 0
                && ((RecyclerView) weather.findViewById(R.id.rvWeatherCuriosity)).getChildCount() > 0);
        return weather;
    }

    private static View popup() {
        // Reads whichever popup window was shown last, so each check follows the tap that opened
        // it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static long popupsShown() {
        // mViews is the window manager's private list of attached root views; counting those that
        // hold a tvvSol view gives the number of sol popups now on screen.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        return windows.stream().filter(window -> window.findViewById(R.id.tvvSol) != null).count();
    }

    @Test
    public void listsBothFeedsNewestFirstAndOpensASolsPopup() throws Exception {
        // The sols are given oldest first; the screen must still list 676 before 675.
        answers.put("insight_weather", insight("\"675\",\"676\"", sol("675", "-70.1", "4.2"), sol("676", "-62.3", "5.1")));
        answers.put("feed=weather", curiosity(2));
        Activity weather = openWeather();

        RecyclerView insight = weather.findViewById(R.id.rvWeatherInsight);
        RecyclerView curiosity = weather.findViewById(R.id.rvWeatherCuriosity);
        assertEquals(Arrays.asList("Sol 676", "Sol 675"), texts(insight, R.id.tvSol));
        assertEquals(Arrays.asList("Sol 2991", "Sol 2990"), texts(curiosity, R.id.tvSol));
        assertEquals("20-Feb-2020", text(insight.getChildAt(0), R.id.tvEarthDate));
        // -62.3 rounds to -62 under the Celsius default; 760 is the PRE maximum of 760.4 rounded.
        assertEquals("-62°C", text(insight.getChildAt(0), R.id.tvMinATTemp));
        assertEquals("760", text(insight.getChildAt(0), R.id.tvMaxPRE));
        // latest_weather4 is the hint when the newest sol has measurements;
        // aNewestSolWithoutTemperaturesShowsTheOtherHint expects latest_weather3 when it has none.
        assertEquals(weather.getString(R.string.latest_weather4), text(weather.getWindow().getDecorView(), R.id.tvClickSolInsight));

        tap(insight, insight.getChildAt(0));
        assertEquals("Sol 676", text(popup(), R.id.tvvSol));
        assertEquals("20-Feb-2020", text(popup(), R.id.tvvEarthDate));
        assertEquals("-62°C", text(popup(), R.id.tvAvgTemp));
        assertEquals("WNW", text(popup(), R.id.tvCompassPoint));
        // The scale changes with no reload, yet the next popup shows Fahrenheit, so the popup
        // formats its values when it opens: -62.3 becomes -80°F, wind 5.1 becomes 5 and pressure
        // 733.6 becomes 734.
        new AppCore(RuntimeEnvironment.getApplication()).setFarenheitPref(true);
        tap(insight, insight.getChildAt(0));
        assertEquals("-80°F", text(popup(), R.id.tvAvgTemp));
        assertEquals("5", text(popup(), R.id.tvAvgHWS));
        assertEquals("734", text(popup(), R.id.tvPressure));

        // Row 1 of the Curiosity list is sol 2990, dated 2021-01-9 in the feed and shown as
        // 09-Jan-2021; sunrise 06:13 is not a number and passes through unchanged.
        tap(curiosity, curiosity.getChildAt(1));
        assertEquals("Sol 2990", text(popup(), R.id.tvvSol));
        assertEquals("09-Jan-2021", text(popup(), R.id.tvvEarthDate));
        assertEquals("06:13", text(popup(), R.id.tvSunrise));
        assertEquals("790", text(popup(), R.id.tvPressure));
    }

    @Test
    public void aReloadAfterAScaleChangeKeepsTheListsWhole() throws Exception {
        List<String> sols = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        // Twelve sols, 665 to 676, all with the same values, so only the sol labels tell the rows
        // apart.
        for (int sol = 665; sol <= 676; sol++) {
            sols.add(sol(String.valueOf(sol), "-62.3", "5.1"));
            keys.add("\"" + sol + "\"");
        }
        answers.put("insight_weather", insight(String.join(",", keys), sols.toArray(new String[0])));
        answers.put("feed=weather", curiosity(6));
        ActivityController<ViewWeather> controller = Robolectric.buildActivity(ViewWeather.class).setup();
        Activity weather = controller.get();
        RecyclerView insight = weather.findViewById(R.id.rvWeatherInsight);
        RecyclerView curiosity = weather.findViewById(R.id.rvWeatherCuriosity);
        settle(() -> insight.getChildCount() > 0 && curiosity.getChildCount() > 0);

        new AppCore(RuntimeEnvironment.getApplication()).setFarenheitPref(true);
        // Pausing and resuming after the scale change makes the screen load again; the scroll then
        // moves the insight list 2000 pixels along x before the checks.
        controller.pause().resume();
        insight.scrollBy(2000, 0);
        // Waits until the first attached row of each list shows °F, so the checks run on rows
        // bound after the reload.
        settle(() -> insight.getChildCount() > 0 && text(insight.getChildAt(0), R.id.tvMinATTemp).endsWith("°F")
                && curiosity.getChildCount() > 0 && text(curiosity.getChildAt(0), R.id.tvMinATTemp).endsWith("°F"));
        // After the reload and the scroll, the first attached row must still be the newest sol.
        assertEquals("Sol 676", text(insight.getChildAt(0), R.id.tvSol));

        long shown = popupsShown();
        tap(insight, insight.getChildAt(0));
        tap(curiosity, curiosity.getChildAt(0));
        // Each of the two taps must add exactly one sol popup window; a tap that opened none, or
        // more than one, would change the count.
        assertEquals(shown + 2, popupsShown());
    }

    @Test
    public void showsTheOfflineMessageWhenTheNetworkDrops() throws Exception {
        ActivityController<ViewWeather> controller = Robolectric.buildActivity(ViewWeather.class).setup();
        ViewWeather weather = controller.get();
        // Clearing the active network and sending the connectivity broadcast makes the screen's
        // receiver run as if the connection had dropped.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();

        assertEquals("No internet", Utils.NetworkStatus);
        View empty = weather.findViewById(R.id.empty_viewCuriosity);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The message is read from the Curiosity empty view, which the receiver also makes
        // visible.
        assertEquals("Cannot Retrieve Updated Weather, No Internet Connection.", text(weather.getWindow().getDecorView(), R.id.empty_viewCuriosity));

        controller.pause().stop().destroy();
        // After destroy, no registered receiver may be the screen's networkReceiver, so the screen
        // must unregister it on the way down.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(registered -> registered.broadcastReceiver == weather.networkReceiver));
    }

    @Test
    public void aNewestSolWithoutTemperaturesShowsTheOtherHint() throws Exception {
        // Sol 677 has only a season and dates, with no AT, HWS, PRE or WD, yet it is newer than
        // 676 and so comes first.
        String noTemperature = "\"677\":{\"Season\":\"fall\",\"First_UTC\":\"2020-02-22T12:34:56Z\",\"Last_UTC\":\"2020-02-23T12:34:56Z\"}";
        answers.put("insight_weather", insight("\"676\",\"677\"", sol("676", "-62.3", "5.1"), noTemperature));
        answers.put("feed=weather", curiosity(1));
        Activity weather = openWeather();

        RecyclerView insight = weather.findViewById(R.id.rvWeatherInsight);
        assertEquals(Arrays.asList("Sol 677", "Sol 676"), texts(insight, R.id.tvSol));
        View hint = weather.findViewById(R.id.tvClickSolInsight);
        // With the newest sol lacking measurements, the hint switches to latest_weather3 and stays
        // visible.
        assertEquals(weather.getString(R.string.latest_weather3), text(hint.getRootView(), R.id.tvClickSolInsight));
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Missing values show as empty text rather than a placeholder, both in the row and in the
        // popup.
        assertEquals("", text(insight.getChildAt(0), R.id.tvMaxPRE));
        tap(insight, insight.getChildAt(0));
        assertEquals("", text(popup(), R.id.tvAvgHWS));
        assertEquals("", text(popup(), R.id.tvCompassPoint));
    }

    @Test
    public void curiosityKeepsSixSolsAndStopsAtABadOne() throws Exception {
        answers.put("insight_weather", insight("\"676\"", sol("676", "-62.3", "5.1")));
        answers.put("feed=weather", curiosity(8));
        Activity weather = openWeather();
        // Eight sols come in, and the adapter holds six of them.
        assertEquals(6, ((RecyclerView) weather.findViewById(R.id.rvWeatherCuriosity)).getAdapter().getItemCount());

        // The regex drops the sunset field from sol 2989, the third of four, by keeping only the
        // text captured before it inside that object.
        answers.put("feed=weather", curiosity(4).replaceFirst("(\"sol\":\"2989\"[^}]*),\"sunset\":\"18:02\"", "$1"));
        weather = openWeather();
        // Only 2991 and 2990 stay: reading stops at the sol without a sunset, so 2988 after it is
        // not listed either.
        assertEquals(2, ((RecyclerView) weather.findViewById(R.id.rvWeatherCuriosity)).getAdapter().getItemCount());
    }

    @Test
    public void theComparatorPutsTheNewestSolFirst() {
        List<Weather> sols = new ArrayList<>();
        for (String sol : new String[]{"675", "677", "676"}) {
            // Only sol is filled and the other thirteen fields are empty, so the order can come
            // from sol alone.
            sols.add(new Weather(sol, "", "", "", "", "", "", "", "", "", "", "", "", ""));
        }
        sols.sort(new WeatherComparator());
        // Sorting 675, 677, 676 gives 677 first and 675 last, putting the newest sol on top.
        assertEquals("677", sols.get(0).sol);
        assertEquals("675", sols.get(2).sol);
    }
}
