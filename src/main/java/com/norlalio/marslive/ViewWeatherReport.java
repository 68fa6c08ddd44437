/*
 * Full-screen image viewer: when created, it reads the image URL passed in the "IMGSRC" extra and
 * has Glide load it into the large image view.
 */
package com.norlalio.marslive;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class ViewWeatherReport extends AppCompatActivity {


    public static String imgsrc;
    public ImageView weatherpic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_weather_report);
        // If the intent has no extras, getExtras returns null and the exception is swallowed, so
        // only the empty layout shows.
        try {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            imgsrc = extras.getString("IMGSRC");
            weatherpic = findViewById(R.id.largeImage);
            Glide.with(getApplicationContext()).load(imgsrc).into(weatherpic);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
