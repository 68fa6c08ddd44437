package com.norlalio.marslive.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One finished quiz; the date is the key, so a score on the same date replaces the old one.
 */
@Entity
public class Scores {

    /**
     * The key column is NOT NULL, so a score needs a date to be stored.
     */
    @PrimaryKey
    @NonNull
    private String date;
    private String score;
    private String completedin;

    /**
     * The argument order is score, date, completedin, unlike the field order; callers must keep
     * that order.
     */
    public Scores(String score, @NonNull String date, String completedin) {
        this.score = score;
        this.date = date;
        this.completedin = completedin;
    }

    @NonNull
    public String getDate() {
        return date;
    }

    public String getScore() {
        return score;
    }

    public String getCompletedin() {
        return completedin;
    }
}
