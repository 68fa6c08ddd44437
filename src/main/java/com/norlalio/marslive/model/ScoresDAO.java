/*
 * Declares the score table operations: storing one score, where a row with a conflicting key is
 * replaced, reading every row, and deleting all rows.
 */
package com.norlalio.marslive.model;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao // data access object
public interface ScoresDAO {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addScore(Scores scores);

    @Query("SELECT * FROM Scores")
    List<Scores> getAllScores();

    @Query("DELETE FROM scores")
    public void removeAllScores();
}
