/*
 * Gives every test class that extends it one starting state and a few helpers. Before each test,
 * resetApp swaps the app's static Volley queue for one whose only network is the answers map,
 * records each requested URL, and resets the static flags and the Celsius preference. Tests
 * therefore fill answers before launching a screen, because the screen sends its first request
 * while it starts. settle and settleList give Volley's worker thread real time while moving the
 * main looper on, so responses posted back to the main thread get run; launch, openNext and tap
 * drive screens, and text and texts read them.
 */
package com.norlalio.marslive;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: a Volley queue in Utils.appQueue whose network answers from local data,
 * waiting for the main looper, taps, and opening the activity that the app started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class AppTestSupport {

    /** Local answers by a part of the URL; a URL that matches none fails as with no network. */
    protected final Map<String, String> answers = new HashMap<>();
    /**
     * Every URL the fake network was asked for, in arrival order; writes lock on the list because
     * they come from Volley's network thread, not the test thread.
     */
    protected final List<String> requested = new ArrayList<>();

    @Before
    public void resetApp() {
        // The queue is static and outlives a test, so the previous test's queue is stopped first,
        // ending its dispatcher threads before a new one replaces it.
        if (Utils.appQueue != null) {
            Utils.appQueue.stop();
        }
        // NoCache means no answer is served from a cache, so each request reaches this lambda; the
        // final argument gives the queue a single network thread.
        RequestQueue queue = new RequestQueue(new NoCache(), request -> {
            synchronized (requested) {
                requested.add(request.getUrl());
            }
            // The first key found inside the URL wins; when two keys match one URL, which wins
            // follows HashMap iteration order, which is not fixed.
            for (Map.Entry<String, String> answer : answers.entrySet()) {
                if (request.getUrl().contains(answer.getKey())) {
                    return new NetworkResponse(answer.getValue().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Volley hands this error to the request's error listener, so a screen whose URL
            // matches no answer takes its no-network path, as the gallery's failed-request test
            // expects.
            throw new NoConnectionError();
        }, 1);
        queue.start();
        Utils.appQueue = queue;
        // Static app state from an earlier test would leak into this one, so the context, network
        // text, title and both search lists are reset, and the temperature scale goes back to
        // Celsius.
        Utils.applicationContext = RuntimeEnvironment.getApplication();
        Utils.NetworkStatus = "Wifi enabled";
        Utils.titleName = "Home";
        Utils.ytSearchArrayList.clear();
        Utils.wikiSearchArrayList.clear();
        new AppCore(RuntimeEnvironment.getApplication()).setFarenheitPref(false);
    }

    protected static void settle(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds, each moving the main looper 50 ms of clock time and sleeping 10 ms
        // of real time so the network thread can post its result; that caps the wait near 3 s of
        // real time plus the work itself. A condition that never turns true does not fail here;
        // the caller's assert does.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // One more idle runs whatever the last response posted, so views bound in the round that
        // made done true are laid out before the caller reads them.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    protected static void settleList(Activity activity, int listId) throws InterruptedException {
        // Done once the list has one attached row, so it waits for data to arrive, not for every
        // row.
        settle(() -> ((RecyclerView) activity.findViewById(listId)).getChildCount() > 0);
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // first requests are already queued when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the activity that the app asked to start last. */
    protected static Activity openNext() throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // opened once; with none pending, the null intent throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    protected static String nextStarted() {
        // Like openNext, this consumes the intent, so each call reports a different start and
        // never the same one twice.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    protected static void tap(RecyclerView list, View row) {
        // Row left and top are relative to the list, the frame the list's own touch events use, so
        // this is the row's centre: a 300 by 80 row at left 0, top 120 is hit at (150, 160).
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 20 ms after the down, well under the long-press timeout, so it counts as a
        // tap; idling afterwards runs work the touch posted to the main thread.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    protected static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if root
        // holds no such view.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs database work off the main thread, as the app does, and waits for it. */
    protected static void offMainThread(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        // join makes the work's writes visible to the caller once it returns; an exception in work
        // ends only that thread and is not rethrown here.
        thread.join();
    }

    protected static List<String> texts(ViewGroup list, int id) {
        List<String> found = new ArrayList<>();
        // Only rows attached to the list are read, so adapter items that are not laid out are
        // missing from the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            found.add(text(list.getChildAt(i), id));
        }
        return found;
    }
}
