/*
 * Checks navigation from the start screens: the splash hands over to home after two seconds of
 * looper time and sets the shared static state, each home card and its matching drawer item start
 * the same screen, and the drawer's Fahrenheit item changes the scale the weather list then uses.
 */
package com.norlalio.marslive;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.norlalio.marslive.ui.HomeActivity;
import com.norlalio.marslive.ui.QuizScoresRecycler;
import com.norlalio.marslive.ui.Splash;
import com.norlalio.marslive.ui.ViewPictures;
import com.norlalio.marslive.ui.ViewWeather;
import com.norlalio.marslive.ui.almanac.AlmanacDashboard;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTestSupport {

    @Test
    public void splashOpensHomeAfterTwoSeconds() {
        // NetworkStatus starts as null, so the assertion below shows that the splash itself set
        // it.
        Utils.NetworkStatus = null;
        Activity splash = launch(Splash.class, new Intent().putExtra("notification", "Dust storm"));
        // Only the main looper clock moves here, so the splash's delayed start runs with no real
        // wait.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(), nextStarted());
        assertEquals("Dust storm", Utils.ifNotification);
        assertEquals("Home", Utils.titleName);
        assertEquals("Mobile data enabled", Utils.NetworkStatus);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeCardsAndDrawerOpenTheirScreens() {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        int[] cards = {R.id.cvWeather, R.id.cvGallery, R.id.cvEncyclopedia, R.id.cvQuiz};
        int[] items = {R.id.nav_weather, R.id.nav_gallery, R.id.nav_almanac, R.id.nav_quiz};
        Class<?>[] screens = {ViewWeather.class, ViewPictures.class, AlmanacDashboard.class, QuizScoresRecycler.class};
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // cards, items and screens are parallel arrays: index i pairs a card and a drawer item
        // with the screen both must start. Each nextStarted consumes its intent, so the drawer
        // assertion cannot pass on the intent the card started.
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted());
            drawer.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), nextStarted());
        }
        drawer.getMenu().performIdentifierAction(R.id.nav_home, 0);
        assertEquals(HomeActivity.class.getName(), nextStarted());
        assertEquals("Home", Utils.titleName);
    }

    @Test
    public void drawerFahrenheitTurnsTheWeatherToFahrenheit() throws Exception {
        // One InSight sol with -62.3 as its average and minimum temperature; in Fahrenheit that is
        // -62.3 × 9/5 + 32 = -80.14, shown rounded as -80°F.
        answers.put("insight_weather", WeatherTest.insight("\"675\"", WeatherTest.sol("675", "-62.3", "5.1")));
        HomeActivity home = launch(HomeActivity.class, new Intent());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_farenheit, 0);
        assertTrue(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_farenheit).isChecked());

        // The weather screen opens after the preference has changed, so its first load is
        // formatted in the new scale.
        home.findViewById(R.id.cvWeather).performClick();
        Activity weather = openNext();
        settleList(weather, R.id.rvWeatherInsight);
        RecyclerView insight = weather.findViewById(R.id.rvWeatherInsight);
        assertEquals("-80°F", text(insight.getChildAt(0), R.id.tvMinATTemp));
    }
}
