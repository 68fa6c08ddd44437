/*
 * Shows the home screen with the shared toolbar and drawer plus four cards. Each card opens one
 * section: weather, rover gallery, encyclopedia or quiz scores. Before opening the screen, a card
 * stores its fixed title in Utils.titleName.
 */
package com.norlalio.marslive.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.norlalio.marslive.R;
import com.norlalio.marslive.ToolbarSettings;
import com.norlalio.marslive.Utils;
import com.norlalio.marslive.ui.almanac.AlmanacDashboard;

/**
 * Home screen: one card for each of the app's screens.
 */
public class HomeActivity extends ToolbarSettings implements NavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must follow setContentView, because onCreateDrawer looks up the toolbar and drawer in
        // this layout.
        super.onCreateDrawer();

        openOnClick(R.id.cvWeather, ViewWeather.class, "Mars Weather");
        openOnClick(R.id.cvGallery, ViewPictures.class, "Rover Gallery");
        openOnClick(R.id.cvEncyclopedia, AlmanacDashboard.class, "Mars Encyclopedia");
        openOnClick(R.id.cvQuiz, QuizScoresRecycler.class, "Quiz");
    }

    /**
     * Sets the title in the click handler rather than here, so the value belongs to whichever card
     * was tapped last.
     */
    private void openOnClick(int card, final Class<?> screen, final String title) {
        findViewById(card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.titleName = title;
                startActivity(new Intent(HomeActivity.this, screen));
            }
        });
    }
}
