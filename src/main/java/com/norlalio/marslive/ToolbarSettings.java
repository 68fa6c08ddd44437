/*
 * Serves as the base activity for the main screens and supplies their toolbar and navigation
 * drawer. A subclass calls setContentView and then onCreateDrawer, which finds the toolbar and
 * drawer views, shows Utils.titleName as the title and ticks the Fahrenheit item from AppCore.
 * Picking a drawer item either flips the stored Fahrenheit flag or sets Utils.titleName to the
 * item's title and starts the matching screen as a new activity.
 */
package com.norlalio.marslive;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.norlalio.marslive.ui.HomeActivity;
import com.norlalio.marslive.ui.QuizScoresRecycler;
import com.norlalio.marslive.ui.ViewPictures;
import com.norlalio.marslive.ui.ViewWeather;
import com.norlalio.marslive.ui.almanac.AlmanacDashboard;

/**
 * The toolbar and navigation drawer that the app's main screens share; their layouts hold the
 * toolbar, drawer_layout and nav_view.
 */
public class ToolbarSettings extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set only by onCreateDrawer, so onNavigationItemSelected works only after that call.
     */
    private DrawerLayout drawer;

    /**
     * Call right after setContentView.
     */
    protected void onCreateDrawer() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Utils.titleName is set by whichever code started this screen, such as the home cards or
        // this drawer.
        getSupportActionBar().setTitle(Utils.titleName);
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match whether the drawer is currently open or
        // closed.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The check mark is taken from the stored preference each time a screen is built.
        navigationView.getMenu().findItem(R.id.nav_farenheit).setChecked(new AppCore(getApplicationContext()).farenheitPref());
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer.closeDrawer(GravityCompat.START);
        if (item.getItemId() == R.id.nav_farenheit) {
            AppCore appCore = new AppCore(getApplicationContext());
            // Flips the stored flag and then reads it back, so the check mark shows what was
            // actually stored.
            appCore.setFarenheitPref(!appCore.farenheitPref());
            item.setChecked(appCore.farenheitPref());
            return true;
        }
        // Each destination opens a new activity on top, even when it is the screen already
        // showing. Any other item id returns false and starts nothing.
        Class<?> screen;
        if (item.getItemId() == R.id.nav_home) {
            screen = HomeActivity.class;
        } else if (item.getItemId() == R.id.nav_weather) {
            screen = ViewWeather.class;
        } else if (item.getItemId() == R.id.nav_gallery) {
            screen = ViewPictures.class;
        } else if (item.getItemId() == R.id.nav_almanac) {
            screen = AlmanacDashboard.class;
        } else if (item.getItemId() == R.id.nav_quiz) {
            screen = QuizScoresRecycler.class;
        } else {
            return false;
        }
        // The title is stored before startActivity so that the new screen's onCreateDrawer can
        // show it.
        Utils.titleName = item.getTitle().toString();
        startActivity(new Intent(this, screen));
        return true;
    }
}
