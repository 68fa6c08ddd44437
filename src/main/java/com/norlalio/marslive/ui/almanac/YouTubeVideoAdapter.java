/*
 * Lists YouTube results in a RecyclerView and opens the player when a row is tapped. Each row
 * shows the thumbnail, title and channel of the YouTubeData at its position. onBindViewHolder also
 * copies the id, title and channel into holder fields. The click listener, set once per holder,
 * reads those fields at tap time, so a recycled row opens whatever video it was last bound to. A
 * tap packs the fields into extras and starts ViewYouTubeVideo from the shared Utils application
 * context.
 */
package com.norlalio.marslive.ui.almanac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norlalio.marslive.R;
import com.norlalio.marslive.Utils;
import com.norlalio.marslive.model.YouTubeData;

import java.util.List;

public class YouTubeVideoAdapter extends RecyclerView.Adapter<YouTubeVideoAdapter.ViewHolder> {

    /**
     * Held by reference; getItemCount reads its live size, so the owner's changes appear only
     * after a matching notify call.
     */
    private List<YouTubeData> mYouTubeData;
    private Context context;

    public YouTubeVideoAdapter(Context ctx, List<YouTubeData> dataItems) {
        context = ctx;
        mYouTubeData = dataItems;
    }

    public void add(YouTubeData dataItem) {

    }

    @Override
    public YouTubeVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youtube_videos, parent, false);
        return new YouTubeVideoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(YouTubeVideoAdapter.ViewHolder holder, int position) {

        YouTubeData ytDataItem = mYouTubeData.get(position);

        // Glide fetches the thumbnail off the main thread; a failure only leaves the image unset.
        Glide.with(holder.ivVideoThumbnail).load(ytDataItem.videothumbnail).into(holder.ivVideoThumbnail);
        // Stored on the holder so the click listener, created once in the constructor, uses this
        // binding's values.
        holder.videoId = ytDataItem.videoid;
        holder.tvVideotitle.setText(ytDataItem.videotitle);
        holder.videoTitle = ytDataItem.videotitle;
        holder.tvVideochannel.setText(ytDataItem.videochannel);
        holder.videoChannel = ytDataItem.videochannel;

    }

    @Override
    public int getItemCount() {
        return mYouTubeData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivVideoThumbnail;
        public TextView tvVideotitle;
        public TextView tvVideochannel;
        public View layout;
        public String videoTitle;
        public String videoId;
        public String videoChannel;
        /**
         * One Bundle per holder, reused on each tap; the same three keys are overwritten every
         * time.
         */
        Bundle extras = new Bundle();


        public ViewHolder(View v) {
            super(v);
            layout = v;
            ivVideoThumbnail = v.findViewById(R.id.ivVideoThumbnail);
            tvVideotitle = v.findViewById(R.id.tvVideoTitle);
            tvVideochannel = v.findViewById(R.id.tvVideoChannel);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    extras.putString("VIDEOID", videoId);
                    extras.putString("VIDEOCHANNEL", videoChannel);
                    extras.putString("VIDEOTITLE", videoTitle);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                    // application context. Utils.applicationContext must already be non-null here;
                    // AlmanacWikiFrag.onCreate is one place that fills it.
                    final Intent intent = new Intent(Utils.applicationContext, ViewYouTubeVideo.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(extras);
                    Utils.applicationContext.startActivity(intent);
                }
            });
        }

    }
}
