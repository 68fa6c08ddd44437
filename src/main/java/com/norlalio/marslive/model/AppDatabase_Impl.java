/*
 * Implements AppDatabase on top of Room for the single Scores table. createOpenHelper supplies the
 * callbacks Room runs when the database file is opened: creating the tables, checking that the
 * existing Scores table matches the expected columns, and starting invalidation tracking. The
 * other methods create the invalidation tracker for Scores, clear the table, and hand out one
 * ScoresDAO_Impl that is created on first use.
 */
package com.norlalio.marslive.model;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of AppDatabase, written in the style Room generates, beside the checked-in
 * ScoresDAO_Impl; the table must stay in step with the Scores entity.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Created lazily by scoresDao. volatile lets its fast path read it without a lock.
  private volatile ScoresDAO _scoresDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // date is the primary key and NOT NULL, matching @PrimaryKey @NonNull in Scores. score and
        // completedin may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Scores` (`date` TEXT NOT NULL, `score` TEXT, `completedin` TEXT, PRIMARY KEY(`date`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores IDENTITY_HASH in room_master_table. Room compares it with the expected hash when
        // it opens the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only Scores and leaves the master table alone.
        _db.execSQL("DROP TABLE IF EXISTS `Scores`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened handle and starts the invalidation tracker before any queries run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Lists the columns Scores must have: name, type, NOT NULL flag and primary key position.
        // Only date has position 1.
        final HashMap<String, TableInfo.Column> _columnsScores = new HashMap<String, TableInfo.Column>(3);
        _columnsScores.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScores.put("score", new TableInfo.Column("score", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScores.put("completedin", new TableInfo.Column("completedin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoScores = new TableInfo("Scores", _columnsScores, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingScores = TableInfo.read(_db, "Scores");
        // Any difference between the declared and the found table fails the open. The message
        // shows both versions of the table.
        if (! _infoScores.equals(_existingScores)) {
          return new RoomOpenHelper.ValidationResult(false, "Scores(com.norlalio.marslive.model.Scores).\n"
                  + " Expected:\n" + _infoScores + "\n"
                  + " Found:\n" + _existingScores);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The open helper uses the database name given to Room.databaseBuilder and the callbacks
    // above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  private static final String IDENTITY_HASH = "scores-v1";

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so Scores is the only table tracked for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Scores");
  }

  @Override
  public void clearAllTables() {
    // This fails when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a transaction, and endTransaction in finally rolls it back if
      // setTransactionSuccessful was never reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Scores`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public ScoresDAO scoresDao() {
    // Fast path with no lock once the DAO exists. The second check inside the lock stops two
    // threads from each creating one.
    if (_scoresDAO != null) {
      return _scoresDAO;
    }
    synchronized(this) {
      if(_scoresDAO == null) {
        _scoresDAO = new ScoresDAO_Impl(this);
      }
      return _scoresDAO;
    }
  }
}
