/*
 * Fetches the rover photo feed with one Volley GET and shows the photos in a list, or an
 * empty-state text instead. The request goes on the shared Utils.appQueue, and its URL is built
 * from two string resources. Success and failure both end in showPhotos, which hides the spinner
 * in every case.
 */
package com.norlalio.marslive.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;
import com.norlalio.marslive.R;
import com.norlalio.marslive.ToolbarSettings;
import com.norlalio.marslive.Utils;
import com.norlalio.marslive.adapter.ViewPicturesAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Rover photo gallery: the latest Curiosity photos; a tap opens ViewPicture.
 */
public class ViewPictures extends ToolbarSettings implements NavigationView.OnNavigationItemSelectedListener {

    private ProgressBar progressBar;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pictures);
        super.onCreateDrawer();

        // ViewPicturesAdapter inflates its rows and starts ViewPicture with this context.
        Utils.applicationContext = getApplicationContext();
        progressBar = findViewById(R.id.progressbarPictures);
        emptyView = findViewById(R.id.empty_viewPictures);

        // One queue is shared by all screens. It is created by whichever screen first finds it
        // missing.
        if (Utils.appQueue == null) {
            Utils.appQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // The URL is simply the two string resources joined, so the first must end where the key
        // value belongs.
        String url = getResources().getString(R.string.roverphotosapiurl) + getResources().getString(R.string.insightapikey);
        Utils.appQueue.add(new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Parses the body into maps and lists and takes latest_photos as the
                            // list of photos. If that key is absent, get returns null and the
                            // empty view is shown.
                            showPhotos((List<Object>) Utils.toMap(new JSONObject(response)).get("latest_photos"));
                        } catch (JSONException e) {
                            // A body that is not valid JSON is treated the same as no photos.
                            showPhotos(null);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure also ends with the empty view rather than a stuck
                // spinner.
                showPhotos(null);
            }
        }));
    }

    /**
     * Volley delivers both callbacks on the main thread, so the views can be changed here
     * directly.
     */
    private void showPhotos(List<Object> photos) {
        progressBar.setVisibility(View.GONE);
        if (photos == null || photos.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        RecyclerView recyclerView = findViewById(R.id.rvPictures);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ViewPicturesAdapter(photos));
    }
}
