/*
 * Shows a Twitter search for one topic in a WebView. The topic comes from the constructor or from
 * the saved "searchword" after re-creation. onCreate restores the saved word and initializes the
 * shared Utils context and Volley queue. onCreateView applies the constructor topic and loads the
 * page only when a word exists. SetWebUri installs a client that keeps web links in the view and
 * blocks non-web schemes with a toast.
 */
package com.norlalio.marslive.ui.almanac;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.Volley;
import com.norlalio.marslive.R;
import com.norlalio.marslive.Utils;

public class AlmanacTwitterFrag extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";

    private Context mContext;
    private String mAlmanac;
    WebView myWebView;
    private String searchWord;

    public AlmanacTwitterFrag(String almanac) {
        this.mAlmanac = almanac;
    }

    public AlmanacTwitterFrag() {
    }

    /**
     * Builds the fragment without a topic, so nothing loads unless saved state provides
     * "searchword".
     */
    public static AlmanacTwitterFrag newInstance(int sectionNumber) {
        AlmanacTwitterFrag fragment = new AlmanacTwitterFrag();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            searchWord = savedInstanceState.getString("searchword");
        }

        // Uses the application context for the shared Utils fields, which are set only if still
        // null.
        mContext = requireContext().getApplicationContext();
        if (Utils.applicationContext == null) Utils.applicationContext = mContext;
        if (Utils.appQueue == null)
            Utils.appQueue = Volley.newRequestQueue(Utils.applicationContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_twitterview, container, false);
        myWebView = root.findViewById(R.id.webView);

        // After re-creation through the no-arg constructor, mAlmanac is null and the saved word
        // is used.
        if (mAlmanac != null) searchWord = mAlmanac;

        // Without a word, no client is installed and the WebView stays blank.
        if (searchWord != null) SetWebUri();



        return root;
    }

    private void SetWebUri() {
        myWebView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Above code is used to enable the cache if available otherwise will load from net.
        myWebView.loadUrl(getString(R.string.twittersearchurl)+Uri.encode(searchWord));

        // Replaces the plain client set above after the first load has started. Later navigations
        // from the page go through this override.
        myWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every URL is loaded into this view first, and the scheme is checked afterwards.
                view.loadUrl(url);
                // URLs starting with http, such as https ones, return true because this view has
                // already loaded them.
                if (url.startsWith("http") || url.startsWith("https")) {
                    return true;
                } else {
                    // Other schemes, such as an app link, stop the load, step back one page, show
                    // a toast and return false.
                    myWebView.stopLoading();
                    myWebView.goBack();
                    Toast.makeText(Utils.applicationContext, "Cannot open Twitter app from Mars Live.", Toast.LENGTH_SHORT).show();
                    return false;

                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current word, which may be null if the fragment was built without a topic.
        outState.putString("searchword", searchWord);
    }
}
