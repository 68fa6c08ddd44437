/*
 * Lists YouTube videos for one topic. LoadYouTubeData first copies matching entries from the
 * process-wide cache in Utils.ytSearchArrayList. Only if none match does it ask the YouTube Data
 * API through Volley, parse up to ten results into both the shown list and the cache, and then
 * display them. The topic comes from the constructor or the saved "searchword". LoadRecyclerList
 * shows the list, or the empty view when no videos were found.
 */
package com.norlalio.marslive.ui.almanac;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.norlalio.marslive.R;
import com.norlalio.marslive.Utils;
import com.norlalio.marslive.model.YouTubeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlmanacVideoFrag extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";

    private Context mContext;

    private String parsedApiData;
    private String mAlmanac;
    private String mVideoId;
    private String mVideoTitle;
    private String mVideoChannel;
    private String mVideoThumbnail;

    private String searchWord;
    View root;
    RecyclerView.LayoutManager RecyclerViewLayoutManager;
    public static RequestQueue queue;

    /**
     * Static, so every instance of this fragment fills and displays the same list object.
     * LoadYouTubeData clears it before each load.
     */
    public static ArrayList<YouTubeData> youTubeDataArrayList = new ArrayList<>();

    private ProgressBar progressBar;
    private TextView emptyView;

    /**
     * The topic passed here is kept only in this field, so it is lost when the system re-creates
     * the fragment through the no-arg constructor.
     */
    public AlmanacVideoFrag(String almanac) {
        this.mAlmanac = almanac;
    }

    public AlmanacVideoFrag() {
    }

    public static AlmanacVideoFrag newInstance(int sectionNumber) {
        AlmanacVideoFrag fragment = new AlmanacVideoFrag();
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
        // The application context backs the shared Utils fields, which are set only if still null.
        // GetApiRequest later queues its request on Utils.appQueue.
        mContext = requireContext().getApplicationContext();
        if (Utils.applicationContext == null) Utils.applicationContext = mContext;
        if (Utils.appQueue == null)
            Utils.appQueue = Volley.newRequestQueue(Utils.applicationContext);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_videoview, container, false);
        emptyView = root.findViewById(R.id.empty_viewInsight);

        if (mAlmanac != null) searchWord = mAlmanac;
        // With no topic, neither the cache nor the API is consulted, and the progress bar and list
        // keep their layout defaults.
        if (searchWord != null) LoadYouTubeData();

        return root;
    }

    private void LoadYouTubeData() {
        youTubeDataArrayList.clear();
        // Matches cached entries by exact, case-sensitive string equality with searchWord, copying
        // each match in cache order.
        if (Utils.ytSearchArrayList.size() != 0) {
            for (int i = 0; i < Utils.ytSearchArrayList.size(); i++) {
                if (searchWord.equals(Utils.ytSearchArrayList.get(i).searchword)) {

                    mVideoId = Utils.ytSearchArrayList.get(i).videoid;
                    mVideoTitle = Utils.ytSearchArrayList.get(i).videotitle;
                    mVideoChannel = Utils.ytSearchArrayList.get(i).videochannel;
                    youTubeDataArrayList.add(new YouTubeData(Utils.ytSearchArrayList.get(i).searchword, Utils.ytSearchArrayList.get(i).videoid, Utils.ytSearchArrayList.get(i).videotitle, Utils.ytSearchArrayList.get(i).videochannel, Utils.ytSearchArrayList.get(i).videothumbnail));
                }
            }
        }

        // A topic whose earlier search returned no items adds nothing to the cache, so it triggers
        // a new request every time.
        if (youTubeDataArrayList.size() == 0) {
            GetApiRequest();
        } else {
            LoadRecyclerList();
        }
    }

    /**
     * Shows the progress bar, builds the search URL and sends the request. The response path
     * parses, then displays; the error path displays whatever the list already holds.
     */
    private void GetApiRequest() {
        RecyclerViewLayoutManager = new LinearLayoutManager(Utils.applicationContext);
        progressBar = root.findViewById(R.id.progressbarInsight);
        progressBar.setVisibility(View.VISIBLE);

        if (queue == null) queue = Volley.newRequestQueue(Utils.applicationContext);


        // The request URL is built from the base resource, the encoded query, the key and a
        // video-only filter.
        String mURL = getResources().getString(R.string.youtubeapiurl) + "&q=" + Uri.encode(searchWord) + "&key=" + getResources().getString(R.string.youtubeapikey) + "&type=video";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, mURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // parseJSON catches its own JSONException, so items parsed before a
                            // malformed entry are kept and still shown.
                            parseJSON(response);
                            // With no items, the list shows its empty view.
                            LoadRecyclerList();
                        } catch (Exception e) {
                            // error in getting JSON
                        }


                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the list is still empty from LoadYouTubeData's clear, so the
                // empty view appears.
                LoadRecyclerList();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<>();
            }


        };

        // The Handler is tied to the thread running this method, the main thread here. The request
        // joins the shared queue after 100 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.appQueue.add(stringRequest);
            }
        }, 100);


    }

    /**
     * Reads each entry of "items" at id.videoId, snippet.title, snippet.channelTitle and
     * snippet.thumbnails.high.url. Each entry is added to both the shown list and the cache under
     * the current searchWord.
     */
    private void parseJSON(String response) {


        try {
            JSONObject jsonResponse = new JSONObject(response);
            JSONArray jsonArray = jsonResponse.getJSONArray("items");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject item = jsonArray.getJSONObject(i);

                JSONObject id = item.getJSONObject("id");
                mVideoId = id.getString("videoId");
                JSONObject snippet = item.getJSONObject("snippet");
                mVideoTitle = snippet.getString("title");
                mVideoChannel = snippet.getString("channelTitle");
                JSONObject thumbnails = snippet.getJSONObject("thumbnails");
                JSONObject high = thumbnails.getJSONObject("high");
                mVideoThumbnail = high.getString("url");

                youTubeDataArrayList.add(new YouTubeData(searchWord, mVideoId, mVideoTitle, mVideoChannel, mVideoThumbnail));
                Utils.ytSearchArrayList.add(new YouTubeData(searchWord, mVideoId, mVideoTitle, mVideoChannel, mVideoThumbnail));
                // Stops after index 9, so at most ten videos are taken; a response with 25 items
                // yields 10.
                if (i == 9)
                    break;

            }

        } catch (JSONException e) {
            // A missing field ends the loop here, keeping the entries added before it.
            e.printStackTrace();
        }
    }

    /**
     * Builds a new layout manager and adapter each time. It looks up the progress bar itself
     * because on the cache path GetApiRequest never ran to assign it.
     */
    private void LoadRecyclerList() {
        RecyclerView videoList = root.findViewById(R.id.rvWeatherInsight);
        RecyclerViewLayoutManager = new LinearLayoutManager(
                Utils.applicationContext);
        videoList.setLayoutManager(RecyclerViewLayoutManager);

        videoList.setAdapter(new YouTubeVideoAdapter(Utils.applicationContext, youTubeDataArrayList));
        videoList.setVisibility(View.VISIBLE);
        progressBar = root.findViewById(R.id.progressbarInsight);
        progressBar.setVisibility(View.GONE);
        // An empty list hides the RecyclerView and shows the empty view instead.
        if (youTubeDataArrayList.size() == 0) {
            videoList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restore UI state from the savedInstanceState.
        // This bundle has also been passed to onCreateView.
        if (savedInstanceState != null) {
            // Runs after onCreateView, so the restored word affects only the next save, not the
            // videos already requested.
            searchWord = savedInstanceState.getString("searchword");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("searchword", searchWord);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Also runs after onCreateView, so it updates only the stored word.
            searchWord = savedInstanceState.getString("searchword");
        }
    }
}
