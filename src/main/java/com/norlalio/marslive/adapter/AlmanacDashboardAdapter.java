/*
 * RecyclerView adapter that shows almanac entries as cards, each with a text description and a
 * Glide-loaded picture. onCreateViewHolder inflates a card and publishes its context to the shared
 * Utils.applicationContext. onBindViewHolder then fills the card from the AlmanacContent at that
 * position. The list is held by reference, so changes to it appear only after the adapter is
 * notified.
 */
package com.norlalio.marslive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norlalio.marslive.DownloadService;
import com.norlalio.marslive.R;
import com.norlalio.marslive.Utils;
import com.norlalio.marslive.model.AlmanacContent;

import java.util.List;

public class AlmanacDashboardAdapter extends RecyclerView.Adapter<AlmanacDashboardAdapter.ViewHolder> {

    public static DownloadService downloadService;
    private List<AlmanacContent> mAlmanacPics;
    private Context mContext;

    public AlmanacDashboardAdapter(List<AlmanacContent> mAlmanacPics, Context mContext) {
        this.mAlmanacPics = mAlmanacPics;
        this.mContext = mContext;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.almanacdashboarditem, parent, false);
        // Every holder creation overwrites this static context. Other adapters, such as
        // ViewPicturesAdapter, read it to inflate views and start activities.
        Utils.applicationContext = v.getContext();
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        AlmanacContent thisItem = mAlmanacPics.get(position);
        holder.details.setText(thisItem.details);

        // gifs and other pictures are loaded through Glide, off the main thread
        Glide.with(mContext).load(thisItem.picturename).into(holder.picture);
        // This is a substring test anywhere in the name. For example, both "dust.gif" and
        // "gifts.png" skip this block. Only non-matching items get adjustViewBounds and a stored
        // pictureUrl, and a recycled holder keeps whatever was set before.
        if (!thisItem.picturename.contains("gif")) {
            holder.picture.setAdjustViewBounds(true);
            holder.pictureUrl = thisItem.picturename;
        }
    }


    @Override
    public int getItemCount() {
        return mAlmanacPics.size();
    }

    //============================================
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView picture;
        public final TextView details;
        public String pictureUrl;

        public ViewHolder(View view) {
            super(view);

            mView = view;
            picture = view.findViewById(R.id.picture);
            details = view.findViewById(R.id.details);
        }

        @Override
        public String toString() {
            // Appends the description text in quotes so a holder can be identified in logs.
            return super.toString() + " '" + details.getText() + "'";
        }
    }
}
