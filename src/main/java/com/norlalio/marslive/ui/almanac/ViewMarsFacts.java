/*
 * Shows one large image: the "picurl" intent extra is handed to Glide, which fetches and decodes
 * it off the main thread into the image view.
 */
package com.norlalio.marslive.ui.almanac;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.norlalio.marslive.R;

public class ViewMarsFacts extends AppCompatActivity {

    public ImageView factImage;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_mars_facts);
        url = getIntent().getStringExtra("picurl");
        factImage = findViewById(R.id.largeImage);

        // Using the application context ties this load to the app's lifecycle rather than to this
        // activity's.
        Glide.with(getApplicationContext())
                .load(url)
                .into(factImage);

    }

}
