/*
 * Shows a web search results page for one topic inside a WebView. The topic comes from the
 * constructor or, after re-creation, from the saved "searchword" string. onCreate restores the
 * saved value and initializes the shared Utils context and Volley queue. onCreateView lets a
 * constructor topic override the restored one and loads the page only when a topic exists.
 * onSaveInstanceState writes the current topic back.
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

import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.Volley;
import com.norlalio.marslive.R;
import com.norlalio.marslive.Utils;

public class AlmanacGoogleFrag extends Fragment {

    /**
     * The key under which newInstance stores the section number in the arguments bundle.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    private Context mContext;
    private String mAlmanac;

    private String searchWord;

    WebView myWebView;

    /**
     * The topic is not stored in the arguments bundle. After the system re-creates the fragment
     * through the no-arg constructor, mAlmanac is null and the saved "searchword" is used.
     */
    public AlmanacGoogleFrag(String almanac) {
        this.mAlmanac = almanac;
    }

    public AlmanacGoogleFrag() {
    }

    /**
     * Creates the fragment through the no-arg constructor, so no topic is set. A page loads only
     * if saved state later supplies "searchword".
     */
    public static AlmanacGoogleFrag newInstance(int sectionNumber) {
        AlmanacGoogleFrag fragment = new AlmanacGoogleFrag();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore State Here
        if (savedInstanceState != null) {
            searchWord = savedInstanceState.getString("searchword");
        }
        // Uses the application context so nothing in the shared Utils fields refers to an
        // activity. The null checks mean the first fragment to run sets them, and later ones keep
        // the existing values.
        mContext = requireContext().getApplicationContext();
        if (Utils.applicationContext == null) Utils.applicationContext = mContext;
        if (Utils.appQueue == null)
            Utils.appQueue = Volley.newRequestQueue(Utils.applicationContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_googleview, container, false);
        myWebView = root.findViewById(R.id.webView);


        // A topic from the constructor takes precedence over a restored one.
        if (mAlmanac != null) searchWord = mAlmanac;

        // With no topic, the WebView is left empty.
        if (searchWord != null) SetWebUri();



        return root;
    }

    private void SetWebUri() {
        // Setting a WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        myWebView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // A cached copy is used whenever one exists, even if it is stale; the network is used
            // only on a miss.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // searchWord is encoded between the resource prefix and "&oq=".
        myWebView.loadUrl(getString(R.string.googlescholarsearchurl)+Uri.encode(searchWord)+"&oq=");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Restore UI state from the savedInstanceState.
        // This bundle has also been passed to onCreateView.
        if(savedInstanceState != null){
            // This runs after onCreateView, so the value restored here does not change the page
            // already loaded. It only affects what is saved next.
            searchWord = savedInstanceState.getString("searchword");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves null if no topic was ever set, and a later restore then yields null.
        outState.putString("searchword",searchWord);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState){
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState != null){
            // Also runs after onCreateView, so, like onActivityCreated, it updates only the stored
            // word.
            searchWord = savedInstanceState.getString("searchword");
        }
    }
}
