/*
 * Plays one YouTube video. onCreate copies the video id, channel and title from the intent extras
 * into static fields. It starts the player fragment's initialization with this activity as the
 * callback, and labels the screen with the title and channel. When the player is ready,
 * onInitializationSuccess loads and plays the video unless the player was restored.
 */
package com.norlalio.marslive.ui.almanac;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.norlalio.marslive.R;

public class ViewYouTubeVideo extends AppCompatActivity implements YouTubePlayer.OnInitializedListener  {

    private YouTubePlayer youTubePlayer;
    /**
     * These fields are static, so every launch overwrites them, and the callback reads the id from
     * here rather than from the intent.
     */
    public static String videoid;
    public static String videochannel;
    public static String videotitle;
    TextView searchTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_you_tube_video);
        Bundle extras = getIntent().getExtras();
        videoid = extras.getString("VIDEOID");
        videochannel = extras.getString("VIDEOCHANNEL");
        videotitle = extras.getString("VIDEOTITLE");
        // Initialization completes asynchronously, so the label below is set before playback
        // starts.
        setYouTubeView();
        searchTextView = findViewById(R.id.searchLabel);
        searchTextView.setText(videotitle + "\nFrom YouTube Channel: " + videochannel);
    }

    private void setYouTubeView() {
        // YouTubePlayerFragment is a platform fragment, so it is found through the framework
        // fragment manager and not the support one.
        YouTubePlayerFragment youTubePlayerFragment =
                (YouTubePlayerFragment) getFragmentManager().
                        findFragmentById(R.id.youtube_fragment);
        youTubePlayerFragment.initialize(getResources()
                .getString(R.string.youtubeapiurl), this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {
        // A restored player keeps its own state, so nothing is reloaded and youTubePlayer stays
        // unassigned.
        if (!wasRestored) {
            youTubePlayer = player;
            if (videoid != null) {
                youTubePlayer.loadVideo(videoid);
            }
            // play is called even when videoid is null and no video was loaded.
            youTubePlayer.play();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult youTubeInitializationResult) {

    }

}
