/*
 * Shows the score and elapsed seconds handed over by StartQuiz, saves them with a timestamp on a
 * background thread, and loads an interstitial ad. The ad is shown, if ready, when the back button
 * or the back action closes the screen. All setup happens in onCreate inside one try block, so a
 * failure at any step, such as missing extras, silently skips every step after it.
 */
package com.norlalio.marslive.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.norlalio.marslive.R;
import com.norlalio.marslive.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QuizResult extends AppCompatActivity {
    public TextView tvScore, tvCompletedIn;
    /**
     * Created and loaded in onCreate; both back paths read it to decide whether an ad can be
     * shown.
     */
    private InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result);
        try {
            //Retrieve bundle data from Question Activity
            Bundle extras = getIntent().getExtras();
            // Both values arrive as strings, for example "7" and "42", and are shown and stored as
            // text without parsing.
            final String score = extras.getString("score");
            final String completedin = extras.getString("completedin");

            //Get current date time to tag quiz score
            final String currentDateandTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
                    Locale.getDefault()).format(new Date());

            //Display Score and Completed In in the view
            tvScore = findViewById(R.id.tvScore);
            tvScore.setText(score + "/10");
            tvCompletedIn = findViewById(R.id.tvCompletedIn);
            tvCompletedIn.setText(completedin+" Seconds");

            //Save the user score in the database
            new Thread(new Runnable() {
                public void run() {
                    // Runs off the main thread so the database write does not block the screen;
                    // the activity neither waits for it nor checks its result.
                    Utils.writeNewScore(score, currentDateandTime, completedin);
                }
            }).start();

            MobileAds.initialize(QuizResult.this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {}
            });

            //Request non-personalised ads
            this.extras = new Bundle();
            this.extras.putString("npa", "1");

            mInterstitialAd = new InterstitialAd(QuizResult.this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.AdUnitID));

            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, this.extras)
                    .build();
            mInterstitialAd.loadAd(adRequest);

            findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The ad is shown only if loading has finished by the time of the tap; the
                    // screen finishes either way, so an unloaded ad is simply skipped.
                    if(mInterstitialAd.isLoaded())
                        mInterstitialAd.show();
                    else
                    {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }

                    finish();
                }
            });
        } catch (Exception ignored) {}
    }
    @Override
    public void onBackPressed() {
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }

        finish();
    }
}
