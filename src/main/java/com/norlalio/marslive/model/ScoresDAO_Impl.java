/*
 * Carries out the ScoresDAO operations against the Scores table through Room's runtime classes.
 * The constructor prepares an insert adapter and a reusable delete statement, and both depend on
 * the database passed in. Writes run inside a transaction that commits only if the statement
 * finishes. Reads map each cursor row to a new Scores object.
 */
package com.norlalio.marslive.model;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScoresDAO_Impl implements ScoresDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Scores> __insertionAdapterOfScores;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllScores;

  public ScoresDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert lists its columns as date, score, completedin, and bind must fill parameters 1, 2
    // and 3 in that same order.
    this.__insertionAdapterOfScores = new EntityInsertionAdapter<Scores>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Scores` (`date`,`score`,`completedin`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Scores value) {
        // A null getter value is bound as SQL NULL rather than passed to bindString.
        if (value.getDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDate());
        }
        if (value.getScore() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getScore());
        }
        if (value.getCompletedin() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCompletedin());
        }
      }
    };
    // The delete statement is compiled once and shared. Each use takes it with acquire and must
    // hand it back with release.
    this.__preparedStmtOfRemoveAllScores = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM scores";
        return _query;
      }
    };
  }

  @Override
  public void addScore(final Scores scores) {
    // Throws if called from a coroutine-held transaction, where a blocking call could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the insert
      // back.
      __insertionAdapterOfScores.insert(scores);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAllScores() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins. It is released in finally after
    // endTransaction, so it goes back even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllScores.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllScores.release(_stmt);
    }
  }

  @Override
  public List<Scores> getAllScores() {
    final String _sql = "SELECT * FROM Scores";
    // The query has zero bind arguments. The pooled query object is released in the finally block
    // together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the result lacks that column, instead of reading a wrong index.
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfCompletedin = CursorUtil.getColumnIndexOrThrow(_cursor, "completedin");
      // Sized from the row count, so an empty table gives an empty list and never null.
      final List<Scores> _result = new ArrayList<Scores>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getString(_cursorIndexOfScore);
        }
        final String _tmpCompletedin;
        if (_cursor.isNull(_cursorIndexOfCompletedin)) {
          _tmpCompletedin = null;
        } else {
          _tmpCompletedin = _cursor.getString(_cursorIndexOfCompletedin);
        }
        // The Scores constructor takes the score first and the date second, even though the
        // columns are read with the date first.
        _result.add(new Scores(_tmpScore,_tmpDate,_tmpCompletedin));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because these columns need no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
