/*
 * Shows an animated splash image, records the network type and ad consent into shared static
 * fields on Utils, then opens the home screen after a fixed delay. onCreate first stores the
 * application context in Utils, because the ad, animation and consent calls below read it from
 * there. The network check and the consent request start at once. The home screen is opened by a
 * delayed handler callback two seconds later, without waiting for the consent answer, which may
 * arrive before or after it.
 */
package com.norlalio.marslive.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.norlalio.marslive.R;
import com.norlalio.marslive.Utils;
import com.norlalio.marslive.model.AppDatabase;

/**
 *
 * Splash screen which checks the network state and ad consent, then opens the home screen
 */
public class Splash extends AppCompatActivity {
    private static final String TAG = "Splash";
    /**
     * Delay in milliseconds before the handler opens the home screen.
     */
    private final int SPLASH_DISPLAY_LENGTH = 2000;
    private AppDatabase database;
    private static final String PUBLISHER_ID = "pub-0000000000000000";
    private static final String PRIVACY_URL = "https://policies.google.com/privacy?hl=en-US";
    private static final String MARKET_URL_PAID_VERSION =
            "market://details?id=com.example.app.pro";

    ImageView image;
    TextView welcomeText;
    Animation bottomAnim;
    Animation blinkAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        image = findViewById(R.id.ivSplash);
        welcomeText = findViewById(R.id.tvWelcomeText);
        Utils.applicationContext = getApplicationContext();

        try {
            MobileAds.initialize(Utils.applicationContext);

            bottomAnim = AnimationUtils.loadAnimation(Utils.applicationContext, R.anim.splash_animation);
            blinkAnim = AnimationUtils.loadAnimation(Utils.applicationContext, R.anim.splash_blink);

            image.setAnimation(bottomAnim);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        //Check if the network state permission is available
        //If not request permission
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED)
        {
            // Request code 1 tags the result; the connectivity check below runs immediately rather
            // than waiting for the user's answer.
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_NETWORK_STATE}, 1);
        }

        //get connectivity manager
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        //get active network
        NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
        // Cleared first so a value from an earlier launch does not remain; a connected network
        // that is neither Wi-Fi nor mobile leaves it empty.
        Utils.NetworkStatus = "";

        //if wifi type available network
        if(activeNetwork != null){
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
            {
                Utils.NetworkStatus = "Wifi enabled";
            }
            else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
            {
                Utils.NetworkStatus = "Mobile data enabled";
            }
        }else{
            Utils.NetworkStatus = "No internet";
        }

        final ConsentInformation consentInformation = ConsentInformation.getInstance(Utils.applicationContext);
        String[] publisherIds = {PUBLISHER_ID};
        // Asynchronous: the listener fires later on success or failure, and a failure leaves
        // Utils.personalisedAds unchanged.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                if(consentInformation.isRequestLocationInEeaOrUnknown()){
                    // Only users whose location is in the EEA or unknown have the flag set here,
                    // true for personalised consent and false for any other status; for everyone
                    // else the flag keeps its earlier value.
                    if(consentStatus == ConsentStatus.PERSONALIZED){
                        Utils.personalisedAds = true;
                    }else{
                        Utils.personalisedAds = false;
                    }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });

        //display animation for 2 seconds before opening the home screen
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                try{

                    //Store the notification extra, if any
                    Utils.ifNotification="";
                    // Bundle.getString returns null when the key is absent, so ifNotification can
                    // end up null even though it was set to an empty string just before.
                    Bundle extras = getIntent().getExtras();
                    if (extras != null) {
                        Utils.ifNotification = extras.getString("notification");
                    }

                    //Start Home activity after the animation is complete
                    Utils.titleName = "Home";
                     Intent mainIntent = new Intent(Splash.this,HomeActivity.class);
                    Splash.this.startActivity(mainIntent);
                    // Finishing removes the splash from the back stack, so pressing back on the
                    // home screen does not return here.
                    Splash.this.finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //return the resource id of the named drawable
    public int getImage(String imageName) {

        // getIdentifier returns 0 when no drawable has this name, so callers should treat 0 as not
        // found.
        return getResources().getIdentifier(imageName, "drawable", getPackageName());
    }
}
