/*
 * Tests the almanac screens under Robolectric through the helpers in AppTestSupport. The dashboard
 * must list eleven facts, and a tap on a fact or on the quiz card must open the matching screen. A
 * topic pager must show Wikipedia, YouTube and Google Scholar pages for its topic. YouTube results
 * must be capped at ten and reused for a repeated search. A recreated pager must keep its own
 * topic even when shared state was lost. Rows must bind without waiting for their pictures.
 */
package com.norlalio.marslive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.norlalio.marslive.adapter.AlmanacDashboardAdapter;
import com.norlalio.marslive.model.AlmanacContent;
import com.norlalio.marslive.model.AlmanacContentViewModel;
import com.norlalio.marslive.model.YouTubeData;
import com.norlalio.marslive.ui.almanac.AlmanacDashboard;
import com.norlalio.marslive.ui.almanac.AlmanacGoogleFrag;
import com.norlalio.marslive.ui.almanac.AlmanacTwitterFrag;
import com.norlalio.marslive.ui.almanac.AlmanacVideoFrag;
import com.norlalio.marslive.ui.almanac.AlmanacViewPager;
import com.norlalio.marslive.ui.almanac.AlmanacWikiFrag;
import com.norlalio.marslive.ui.almanac.YouTubeVideoAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlmanacTest extends AppTestSupport {

    private static String videos(int count) {
        List<String> items = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            items.add("{\"id\":{\"videoId\":\"vid" + i + "\"},\"snippet\":{\"title\":\"Video " + i + "\",\"channelTitle\":\"Channel " + i
                    + "\",\"thumbnails\":{\"high\":{\"url\":\"file:///thumbnails/" + i + ".jpg\"}}}}");
        }
        return "{\"items\":[" + String.join(",", items) + "]}";
    }

    /**
     * The topic goes into both the title and almanac extras.
     */
    private static Intent topic(String topic) {
        return new Intent().putExtra("title", topic).putExtra("almanac", topic);
    }

    private static AlmanacViewPager openTopic(String topic) {
        return launch(AlmanacViewPager.class, topic(topic));
    }

    /**
     * Returns the view of the first hosted fragment of the given type. It throws AssertionError
     * when there is none, so a missing page fails the test at the point of lookup.
     */
    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Reads, through the Robolectric shadow, the last URL loaded into the page's WebView with id
     * webView.
     */
    private static String url(View page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /**
     * Waits until the video page has drawn at least one row, then looks the list up again to
     * return it.
     */
    private static RecyclerView videoList(FragmentActivity pager) throws InterruptedException {
        settle(() -> ((RecyclerView) page(pager, AlmanacVideoFrag.class).findViewById(R.id.rvWeatherInsight)).getChildCount() > 0);
        return page(pager, AlmanacVideoFrag.class).findViewById(R.id.rvWeatherInsight);
    }

    private long youTubeRequests() {
        return requested.stream().filter(url -> url.contains("youtube")).count();
    }

    /**
     * Every string asserted here comes from the content and layouts the app ships with.
     */
    @Test
    public void dashboardListsElevenFactsAndOpensFactsAndTopics() throws Exception {
        Activity dashboard = launch(AlmanacDashboard.class, new Intent());
        settleList(dashboard, R.id.rvMarsFacts);
        RecyclerView facts = dashboard.findViewById(R.id.rvMarsFacts);
        assertEquals(11, facts.getAdapter().getItemCount());

        View fact = facts.getChildAt(0);
        tap(facts, fact);
        // The expected picture is read from the view model at the tapped row's adapter position,
        // so the test does not depend on the order of the facts.
        String expected = new AlmanacContentViewModel().getContentLiveData().getValue()
                .get(facts.getChildAdapterPosition(fact)).picturename;
        Intent opened = shadowOf(dashboard.getApplication()).getNextStartedActivity();
        assertEquals(expected, opened.getStringExtra("picurl"));

        dashboard.findViewById(R.id.cvQuiz).performClick();
        Activity pager = openNext();
        assertEquals("Volcanism on Mars", pager.getIntent().getStringExtra("almanac"));
        assertEquals("Mars Volcanoes", text(pager.getWindow().getDecorView(), R.id.tvAlmanacTitle));
    }

    @Test
    public void topicPagerShowsWikipediaVideosAndScholar() throws Exception {
        // The two titles asserted below can only come from this reply.
        answers.put("youtube", videos(2));
        AlmanacViewPager pager = openTopic("Mars Overview");
        TabLayout tabs = pager.findViewById(R.id.tabs);
        ViewPager pages = pager.findViewById(R.id.view_pager);
        assertEquals(3, tabs.getTabCount());
        assertEquals(Arrays.asList("Wikipedia", "YouTube", "Google Scholar"), Arrays.asList(
                pages.getAdapter().getPageTitle(0), pages.getAdapter().getPageTitle(1), pages.getAdapter().getPageTitle(2)));
        // The Wikipedia page for Mars Overview must load the plain Mars article.
        assertEquals("https://en.wikipedia.org/wiki/Mars", url(page(pager, AlmanacWikiFrag.class)));

        RecyclerView videos = videoList(pager);
        assertEquals(Arrays.asList("Video 1", "Video 2"), texts(videos, R.id.tvVideoTitle));
        // Tapping the second row must hand vid2 to the player, start playing it, and label it with
        // the title and channel from the reply.
        videos.getChildAt(1).performClick();
        Activity player = openNext();
        YouTubePlayerFragment.StandInPlayer played =
                ((YouTubePlayerFragment) player.getFragmentManager().findFragmentById(R.id.youtube_fragment)).player;
        assertEquals("vid2", played.videoId);
        assertTrue(played.playing);
        assertEquals("Video 2\nFrom YouTube Channel: Channel 2", text(player.getWindow().getDecorView(), R.id.searchLabel));

        // The looper is idled so that switching to the third page takes effect before its WebView
        // URL is read.
        pages.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals("https://scholar.google.com/scholar?q=Mars%20Overview&oq=", url(page(pager, AlmanacGoogleFrag.class)));

        // Exactly one YouTube request is made, and the topic appears URL-encoded as the q
        // parameter. Opening the same topic again shows the same two videos with no second
        // request, because the results are kept per search word.
        assertEquals(1, youTubeRequests());
        assertTrue(requested.stream().anyMatch(url -> url.contains("&q=Mars%20Overview&key=")));
        assertEquals(Arrays.asList("Video 1", "Video 2"), texts(videoList(openTopic("Mars Overview")), R.id.tvVideoTitle));
        assertEquals(1, youTubeRequests());
    }

    @Test
    public void youTubeResultsKeepAtMostTen() throws Exception {
        // The reply holds 12 videos, but the list and the shared Utils.ytSearchArrayList each keep
        // only 10.
        answers.put("youtube", videos(12));
        assertEquals(10, videoList(openTopic("Mars Moons")).getAdapter().getItemCount());
        assertEquals(10, Utils.ytSearchArrayList.size());
    }

    @Test
    public void twitterFragmentLoadsItsSearchWhenHosted() {
        AlmanacViewPager host = openTopic("Mars 2020");
        // commitNow attaches the fragment synchronously, so its WebView has loaded by the time it
        // is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AlmanacTwitterFrag("Mars 2020")).commitNow();
        assertEquals("https://twitter.com/search?q=Mars%202020", url(page(host, AlmanacTwitterFrag.class)));
    }

    @Test
    public void aRecreatedTopicPagerKeepsItsOwnTopic() {
        answers.put("youtube", videos(2));
        // Each pager is moved to its video page, and a second topic is opened afterwards, so
        // shared state last reflects Moons of Mars.
        ActivityController<AlmanacViewPager> first = Robolectric.buildActivity(AlmanacViewPager.class, topic("Mars 2020")).setup();
        ((ViewPager) first.get().findViewById(R.id.view_pager)).setCurrentItem(1);
        AlmanacViewPager second = openTopic("Moons of Mars");
        ((ViewPager) second.findViewById(R.id.view_pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();

        // As in a new process, nothing shared is set when the saved fragments come back.
        RequestQueue local = Utils.appQueue;
        // Clears what a fresh process would lack. recreate must then build a new queue, which is
        // stopped before the test's own queue is restored.
        Utils.applicationContext = null;
        Utils.appQueue = null;
        first.recreate();
        Utils.appQueue.stop();
        Utils.appQueue = local;
        // The recreated pager must use its own topic, Mars 2020. The Wikipedia URL keeps the raw
        // space, and the Scholar URL encodes it as %20.
        assertEquals("https://en.wikipedia.org/wiki/Mars 2020", url(page(first.get(), AlmanacWikiFrag.class)));
        assertEquals("https://scholar.google.com/scholar?q=Mars%202020&oq=", url(page(first.get(), AlmanacGoogleFrag.class)));
    }

    @Test
    public void rowsAreBoundWithoutWaitingForTheirPictures() throws Exception {
        // The socket accepts connections on the loopback address but never answers. A daemon timer
        // closes it after 6 s so the test can end.
        ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    silent.close();
                } catch (IOException ignored) {
                }
            }
        }, 6000);
        String picture = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + silent.getLocalPort() + "/picture.jpg";
        Context app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);

        long start = System.nanoTime();
        AlmanacDashboardAdapter facts = new AlmanacDashboardAdapter(Arrays.asList(new AlmanacContent(picture, "Mars Moons")), app);
        facts.onBindViewHolder(facts.onCreateViewHolder(parent, 0), 0);
        YouTubeVideoAdapter videos = new YouTubeVideoAdapter(app, Arrays.asList(new YouTubeData("Mars", "vid1", "Video 1", "Channel 1", picture)));
        videos.onBindViewHolder(videos.onCreateViewHolder(parent, 0), 0);
        // Creating and binding one row of each adapter must finish within 4 s, which is less than
        // the 6 s the silent picture server stays open.
        assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(4));
    }
}
