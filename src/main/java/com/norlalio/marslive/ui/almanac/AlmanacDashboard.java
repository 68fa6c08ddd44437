/*
 * Builds the Mars encyclopedia screen: eight topic cards, a list of content items and a banner ad.
 * Each card opens AlmanacViewPager with a topic under "almanac" and a heading under "title". The
 * list is filled by observing AlmanacContentViewModel; each emission rebuilds the list with a
 * horizontal auto-scrolling layout, and tapping an item opens ViewMarsFacts. The banner is created
 * in onCreate, sized to the screen width in loadBanner, and released in onDestroy.
 */
package com.norlalio.marslive.ui.almanac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.norlalio.marslive.AutoScrollLinearLayoutManager;
import com.norlalio.marslive.R;
import com.norlalio.marslive.RecyclerItemClickListener;
import com.norlalio.marslive.ToolbarSettings;
import com.norlalio.marslive.adapter.AlmanacDashboardAdapter;
import com.norlalio.marslive.model.AlmanacContent;
import com.norlalio.marslive.model.AlmanacContentViewModel;

import java.util.ArrayList;

public class AlmanacDashboard extends ToolbarSettings implements NavigationView.OnNavigationItemSelectedListener {

    CardView overview, exploration;
    CardView moons;
    CardView geology;
    CardView volcanoes;
    CardView marsatmosphere;
    CardView mars2020;
    CardView fiction;
    /**
     * Holds the application context from onCreate. Card handlers and list taps start activities
     * through it, so each intent needs FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;


    /**
     * Replaced on every list emission, so it holds only the most recently built manager.
     */
    RecyclerView.LayoutManager RecyclerViewLayoutManager;
    AlmanacDashboardAdapter adapter;

    private FrameLayout adContainerView;
    AdView adView;
    /**
     * The network extras sent with the ad request, filled in loadBanner.
     */
    Bundle extras;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_almanac_dashboard);
        super.onCreateDrawer();
        context = getApplicationContext();

        // The view model is scoped to this activity, so it survives configuration changes.
        // Observing with this activity as owner delivers updates only while the activity is
        // started. contentObserver is a field initializer, so it is already set when this line
        // runs.
        AlmanacContentViewModel contentViewModel =  new ViewModelProvider(this).get(AlmanacContentViewModel.class);
        contentViewModel.getContentLiveData().observe(this,contentObserver);

        setTitle("Mars Encyclopedia");

        // The fields are bound to layout ids that differ from their names: overview to cvWeather,
        // exploration to cvEncyclopedia and volcanoes to cvQuiz. Each click handler below follows
        // the field, not the id.
        overview = findViewById(R.id.cvWeather);
        mars2020 = findViewById(R.id.cvmars2020);
        fiction = findViewById(R.id.cvGallery);
        exploration = findViewById(R.id.cvEncyclopedia);
        volcanoes = findViewById(R.id.cvQuiz);
        moons = findViewById(R.id.cvmoons);
        geology = findViewById(R.id.cvgeology);
        marsatmosphere = findViewById(R.id.cvatmosphere);

        // The ad view is built in code and attached to its container before loadBanner runs.
        // loadBanner relies on adView being non-null and sets its size before loading.
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.AdUnitID));
        adContainerView.addView(adView);
        loadBanner();

        // Every card follows the same pattern: a new Bundle with the topic and the heading, passed
        // as extras to AlmanacViewPager.
        overview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("almanac", "Mars Overview");
                b.putString("title", "Mars Overview");
                Intent intent = new Intent(context, AlmanacViewPager.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context, not from this activity.
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(b));
            }
        });

        mars2020.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("almanac", "Mars 2020");
                b.putString("title", "Mars 2020");
                Intent intent = new Intent(context, AlmanacViewPager.class);
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(b));
            }
        });

        fiction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("almanac", "Mars in fiction");
                b.putString("title", "Mars in Fiction");
                Intent intent = new Intent(context, AlmanacViewPager.class);
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(b));
            }
        });


        exploration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("almanac", "Mars Exploration Program");
                b.putString("title", "Mars Exploration Program");
                Intent intent = new Intent(context, AlmanacViewPager.class);
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(b));
            }
        });

        volcanoes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("almanac", "Volcanism on Mars");
                // The topic and the heading may differ; this card sends "Volcanism on Mars" as the
                // topic and "Mars Volcanoes" as the heading.
                b.putString("title", "Mars Volcanoes");
                Intent intent = new Intent(context, AlmanacViewPager.class);
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(b));
            }
        });

        moons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("almanac", "Moons of Mars");
                b.putString("title", "Mars Moons");

                Intent intent = new Intent(context, AlmanacViewPager.class);
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(b));
            }
        });

        marsatmosphere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("almanac", "Atmosphere of Mars");
                b.putString("title", "Mars Atmosphere");
                Intent intent = new Intent(context, AlmanacViewPager.class);
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(b));
            }
        });

        geology.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("almanac", "Geology of Mars");
                b.putString("title", "Geology of Mars");
                Intent intent = new Intent(context, AlmanacViewPager.class);
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(b));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling the superclass, so the base class's back handling is
        // not run.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the ad view before the activity is torn down. adView is always set in onCreate,
        // so it is non-null here.
        adView.destroy();
        super.onDestroy();
    }
    /**
     * Runs each time the view model publishes a list. It looks up the RecyclerView again and
     * installs a new adapter and layout manager, so the display always reflects the latest list.
     */
    Observer<ArrayList<AlmanacContent>> contentObserver = new Observer<ArrayList<AlmanacContent>>() {
        @Override
        public void onChanged(ArrayList<AlmanacContent> almanacContentArrayList) {

            // update UI
            RecyclerView myAlmanacList = findViewById(R.id.rvMarsFacts);

            RecyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());

            myAlmanacList.setLayoutManager(RecyclerViewLayoutManager);

            adapter = new AlmanacDashboardAdapter(almanacContentArrayList, context);
            myAlmanacList.setAdapter(adapter);

            // A scroller that aligns the target item with the start of the list. It is declared
            // locally so it can use this activity's getApplicationContext.
            class VerticalSmoothScroller extends LinearSmoothScroller {
                VerticalSmoothScroller() {
                    super(getApplicationContext());
                }

                @Override protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }

            }
            VerticalSmoothScroller smoothScroller = new VerticalSmoothScroller();
            // The target is the list size, one past the last index; for 6 items the target is
            // position 6.
            smoothScroller.setTargetPosition(almanacContentArrayList.size());
            // With smooth scrolling
            myAlmanacList.setLayoutManager(new AutoScrollLinearLayoutManager
                    (getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            // Scrolls toward position size(), for example 6 for a 6-item list, through the
            // auto-scroll manager.
            myAlmanacList.smoothScrollToPosition(almanacContentArrayList.size());

            // Each emission adds another touch listener to the same RecyclerView. After two
            // emissions, two listeners are attached, each holding its own list.
            myAlmanacList.addOnItemTouchListener(
                    new RecyclerItemClickListener(context, myAlmanacList, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {


                            // The tapped position indexes the list captured by this emission. Its
                            // picturename is sent to ViewMarsFacts as "picurl".
                            Intent intent = new Intent(context, ViewMarsFacts.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("picurl", almanacContentArrayList.get(position).picturename);
                            context.startActivity(intent);
                            // After opening the detail screen, the list scrolls on toward position
                            // size() again.
                            myAlmanacList.smoothScrollToPosition(almanacContentArrayList.size());

                        }

                        // Long presses are received but do nothing.
                        @Override
                        public void onLongItemClick(View view, int position) {

                        }
                    })
            );



        }
    };
    private void loadBanner() {
        // Create an ad request for non-personalized ads.
        extras = new Bundle();
        // The "npa" value "1" is attached as an AdMob network extra on the request built next.
        extras.putString("npa", "1");
        AdRequest adRequest =
                new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        // The size must be set before loadAd. It is computed from the current display each time
        // this runs.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }
    /**
     * Converts the screen width from pixels to density-independent pixels for the adaptive banner.
     * For example, 1080 px at density 2.75 gives 392.7, which truncates to 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


}
