/*
 * Shows one rover photo full size and, when the floating button is tapped, shows its camera, rover
 * and earth date in a snackbar. onCreate copies the four values from intent extras into static
 * fields, and the button handler reads them again on each tap.
 */
package com.norlalio.marslive.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.norlalio.marslive.R;

/**
 *  Handles rendering a large image and showing its details using a floating action button
 */
public class ViewPicture extends AppCompatActivity{
    public ImageView roverpic;
    /**
     * Static, so they are shared by every instance of this screen and hold the values from the
     * latest onCreate.
     */
    public static String imgsrc, earthdate, rover, camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_picture);

        try{
            //Receive image path from Bundle and populate in imageview
            Bundle extras = getIntent().getExtras();
            imgsrc = extras.getString("IMGSRC");
            earthdate = extras.getString("EARTHDATE");
            rover = extras.getString("ROVER");
            camera = extras.getString("CAMERA");

            roverpic = findViewById(R.id.largeImage);
            // Glide fetches the image from imgsrc in the background and sets it into the view when
            // it is ready.
            Glide.with(getApplicationContext()).load(imgsrc).into(roverpic);

            //Show camera, rover and earth date in a snackbar
            FloatingActionButton fab = findViewById(R.id.fab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Indefinite length keeps the snackbar up until the Dismiss action is tapped;
                    // a missing extra appears in the text as null.
                    final Snackbar snackbar = Snackbar.make(view, camera +", "+ rover +", "+ earthdate, Snackbar.LENGTH_INDEFINITE);
                    View snackbarView = snackbar.getView();

                    TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                    // Lets the joined text wrap over up to five lines.
                    textView.setMaxLines(5);
                    snackbarView.setBackgroundColor(Color.rgb(31, 34, 75));

                    snackbar.setAction("Dismiss", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });
                    snackbar.show();
                }
            });
        }catch (Exception ignored){

        }
    }
}
