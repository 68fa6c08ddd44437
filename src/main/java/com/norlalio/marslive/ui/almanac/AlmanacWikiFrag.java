/*
 * Shows a Wikipedia page for a search word in a WebView and keeps that word when the fragment is
 * recreated. The word comes from the constructor argument in onCreateView, or otherwise from the
 * saved state. SetWebUri turns a missing word or "Mars Overview" into "Mars" before loading. A
 * second path first looks the word up in the shared Utils.wikiSearchArrayList cache. On a miss, it
 * queries the Wikipedia API through Volley, parses the page extract, shows it as HTML and adds it
 * to the cache. onCreate fills the shared Utils context and request queue that these requests
 * depend on.
 */
package com.norlalio.marslive.ui.almanac;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.norlalio.marslive.R;
import com.norlalio.marslive.Utils;
import com.norlalio.marslive.model.WikiData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a topic's Wikipedia article in a WebView; each instance keeps its own search word.
 */
public class AlmanacWikiFrag extends Fragment {

    /**
     * Key under which newInstance stores the section number; nothing in this class reads it back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Given through the constructor; when set, it overrides any restored word in onCreateView.
     */
    private String mAlmanac;
    View root;
    /**
     * Created lazily by GetApiRequest, though the request itself is added to Utils.appQueue.
     */
    public static RequestQueue queue;
    private String searchWord;
    WebView myWebView;
    TextView textWikiData;
    TextView textWikiSearch;
    private String parsedApiData;
    public ProgressBar progressBar;
    private Context mContext;

    /**
     * The constructor argument is not saved in arguments, so a fragment the system recreates comes
     * back without it and falls back to the saved search word.
     */
    public AlmanacWikiFrag(String mAlmanac) {
        this.mAlmanac = mAlmanac;
    }
    public AlmanacWikiFrag() {}

    /**
     * Passes no search word, so the page falls back to "Mars" unless saved state supplies a word.
     */
    public static AlmanacWikiFrag newInstance(int sectionNumber) {
        AlmanacWikiFrag fragment = new AlmanacWikiFrag();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the word saved in onSaveInstanceState; it is also read again in
        // onActivityCreated and onViewStateRestored.
        if (savedInstanceState != null) {
            searchWord = savedInstanceState.getString("searchword");
        }

        // The application context outlives this fragment, which is why it is the one stored in the
        // static Utils field.
        mContext = requireContext().getApplicationContext();
        if (Utils.applicationContext == null) {
            Utils.applicationContext = mContext;
        }

        // Only the first fragment to get here creates the queue; every later one reuses it.
        if (Utils.appQueue == null) {
            Utils.appQueue = Volley.newRequestQueue(Utils.applicationContext);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_wikiview, container, false);
        // A system-recreated fragment has a null mAlmanac, so the word restored in onCreate is
        // kept.
        if (mAlmanac != null) {
            searchWord = mAlmanac;
        }

        myWebView = root.findViewById(R.id.webView);
        WebView.setWebContentsDebuggingEnabled(false);
        // Needs myWebView assigned first, and it may rewrite searchWord before loading.
        SetWebUri();

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so a word restored here does not change the page already
        // loaded; it only affects what is saved next.
        if (savedInstanceState != null) {
            searchWord = savedInstanceState.getString("searchword");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "searchword" must match the reads in onCreate, onActivityCreated and
        // onViewStateRestored.
        outState.putString("searchword", searchWord);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            searchWord = savedInstanceState.getString("searchword");
        }
    }

    private void LoadWikiData() {

        // The loop returns on the first entry that matches. Any earlier miss sets notCached, so a
        // miss across a non-empty list also ends in a request. With a cache of [Phobos, Deimos]
        // and the word Deimos, x=0 sets notCached and x=1 shows the cached HTML without a network
        // call. The word Olympus misses twice and triggers GetApiRequest.
        if (Utils.wikiSearchArrayList.size() != 0) {
            boolean notCached = false;
            for (int x = 0; x < Utils.wikiSearchArrayList.size(); x++) {
                String s = Utils.wikiSearchArrayList.get(x).searchword;
                if (searchWord.equals(s)) {
                    textWikiData.append(Html.fromHtml(Utils.wikiSearchArrayList.get(x).wikihtml));
                    textWikiSearch.setText(searchWord + "\n");
                    return;
                } else {
                    notCached = true;

                }
            }
            if (notCached) {
                GetApiRequest();
            }
        } else {
            GetApiRequest();
        }

    }

    private void GetApiRequest() {
        if (queue == null) {
            queue = Volley.newRequestQueue(Utils.applicationContext);
        }

        // Asks for page extracts in JSON. The extract sits under query.pages.<page id>.extract,
        // which parseJSON walks.
        String wikiapiurl = "https://en.wikipedia.org/w/api.php?action=query&titles=" + searchWord + "&prop=revisions&rvprop=content&format=json&prop=extracts";
        // Request a string response from the provided URL.
        final StringRequest stringRequest = new StringRequest(
                Request.Method.GET, wikiapiurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Any exception in this block is caught and dropped, leaving the views
                            // and the cache unchanged.
                            parsedApiData = parseJSON(response);
                            if (parsedApiData != null) {
                                textWikiSearch.setText(searchWord + "\n");
                                textWikiData.append(Html.fromHtml(parsedApiData));
                                // Cached only after a successful parse, so a word with no extract
                                // is requested again next time.
                                Utils.wikiSearchArrayList.add(new WikiData(searchWord, parsedApiData));

                            }

                        } catch (Exception e) {
                        }
                    }
                }, new Response.ErrorListener() {
            // Error handling
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged; nothing is shown to the user.
                Log.v("Response is:", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<String, String>();
            }
        };

        // The no-argument Handler posts to the current thread's looper, so the request is queued
        // about 100 ms later on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Add the request to the RequestQueue.
                Utils.appQueue.add(stringRequest);
            }
        }, 100);
    }


    private String parseJSON(String response) {
        String result = null;
        try {
            JSONObject jObject = new JSONObject(response);
            JSONObject query = jObject.getJSONObject("query");
            JSONObject pages = query.getJSONObject("pages");
            // Pages are keyed by page id, and only the first key is read. A title with no article
            // yields an entry without "extract", so getString throws and null is returned.
            JSONObject details = pages.getJSONObject(pages.keys().next());
            result = details.getString("extract");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;

    }

    private void SetWebUri() {
        myWebView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(false);
        // The check is always true from the minimum SDK up, so the cache-first mode is always set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // With LOAD_CACHE_ELSE_NETWORK, a cached copy is used even when stale; the network is
            // used only when nothing is cached.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        if (searchWord == null) {
            searchWord = "Mars";
        }
        // The rewritten word is also what onSaveInstanceState stores, so a recreated fragment
        // loads "Mars" directly.
        if (searchWord.equals("Mars Overview")) {
            searchWord = "Mars";
        }

        // The word is appended unchanged to the URL prefix held in the wikisearchurl string
        // resource.
        myWebView.loadUrl(getString(R.string.wikisearchurl) + searchWord);
    }

}
