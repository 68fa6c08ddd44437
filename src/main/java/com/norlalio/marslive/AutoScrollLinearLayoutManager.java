/*
 * Supplies a linear layout manager whose smooth scroll moves at a fixed slow speed of one inch
 * every five seconds, whatever the distance. A list can therefore glide on by itself after a
 * single smoothScrollToPosition call.
 */
package com.norlalio.marslive;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager whose smooth scroll glides slowly, so a list drifts on by itself.
 */
public class AutoScrollLinearLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds to travel one inch.
     */
    private static final float MILLISECONDS_PER_INCH = 5000f;

    public AutoScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Returns milliseconds per pixel. At 160 dpi this is 5000 / 160 = 31.25 ms, and at
                // 480 dpi it is about 10.4 ms, so one inch still takes 5 s on either screen.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        // The scroller must know its target before startSmoothScroll runs it.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
