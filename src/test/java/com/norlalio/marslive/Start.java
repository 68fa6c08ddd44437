/*
 * Runs the app from its launcher intent under Robolectric and prints the visible text of the
 * splash and of the screen the splash starts. It does not extend AppTestSupport, so none of the
 * local answers or static resets apply here.
 */
package com.norlalio.marslive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, with Robolectric as its host, and prints each screen that opens.
 * Not a test: `mvn -q test -Dtest=Start` runs it, the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent names the splash; if the package had no launcher activity, it would
        // be null and show would throw.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = show(intent);
        // Two seconds of looper time let the splash start the next screen, whose intent is then
        // read from the splash's own shadow.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        show(shadowOf(splash).getNextStartedActivity());
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling first lets work posted during startup fill in texts before they are printed.
        ShadowLooper.idleMainLooper();
        System.out.println("== " + screen.getName());
        printTexts(activity.getWindow().getDecorView());
        return activity;
    }

    private static void printTexts(View view) {
        // A view that is not shown is skipped along with all its children, so hidden panels print
        // nothing.
        if (!view.isShown()) {
            return;
        }
        // Buttons and other TextView subclasses are printed too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
