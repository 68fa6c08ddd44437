/*
 * Shows Mars weather in two horizontal lists: InSight sols fetched as a keyed JSON object, and
 * recent Curiosity sols fetched as a JSON array, with an adaptive banner ad beneath them. onCreate
 * starts both fetches, and each Retrieve method queues a Volley GET 200 ms later. Each response is
 * parsed sol by sol through the shared string fields into Weather objects in one of two final
 * lists, sorted, and handed to a WeatherAdapter; tapping an item opens a popup built from the same
 * list. A NetworkReceiver swaps in an offline message, and onResume refetches both lists when the
 * temperature-scale preference has changed since the last fetch.
 */
package com.norlalio.marslive.ui;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.norlalio.marslive.AppCore;
import com.norlalio.marslive.NetworkReceiver;
import com.norlalio.marslive.R;
import com.norlalio.marslive.RecyclerItemClickListener;
import com.norlalio.marslive.ToolbarSettings;
import com.norlalio.marslive.Utils;
import com.norlalio.marslive.adapter.WeatherAdapter;
import com.norlalio.marslive.model.Weather;
import com.norlalio.marslive.model.WeatherComparator;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drawer and toolbar setup come from ToolbarSettings through super.onCreateDrawer, which onCreate
 * calls after setContentView so the drawer can find its views in the inflated layout.
 */
public class ViewWeather extends ToolbarSettings implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Each successful load replaces the vertical manager with this horizontal one, so both lists
     * end up scrolling sideways.
     */
    LinearLayoutManager HorizontalLayout;
    private ProgressBar progressBar;
    private TextView emptyView;
    private ProgressBar progressBarCuriosity;
    private TextView emptyViewCuriosity,textClickInsight,textClickCuriosity;
    TextView textView;
    RecyclerView.LayoutManager RecyclerViewLayoutManager;
    public CardView cvAddtDtls;
    private FrameLayout adContainerView;
    /**
     * Replaced on every loadBanner call, so only the latest request's network extras are kept
     * here.
     */
    Bundle extras = new Bundle();
    /**
     * Created in onCreate and released in onDestroy, so the ad view lives exactly as long as the
     * activity.
     */
    AdView adView;

    /**
     * These fields are scratch space that parseJSON and parseJSONCuriosity refill for each sol
     * before a Weather is built. parseJSON blanks them all for each Insight sol, so a sol that
     * lacks a group shows nothing for it.
     */
    String ATmin = "";
    String ATmax = "";
    String HWSmin = "";
    String HWSmax = "";
    String PREmin = "";
    String PREmax = "";
    String avgHWS = "";
    String avgPRE = "";
    String avgTemp = "";
    String compassDegrees = "";
    String compassPoint = "";
    String compassRight = "";
    String compassUp = "";
    String strDateFormatted;
    public String earthdate;

    /**
     * Holds the Fahrenheit preference as it was at the last fetch; onResume compares against it to
     * decide whether the lists need reloading.
     */
    Boolean prevScale;
    /**
     * Used to parse firstUTC for both popups, which is why Curiosity dates are given a time and
     * zone suffix before they are stored.
     */
    public static final String DATE_INPUT_FORMAT = "yyyy-MM-dd'T'HH:mm:SSXXX";
    public static final String DATE_INPUT_FORMAT_Curiosity = "yyyy-MM-dd";
    public static final String DATE_OUTPUT_FORMAT = "dd-MMM-yyyy";

    public NetworkReceiver networkReceiver;
    /**
     * Kept as fields so that the next successful load can remove the old listener before adding a
     * new one.
     */
    RecyclerItemClickListener insightClickListener, curiosityClickListener;

    /**
     * Final because each WeatherAdapter is built on these very instances; the Retrieve methods
     * clear and refill them in place rather than replacing them.
     */
    final ArrayList<Weather> arrayOfForecasts = new ArrayList<Weather>();
    final ArrayList<Weather> arrayOfForecastsCuriosity = new ArrayList<Weather>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_weather);

        super.onCreateDrawer();

        // Set before AppCore is built below, because AppCore is constructed from this static
        // context.
        Utils.applicationContext = getApplicationContext();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = findViewById(R.id.ad_view_container);

        // Create an ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.AdUnitID));
        adContainerView.addView(adView);
        // The ad view must already be in its container before loadBanner runs, because getAdSize
        // sizes it to the screen width.
        loadBanner();

        textView = findViewById(R.id.textView);
        emptyView = findViewById(R.id.empty_viewInsight);
        emptyViewCuriosity = findViewById(R.id.empty_viewCuriosity);
        textClickInsight = findViewById(R.id.tvClickSolInsight);
        textClickCuriosity = findViewById(R.id.tvClickSolCuriosity);
        cvAddtDtls = findViewById(R.id.cvSolWeather);

        networkReceiver = new NetworkReceiver() {

            @Override
            protected void connectionChanged() {
                // When the network is reported lost, both lists get the offline message and both
                // spinners are hidden. The progress bars are looked up here because their fields
                // may not be set yet when the receiver fires. When the network returns, only the
                // messages are hidden and nothing is refetched.
                if (Utils.NetworkStatus == "No internet") {

                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText("Cannot Retrieve Updated Weather, No Internet Connection.");

                    emptyViewCuriosity.setVisibility(View.VISIBLE);
                    emptyViewCuriosity.setText("Cannot Retrieve Updated Weather, No Internet Connection.");

                    progressBar = findViewById(R.id.progressbarInsight);
                    progressBar.setVisibility(View.GONE);
                    progressBarCuriosity = findViewById(R.id.progressbarCuriosity);
                    progressBarCuriosity.setVisibility(View.GONE);

                }
                else
                {
                    emptyView.setVisibility(View.GONE);
                    emptyViewCuriosity.setVisibility(View.GONE);
                }
            }

        };

        // Fires on connectivity broadcasts; the sticky broadcast also triggers connectionChanged
        // shortly after registration.
        IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered here and unregistered in onDestroy.
        this.registerReceiver(networkReceiver, networkFilter);

        AppCore appCore = new AppCore(Utils.applicationContext);

        // Recorded before the first fetch so that a later change made in another screen is
        // detected in onResume.
        prevScale = appCore.farenheitPref();

        // Both fetches start at once and fill separate lists and views, so their order does not
        // matter; each one creates the shared queue itself if it is still null.
        RetrieveApiDataCuriosity();
        RetrieveApiData();

        // Only the Insight side is switched to the offline message here; the Curiosity side is
        // handled by the receiver callback.
        if (Utils.NetworkStatus == "No internet"){
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("Cannot Retrieve Updated Weather, No Internet Connection.");

            progressBar = findViewById(R.id.progressbarInsight);
            progressBar.setVisibility(View.GONE);
        }

        if (Utils.appQueue == null)
        {
            Utils.appQueue = Volley.newRequestQueue(getApplicationContext());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(Utils.applicationContext == null){
            Utils.applicationContext = getApplicationContext();
        }
        AppCore appCore = new AppCore(Utils.applicationContext);

        // Refetching is the only way a scale change reaches the lists, since the adapters are
        // rebuilt from fresh responses. The fetch is skipped while offline or before any network
        // status has been recorded, and prevScale is updated either way.
        if(appCore.farenheitPref() != prevScale){
            prevScale = appCore.farenheitPref();
            Boolean networkOK = (Utils.NetworkStatus != "No internet") & (Utils.NetworkStatus != null);
            if (networkOK){
                RetrieveApiDataCuriosity();
                RetrieveApiData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Paired with registerReceiver in onCreate; the ad view is destroyed before super so it
        // stops loading ads while the activity is still valid.
        unregisterReceiver(networkReceiver);
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Fetches the InSight feed and rebuilds the Insight list. On success it fills
     * arrayOfForecasts, sorts it, sets a fresh adapter and click listener, and hides the spinner.
     * On any failure it shows emptyView instead.
     */
    private void RetrieveApiData()
    {
        RecyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());

        arrayOfForecasts.clear();
        // The list shown holds this same instance, so it is told at once that it is empty.
        RecyclerView.Adapter shownInsight = ((RecyclerView) findViewById(R.id.rvWeatherInsight)).getAdapter();
        if (shownInsight != null) shownInsight.notifyDataSetChanged();

        // The spinner stays visible until one of the three outcomes below (success, parse failure
        // or network error) hides it.
        progressBar = findViewById(R.id.progressbarInsight);

        progressBar.setVisibility(View.VISIBLE);

        if (Utils.appQueue == null){
            Utils.appQueue = Volley.newRequestQueue(getApplicationContext());
        }

        // The request is a plain GET: base URL, API key and format options all come from string
        // resources and travel in the query string.
        String url = getResources().getString(R.string.insightapiurl) + "?api_key=" + getResources().getString(R.string.insightapikey)+ "&feedtype=json&ver=1.0";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {

                            // The casts below require Utils.toMap to turn JSON arrays into
                            // ArrayList and objects into HashMap. Any other shape throws
                            // ClassCastException, and the catch block then shows the empty view.
                            Map<String, Object> respJsonMap = Utils.toMap(new JSONObject(response));

                            // sol_keys lists the sols present in the response, and each sol name
                            // is also a top-level key holding that sol's data.
                            List<Object> solsMap =  (ArrayList<Object>) respJsonMap.get("sol_keys");

                            for(int i = 0; i < solsMap.size(); i++)
                            {

                                String sol = (String) solsMap.get(i);

                                HashMap<String, Object> solDataJson = ((HashMap<String, Object>) respJsonMap.get(sol));

                                // Must run before the Weather is built, because it refills the
                                // shared fields that the constructor call below reads.
                                parseJSON(sol, respJsonMap);

                                // A sol without Season, First_UTC or Last_UTC yields null here.
                                // The resulting NullPointerException ends the whole load in the
                                // catch block, not just this sol.
                                String Season = solDataJson.get("Season").toString();

                                String First_UTC = solDataJson.get("First_UTC").toString();

                                String Last_UTC = solDataJson.get("Last_UTC").toString();

                                Weather weather = new Weather(sol,Season,First_UTC,Last_UTC,ATmax,ATmin,HWSmax,HWSmin,PREmax,PREmin,
                                        avgHWS,avgPRE,avgTemp,compassPoint);

                                arrayOfForecasts.add(weather);
                            }

                            // The popup looks items up by position in this list, so it must be
                            // sorted before the adapter shows it, for both to agree on order.
                            Collections.sort(arrayOfForecasts, new WeatherComparator());

                            RecyclerView recyclerView = findViewById(R.id.rvWeatherInsight);

                            RecyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());

                            recyclerView.setLayoutManager(RecyclerViewLayoutManager);

                            recyclerView.setAdapter(new WeatherAdapter(getApplicationContext(), arrayOfForecasts, "Insight"));

                            HorizontalLayout = new LinearLayoutManager(ViewWeather.this, LinearLayoutManager.HORIZONTAL, false);

                            recyclerView.setLayoutManager(HorizontalLayout);

                            progressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);

                            // Picks the hint under the list from the first item after sorting.
                            // With both air temperatures present it shows latest_weather4;
                            // otherwise it shows latest_weather3 and makes the hint visible.
                            if (!arrayOfForecasts.get(0).minATTemp.equals("") && !arrayOfForecasts.get(0).maxATTemp.equals("")) {
                                textClickInsight.setText(getResources().getString(R.string.latest_weather4));
                            } else {
                                textClickInsight.setText(getResources().getString(R.string.latest_weather3));
                                textClickInsight.setVisibility(View.VISIBLE);
                            }

                            // Each successful load replaces the previous load's touch listener,
                            // so one tap opens one popup.
                            recyclerView.removeOnItemTouchListener(insightClickListener);
                            insightClickListener = new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {

                                @Override
                                public void onItemClick(View view, int position) {

                                    // A short tap and a long press both open the same popup for
                                    // the tapped position.
                                    InsightWeatherClick(position, view);

                                }

                                @Override
                                public void onLongItemClick(View view, int position) {
                                    InsightWeatherClick(position, view);
                                }
                            });
                            recyclerView.addOnItemTouchListener(insightClickListener);

                            if(arrayOfForecasts.size() == 0)
                            {
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            }
                        }

                        catch(Exception e){

                            // The message is logged under the tag "Error:" at verbose level, and
                            // any exception from parsing, casting or view setup lands here.
                            Log.v("Error:", e.getMessage());
                            emptyView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                emptyView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);


            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // No form parameters are sent; everything the server needs is already in the URL.
                return new HashMap<>();
            }
        };

        // The no-argument Handler posts to the current thread's looper, here the main thread. The
        // request therefore joins the shared queue after about 200 ms; the captured stringRequest
        // is the one built above.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.appQueue.add(stringRequest);
            }
        }, 200);
    }

    /**
     * Copies AT (min, max, avg), HWS, PRE and WD most_common from one sol into the shared fields.
     * Each group is read on its own, so a missing group leaves those fields blank and the other
     * groups are still read. The method throws only if the sol object itself is missing.
     */
    private void parseJSON(String sol, Map<String, Object> respJsonMap) throws JSONException {

        ATmin = "";
        ATmax = "";
        avgTemp = "";
        HWSmin = ""; HWSmax = ""; avgHWS = "";
        PREmin = ""; PREmax = ""; avgPRE = "";
        compassDegrees = ""; compassPoint = ""; compassRight = ""; compassUp = "";

        // Rebuilds a JSONObject from the converted map on every call, then reads the sol's object
        // with getJSONObject, which throws when the key is absent.
        JSONObject respJsonObject = new JSONObject(respJsonMap);
        JSONObject solData = respJsonObject.getJSONObject(sol);

        try {
            JSONObject at = solData.getJSONObject("AT");
            ATmin = at.getString("mn");
            ATmax = at.getString("mx");
            avgTemp = at.getString("av");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONObject hws = solData.getJSONObject("HWS");
            HWSmin = hws.getString("mn");
            HWSmax = hws.getString("mx");
            avgHWS = hws.getString("av");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONObject pre = solData.getJSONObject("PRE");
            PREmin = pre.getString("mn");
            PREmax = pre.getString("mx");
            avgPRE = pre.getString("av");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Only the most_common entry of the wind-direction group is read. compassPoint is the
            // only one of these four values that reaches the Weather object.
            JSONObject mostCommon = solData.getJSONObject("WD").getJSONObject("most_common");
            compassDegrees = mostCommon.getString("compass_degrees");
            compassPoint = mostCommon.getString("compass_point");
            compassRight = mostCommon.getString("compass_right");
            compassUp = mostCommon.getString("compass_up");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the Curiosity feed and rebuilds its list along the same path as RetrieveApiData.
     * Parsing failures are absorbed inside parseJSONCuriosity, so an unusable response ends with
     * an empty list and the empty view rather than the catch block.
     */
    private void RetrieveApiDataCuriosity()
    {
        RecyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());

        // Cleared in place and announced to any adapter already showing it, so the old rows vanish
        // while the new request is pending.
        arrayOfForecastsCuriosity.clear();
        RecyclerView.Adapter shownCuriosity = ((RecyclerView) findViewById(R.id.rvWeatherCuriosity)).getAdapter();
        if (shownCuriosity != null) shownCuriosity.notifyDataSetChanged();

        progressBarCuriosity = findViewById(R.id.progressbarCuriosity);

        progressBarCuriosity.setVisibility(View.VISIBLE);

        if (Utils.appQueue == null){
            Utils.appQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // No query parameters are added; the whole Curiosity address is a single string resource.
        String url = getResources().getString(R.string.curiosityapiurl);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {

                            parseJSONCuriosity(response);

                            // Sorting here keeps adapter positions and CuriosityWeatherClick
                            // positions pointing at the same Weather.
                            Collections.sort(arrayOfForecastsCuriosity, new WeatherComparator());

                            RecyclerView recyclerView = findViewById(R.id.rvWeatherCuriosity);

                            RecyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());

                            recyclerView.setLayoutManager(RecyclerViewLayoutManager);

                            recyclerView.setAdapter(new WeatherAdapter(getApplicationContext(), arrayOfForecastsCuriosity, "Curiosity"));

                            HorizontalLayout = new LinearLayoutManager(ViewWeather.this, LinearLayoutManager.HORIZONTAL, false);

                            recyclerView.setLayoutManager(HorizontalLayout);

                            progressBarCuriosity.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);

                            // Unlike the Insight side, the hint text is left as it is and is only
                            // made visible.
                            textClickCuriosity.setVisibility(View.VISIBLE);

                            recyclerView.removeOnItemTouchListener(curiosityClickListener);
                            curiosityClickListener = new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {

                                @Override
                                public void onItemClick(View view, int position) {

                                    CuriosityWeatherClick(position, view);
                                }

                                @Override
                                public void onLongItemClick(View view, int position) {
                                    CuriosityWeatherClick(position, view);
                                }
                            });
                            recyclerView.addOnItemTouchListener(curiosityClickListener);

                            // Reached when parseJSONCuriosity added nothing, for example when the
                            // body is not JSON or has no soles array. The list is then hidden and
                            // the message is shown.
                            if(arrayOfForecastsCuriosity.size() == 0)
                            {
                                recyclerView.setVisibility(View.GONE);
                                emptyViewCuriosity.setVisibility(View.VISIBLE);
                                progressBarCuriosity.setVisibility(View.GONE);
                            }

                        }

                        catch(Exception e){
                            Log.v("Error:", e.getMessage());
                            emptyViewCuriosity.setVisibility(View.VISIBLE);
                            progressBarCuriosity.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                emptyViewCuriosity.setVisibility(View.VISIBLE);
                progressBarCuriosity.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<>();
            }
        };

        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.appQueue.add(stringRequest);
            }
        }, 200);
    }

    /**
     * Reads the soles array and stores each sol's data in the shared fields before building a
     * Weather. Any failure in one entry stops the loop but keeps the entries already added, and a
     * body without a soles array leaves the list empty. The Weather slots are reused: sunset goes
     * into maxHWS, sunrise into minHWS and pressure into maxPRE, which is where
     * CuriosityWeatherClick reads them back.
     */
    private void parseJSONCuriosity(String response) {

        JSONObject json = null;
        try {
            json = new JSONObject(response);

            JSONArray soles = json.getJSONArray("soles");

            for (int i = 0; i < soles.length(); i++) {
                try{
                    JSONObject sol_desc = soles.getJSONObject(i);

                    String sol = sol_desc.getString("sol");
                    String season = sol_desc.getString("season");


                    // The midnight UTC suffix gives the plain terrestrial date the time-and-zone
                    // shape that DATE_INPUT_FORMAT expects when the popup parses it. First and
                    // last are the same day.
                    String firstUtc = sol_desc.getString("terrestrial_date") + "T00:00:00Z";
                    String lastUtc = sol_desc.getString("terrestrial_date") + "T00:00:00Z";
                    ATmax = sol_desc.getString("max_temp");
                    ATmin = sol_desc.getString("min_temp");
                    PREmax = sol_desc.getString("pressure");
                    HWSmax = sol_desc.getString("sunset");
                    HWSmin = sol_desc.getString("sunrise");

                    // Clears the slots the Curiosity feed does not supply, so values left by an
                    // Insight parse in these shared fields are not carried into Curiosity items.
                    PREmin = ""; avgHWS = "";avgPRE = ""; avgTemp = ""; compassPoint = "";

                    // Checked after the fields are read but before anything is added, so at most
                    // six entries are kept. With ten soles, entries 0 to 5 are added and the loop
                    // stops at i = 6.
                    if (i >= 6){
                        break;
                    }

                    Weather weather = new Weather(sol,season,firstUtc,lastUtc,ATmax,ATmin,HWSmax,HWSmin,PREmax,PREmin,
                            avgTemp,avgPRE,avgHWS,compassPoint);

                    arrayOfForecastsCuriosity.add(weather);

                }
                catch (Exception e){
                    e.printStackTrace();
                    // A malformed entry ends the loop instead of being skipped, so later entries
                    // are dropped too.
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a popup for the tapped InSight sol and centres it over the tapped view. The position
     * indexes the sorted arrayOfForecasts that the adapter was built from, and nothing happens
     * while that list is empty.
     */
    private void InsightWeatherClick(int position, View view) {
        if(arrayOfForecasts.size() != 0){

            LayoutInflater inflater = (LayoutInflater)view.getContext().getSystemService(view.getContext().LAYOUT_INFLATER_SERVICE);

            // Inflate the custom layout/view
            View customView = inflater.inflate(R.layout.insight_weather_popup,null);

            /*
                public PopupWindow (View contentView, int width, int height, boolean focusable)
                    Create a new popup window which can display the contentView.
                    Parameters
                        contentView : the popup's content
                        width : the popup's width
                        height : the popup's height
                        focusable : true if the popup can be focused, false otherwise
            */
            // Initialize a new instance of popup window
            PopupWindow mPopupWindow = new PopupWindow(
                    customView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    false
            );

            // The popup is not focusable, and outside touches are delivered to it, so a touch
            // elsewhere dismisses it.
            mPopupWindow.setOutsideTouchable(true);

            mPopupWindow.setAnimationStyle(R.style.Animation_Design_BottomSheetDialog);

            mPopupWindow.showAtLocation(view, Gravity.CENTER,0,0);

            TextView sol = customView.findViewById(R.id.tvvSol);
            sol.setText("Sol " + arrayOfForecasts.get(position).sol);

            TextView tvvEarthDate = customView.findViewById(R.id.tvvEarthDate);
            // Stored in fields rather than locals; if parsing fails, strDateFormatted keeps the
            // previous popup's date, or null before any popup has shown one.
            earthdate = arrayOfForecasts.get(position).firstUTC;
            try {
                strDateFormatted = Utils.formatDateFromDateString(DATE_INPUT_FORMAT,DATE_OUTPUT_FORMAT, earthdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            tvvEarthDate.setText(strDateFormatted);

            TextView minHWS = customView.findViewById(R.id.tvMinHWS);
            // Wind and pressure values go through Utils.RoundUp. Average temperature and compass
            // point below go through Utils.RoundandAddScale instead.
            minHWS.setText(Utils.RoundUp(arrayOfForecasts.get(position).minHWS));

            TextView maxHWS = customView.findViewById(R.id.tvMaxHWS);
            maxHWS.setText(Utils.RoundUp(arrayOfForecasts.get(position).maxHWS));

            TextView minPRE = customView.findViewById(R.id.tvMinPRE);
            minPRE.setText(Utils.RoundUp(arrayOfForecasts.get(position).minPRE));

            TextView maxPRE = customView.findViewById(R.id.tvMaxPRE);
            maxPRE.setText(Utils.RoundUp(arrayOfForecasts.get(position).maxPRE));

            TextView avgTemp = customView.findViewById(R.id.tvAvgTemp);
            avgTemp.setText(Utils.RoundandAddScale(arrayOfForecasts.get(position).avgTemp));

            TextView avgHWS = customView.findViewById(R.id.tvAvgHWS);
            avgHWS.setText(Utils.RoundUp(arrayOfForecasts.get(position).avgHWS));

            TextView compassPoint = customView.findViewById(R.id.tvCompassPoint);
            compassPoint.setText(Utils.RoundandAddScale(arrayOfForecasts.get(position).compassPoint));

            TextView avgPRE = customView.findViewById(R.id.tvPressure);
            avgPRE.setText(Utils.RoundUp(arrayOfForecasts.get(position).avgPRE));
        }
    }

    /**
     * Same popup flow as InsightWeatherClick for a Curiosity sol. It reads the reused slots back:
     * sunrise from minHWS, sunset from maxHWS and pressure from maxPRE.
     */
    private void CuriosityWeatherClick(int position, View view) {

        if(arrayOfForecastsCuriosity.size() != 0){
            LayoutInflater inflater = (LayoutInflater)view.getContext().getSystemService(view.getContext().LAYOUT_INFLATER_SERVICE);

            // Inflate the custom layout/view
            View customView = inflater.inflate(R.layout.curiosity_weather_popup,null);

            /*
                public PopupWindow (View contentView, int width, int height, boolean focusable)
                    Create a new popup window which can display the contentView.
                    Parameters
                        contentView : the popup's content
                        width : the popup's width
                        height : the popup's height
                        focusable : true if the popup can be focused, false otherwise
            */
            // Initialize a new instance of popup window
            PopupWindow mPopupWindow = new PopupWindow(
                    customView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    false
            );

            mPopupWindow.setOutsideTouchable(true);

            mPopupWindow.setAnimationStyle(R.style.Animation_Design_BottomSheetDialog);

            mPopupWindow.showAtLocation(view, Gravity.CENTER,0,0);

            TextView sol = customView.findViewById(R.id.tvvSol);
            sol.setText("Sol " + arrayOfForecastsCuriosity.get(position).sol);

            TextView tvvEarthDate = customView.findViewById(R.id.tvvEarthDate);
            earthdate = arrayOfForecastsCuriosity.get(position).firstUTC;

            try {
                // The stored date already carries the T00:00:00Z suffix added in
                // parseJSONCuriosity, so the Insight input format can parse it.
                strDateFormatted = Utils.formatDateFromDateString(DATE_INPUT_FORMAT,DATE_OUTPUT_FORMAT,earthdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            tvvEarthDate.setText(strDateFormatted);

            TextView sunrise = customView.findViewById(R.id.tvSunrise);
            // Sunrise and sunset are shown as received, without rounding.
            sunrise.setText(arrayOfForecastsCuriosity.get(position).minHWS);

            TextView sunset = customView.findViewById(R.id.tvSunset);
            sunset.setText(arrayOfForecastsCuriosity.get(position).maxHWS);

            TextView pressure = customView.findViewById(R.id.tvPressure);
            pressure.setText(Utils.RoundUp(arrayOfForecastsCuriosity.get(position).maxPRE));
        }

    }

    /**
     * Must run after adView has been created. The ad size is set before loadAd, since an AdView
     * needs its size before it can load.
     */
    private void loadBanner() {

        // Request non-personalized ads.
        extras = new Bundle();
        extras.putString("npa", "1");

        AdRequest adRequest = new
                AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        AdSize adSize = getAdSize();

        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

    }

    /**
     * The adaptive banner API takes a width in density-independent pixels, so the screen width in
     * pixels is divided by the density. For example, 1080 px at density 2.625 gives 411.4, which
     * the cast truncates to 411.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onBackPressed() {

        // Closes this activity directly rather than calling super.
        finish();
    }
}
