/*
 * RecyclerView adapter that renders one card per sol weather report. Each card shows the sol
 * number, season, reformatted earth date, UTC range and rounded temperature, wind and pressure
 * values. The adapter tracks one selected position: binding gives that card a highlight colour,
 * and tapping a card moves the selection and rebinds the old and new positions. The rover name
 * passed in decides, when each holder is built, whether the pressure panel is shown. The wind
 * panel is always hidden.
 */
package com.norlalio.marslive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norlalio.marslive.R;
import com.norlalio.marslive.Utils;
import com.norlalio.marslive.model.Weather;

import java.text.ParseException;
import java.util.List;

public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.ViewHolder> {

    /**
     * Parses firstUTC. The output pattern renders a two-digit day, short month name and four-digit
     * year.
     */
    public static final String DATE_INPUT_FORMAT = "yyyy-MM-dd'T'HH:mm:SSXXX";
    public static final String DATE_OUTPUT_FORMAT = "dd-MMM-yyyy";
    private static int lastClickedPosition = -1;
    private String mRover;
    private List<Weather> mWeather;
    /**
     * Position of the highlighted card. It starts at 0, so the first report is highlighted before
     * any tap.
     */
    private int selectedItem;
    private String strEarthDate;
    private Context context;
    private String strDateFormatted;

    public WeatherAdapter(Context context, List<Weather> mWeatherList, String rover) {
        this.context = context;
        mWeather = mWeatherList;
        selectedItem = 0;
        mRover = rover;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_weather, parent, false);
        return new WeatherAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Weather weatherreport = mWeather.get(position);
        holder.sol.setText("Sol " + weatherreport.sol);
        holder.season.setText(weatherreport.season);

        // These values are stored in fields, but each bind overwrites them and only this method
        // reads them.
        strEarthDate = weatherreport.firstUTC;
        try {
            // A ParseException here skips everything else in the try block (UTC, readings and
            // colours). The stack trace is printed, and a recycled card keeps its previous text.
            strDateFormatted = Utils.formatDateFromDateString(DATE_INPUT_FORMAT, DATE_OUTPUT_FORMAT, strEarthDate);
            holder.earthdate.setText(strDateFormatted);

            holder.first_UTC.setText(weatherreport.firstUTC);
            holder.last_UTC.setText(weatherreport.lastUTC);

            String maxATTemp = weatherreport.maxATTemp;
            // Maximum values skip both null and empty strings. The minimum values below check only
            // null, so an empty minimum still reaches Utils.
            if (maxATTemp != null && !maxATTemp.isEmpty()) {
                maxATTemp = Utils.RoundandAddScale(maxATTemp);
                holder.maxATTemp.setText(maxATTemp);
            }

            String minATTemp = weatherreport.minATTemp;
            if (minATTemp != null) {
                minATTemp = Utils.RoundandAddScale(minATTemp);
                holder.minATTemp.setText(minATTemp);
            }
            String maxHWS = weatherreport.maxHWS;
            if (maxHWS != null && !maxHWS.isEmpty()) {
                maxHWS = Utils.RoundUp(maxHWS);
                holder.maxHWS.setText(maxHWS);
            }

            String minHWS = weatherreport.minHWS;
            if (minHWS != null) {
                minHWS = Utils.RoundUp(minHWS);
                holder.minHWS.setText(minHWS);
            }

            String maxPRE = weatherreport.maxPRE;
            if (maxPRE != null && !maxPRE.isEmpty()) {
                maxPRE = Utils.RoundUp(maxPRE);
                holder.maxPRE.setText(maxPRE);
            }

            String minPRE = weatherreport.minPRE;
            if (minPRE != null) {
                minPRE = Utils.RoundUp(minPRE);
                holder.minPRE.setText(minPRE);
            }


            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorWeatherCard));
            // Whatever colour the card had, it is reset to the plain background on each bind. A
            // recycled card that was selected therefore loses its highlight, and only selectedItem
            // gets the highlight below.
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorWeatherBackground));
            holder.cardView.setContentPadding(10, 10, 10, 10);

            if (selectedItem == position) {
                holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorWeatherSelectedBG));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //======================================================
        // Select the tapped report
        //======================================================

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int previousItem = selectedItem;
                selectedItem = position;
                notifyItemChanged(previousItem);
                notifyItemChanged(position);
            }
        });

        // Returning true consumes every touch event. Down, move and up each trigger the same
        // reselect-and-notify steps, and the click listener above does not receive the gesture.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int previousItem = selectedItem;
                selectedItem = position;
                notifyItemChanged(previousItem);
                notifyItemChanged(position);

                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mWeather.size();
    }


    public void add(Weather weather) {

    }

    /**
     * Caches the card's views. The wind card is hidden for every holder, and the pressure card
     * only when the rover is exactly "Curiosity". The comparison is case-sensitive, and a null
     * rover name throws here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        public CardView cardView;
        public CardView cvHWSInfo;
        public CardView cvPREInfo;
        public TextView sol;
        public TextView earthdate;
        public TextView season;
        public TextView first_UTC;
        public TextView last_UTC;
        public TextView maxATTemp;
        public TextView minATTemp;
        public TextView maxHWS;
        public TextView minHWS;


        public TextView maxPRE;
        public TextView minPRE;


        public ViewHolder(final View v) {
            super(v);
            layout = v;
            sol = v.findViewById(R.id.tvSol);
            earthdate = v.findViewById(R.id.tvEarthDate);
            season = v.findViewById(R.id.tvSeason);
            first_UTC = v.findViewById(R.id.tvFirst_UTC);
            last_UTC = v.findViewById(R.id.tvLast_UTC);
            minATTemp = v.findViewById(R.id.tvMinATTemp);
            maxATTemp = v.findViewById(R.id.tvMaxATTemp);
            minHWS = v.findViewById(R.id.tvMinHWS);
            maxHWS = v.findViewById(R.id.tvMaxHWS);
            minPRE = v.findViewById(R.id.tvMinPRE);
            maxPRE = v.findViewById(R.id.tvMaxPRE);

            cardView = v.findViewById(R.id.cvAboutAppText);
            cvHWSInfo = v.findViewById(R.id.cvHWS);
            cvPREInfo = v.findViewById(R.id.cvPRE);
            cvHWSInfo.setVisibility(View.GONE);
            if (mRover.equals("Curiosity"))
                cvPREInfo.setVisibility(View.GONE);
        }
    }


}
