/*
 * Stand-in for the YouTube Android Player API, which no registry here serves: a video renderer that renders nothing.
 * initialize reports success with a player that keeps the id of the video it was asked to load
 * and whether play() was called.
 */
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    public final StandInPlayer player = new StandInPlayer();

    public static class StandInPlayer implements YouTubePlayer {
        public String videoId;
        public boolean playing;

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
        }

        @Override
        public void play() {
            playing = true;
        }
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Success is reported at once, before initialize returns; the key is ignored.
        listener.onInitializationSuccess(this, player, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
