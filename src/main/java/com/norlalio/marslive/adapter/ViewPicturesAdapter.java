/*
 * RecyclerView adapter for rover photos, where each list element is a map with the keys img_src,
 * earth_date, rover.name, camera.full_name and camera.name. onBindViewHolder copies these values
 * into fields on the holder and has Glide load the image. Tapping a row bundles the stored values
 * and opens ViewPicture. Both inflation and activity launch go through the static
 * Utils.applicationContext, which must already be set, for example by another adapter, before any
 * row is created.
 */
package com.norlalio.marslive.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norlalio.marslive.R;
import com.norlalio.marslive.Utils;
import com.norlalio.marslive.ui.ViewPicture;

import java.util.HashMap;
import java.util.List;

public class ViewPicturesAdapter extends RecyclerView.Adapter<ViewPicturesAdapter.ViewHolder> {
    private List<Object> photos;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        public TextView camera;
        public ImageView picture;
        public String imagesrc;
        public String earthdate;
        public String rover;
        /**
         * One Bundle per holder, reused across clicks. Each click overwrites the same four keys
         * with the currently bound row's values.
         */
        Bundle extras = new Bundle();

        public ViewHolder(View v) {
            super(v);
            layout = v;
            camera = v.findViewById(R.id.camera);
            picture = v.findViewById(R.id.imageView);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    extras.putString("IMGSRC", imagesrc);
                    extras.putString("EARTHDATE", earthdate);
                    extras.putString("ROVER", rover);
                    extras.putString("CAMERA", camera.getText().toString());

                    // FLAG_ACTIVITY_NEW_TASK is needed because the launching context may not be an
                    // Activity.
                    Intent intent = new Intent(Utils.applicationContext, ViewPicture.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtras(extras);

                    Utils.applicationContext.startActivity(intent);

                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(Utils.applicationContext);
        View v = inflater.inflate(R.layout.item_pictures, parent, false);
        return new ViewHolder(v);
    }

    public ViewPicturesAdapter(List<Object> photos) {
        this.photos = photos;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Unchecked cast. A non-map element throws ClassCastException, and a missing key makes the
        // following toString calls throw NullPointerException.
        final HashMap<String, Object> photo = (HashMap<String, Object>) photos.get(position);
        holder.imagesrc = photo.get("img_src").toString();
        holder.earthdate = photo.get("earth_date").toString();
        Glide.with(Utils.applicationContext).load(photo.get("img_src")).into(holder.picture);
        HashMap<String, Object> rover = (HashMap<String, Object>) photo.get("rover");
        holder.rover = rover.get("name").toString();
        HashMap<String, Object> cam = (HashMap<String, Object>) photo.get("camera");
        // The caption is camera full name, short name and earth date joined by ", ". For example,
        // "Mast Camera, MAST, " followed by the date.
        holder.camera.setText(cam.get("full_name").toString() + ", " + cam.get("name").toString() + ", " + photo.get("earth_date").toString());
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}
