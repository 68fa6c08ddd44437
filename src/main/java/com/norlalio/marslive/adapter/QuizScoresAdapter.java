/*
 * RecyclerView adapter that lists past quiz results. For each Scores entry it shows the date, the
 * score out of 10, a medal image, a progress bar and the completion time. The score is stored as a
 * string and is parsed to an int twice during one bind: once to pick the medal and once for the
 * progress. A non-numeric score therefore throws NumberFormatException while binding.
 */
package com.norlalio.marslive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norlalio.marslive.R;
import com.norlalio.marslive.model.Scores;

import java.util.List;

public class QuizScoresAdapter extends RecyclerView.Adapter<QuizScoresAdapter.ViewHolder> {
    private List<Scores> scores;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        public TextView date;
        public TextView score;
        public TextView completedin;
        public ProgressBar scorepb;
        public ImageView scoreface;

        public ViewHolder(View v) {
            super(v);
            layout = v;
            date = v.findViewById(R.id.date);
            score = v.findViewById(R.id.score);
            completedin = v.findViewById(R.id.completedin);
            scorepb = v.findViewById(R.id.pbScore);
            scoreface = v.findViewById(R.id.scoreface);
        }
    }

    /**
     * Keeps the caller's list itself. Later changes to it need a notify call to show.
     */
    public QuizScoresAdapter(List<Scores> scores) {
        this.scores = scores;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_quiz_scores, parent, false);
        return new QuizScoresAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position){
        final Scores scorecard = scores.get(position);
        holder.date.setText(scorecard.getDate());
        // The string is shown as is, so a score of "7" displays as "7 / 10".
        holder.score.setText(scorecard.getScore() + " / 10");
        // Scores 0–4 show no medal, 5–7 bronze, 8–9 silver and 10 gold. Any other value, including
        // negatives, falls to the transparent default. Setting transparent explicitly clears a
        // medal left on a recycled row.
        switch (Integer.parseInt(scorecard.getScore()))  {
            case 0: holder.scoreface.setImageResource(android.R.color.transparent);
                break;
            case 1: holder.scoreface.setImageResource(android.R.color.transparent);
                break;
            case 2: holder.scoreface.setImageResource(android.R.color.transparent);
                break;
            case 3: holder.scoreface.setImageResource(android.R.color.transparent);
                break;
            case 4: holder.scoreface.setImageResource(android.R.color.transparent);
                break;
            case 5: holder.scoreface.setImageResource(R.drawable.bronzemedal);
                break;
            case 6: holder.scoreface.setImageResource(R.drawable.bronzemedal);
                break;
            case 7: holder.scoreface.setImageResource(R.drawable.bronzemedal);
                break;
            case 8: holder.scoreface.setImageResource(R.drawable.silvermedal);
                break;
            case 9: holder.scoreface.setImageResource(R.drawable.silvermedal);
                break;
            case 10: holder.scoreface.setImageResource(R.drawable.goldmedal);
                break;
            default: holder.scoreface.setImageResource(android.R.color.transparent);
                break;
        }
        // The progress is the raw score. For example, 7 sets progress 7, relative to whatever
        // maximum the layout gives the bar.
        holder.scorepb.setProgress(Integer.parseInt(scorecard.getScore()));

        // completedin is treated as a number of seconds, for example "42 seconds".
        holder.completedin.setText(scorecard.getCompletedin() + " seconds");
    }

    @Override
    public int getItemCount() {
        return scores.size();
    }

}
