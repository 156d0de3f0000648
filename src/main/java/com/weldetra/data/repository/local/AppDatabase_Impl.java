/*
 * Implements AppDatabase for Room: it builds the SQLite open helper whose callbacks create, drop,
 * open and check the friends table, tracks that table for change notifications, and hands out one
 * FriendDao_Impl. Room calls createOpenHelper and createInvalidationTracker itself while building
 * the database, so they must stay in step with FriendModel and the stored identity hash.
 */
package com.weldetra.data.repository.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.friend.local.dao.FriendDao;
import app.friend.local.dao.FriendDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so that a thread reading a non-null value outside the lock in friendDao also sees a
   * fully built DAO.
   */
  private volatile FriendDao _friendDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 passed to the delegate is the schema version and must match version = 1 on
    // AppDatabase; RoomOpenHelper uses it to choose between creating, migrating or opening as is.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Column order and types follow FriendModel: uid is the primary key, the three strings are
        // nullable and the numbers are not.
        db.execSQL("CREATE TABLE IF NOT EXISTS `friends` (`uid` INTEGER NOT NULL, `name` TEXT, `avatar` TEXT, `push_token` TEXT, `time_stamp` INTEGER NOT NULL, `is_block` INTEGER NOT NULL, `is_blocked` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same string passed at the end of this helper, so later
        // opens find a matching identity; changing the table without changing both would make that
        // check fail.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bbd9d8592b027eb01411c1e953498ba4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Runs when Room falls back to destroying the data, then tells each registered callback
        // about the destructive migration.
        db.execSQL("DROP TABLE IF EXISTS `friends`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker starts and before registered callbacks run, so those
        // callbacks can already use it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Clears full-text search triggers before a migration; this schema has no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsFriends = new HashMap<String, TableInfo.Column>(7);
        // The 1 marks uid as the first primary-key column; 0 means a column is outside the key,
        // and true means NOT NULL.
        _columnsFriends.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("push_token", new TableInfo.Column("push_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("is_block", new TableInfo.Column("is_block", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriends.put("is_blocked", new TableInfo.Column("is_blocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFriends = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFriends = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFriends = new TableInfo("friends", _columnsFriends, _foreignKeysFriends, _indicesFriends);
        final TableInfo _existingFriends = TableInfo.read(db, "friends");
        // An existing file with another schema is reported instead of being read with wrong columns.
        if (!_infoFriends.equals(_existingFriends)) {
          return new RoomOpenHelper.ValidationResult(false, "friends(com.weldetra.data.repository.local.model.FriendModel).\n"
                  + " Expected:\n" + _infoFriends + "\n"
                  + " Found:\n" + _existingFriends);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bbd9d8592b027eb01411c1e953498ba4", "bbd9d8592b027eb01411c1e953498ba4");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the friends table is observed; both maps are empty because there are no FTS shadow
    // tables or views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "friends");
  }

  @Override
  public void clearAllTables() {
    // Deleting rows is blocking work, so calling this from the main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `friends`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends so the WAL is folded into the main file,
      // and VACUUM is skipped while a transaction is still open because SQLite refuses VACUUM
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FriendDao friendDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the check
    // inside the lock keeps two threads from each building one.
    if (_friendDao != null) {
      return _friendDao;
    } else {
      synchronized(this) {
        if(_friendDao == null) {
          _friendDao = new FriendDao_Impl(this);
        }
        return _friendDao;
      }
    }
  }
}
