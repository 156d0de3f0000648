/*
 * Carries out the friend DAO on a Room database. The insert and both updates each run in their own
 * transaction, which commits only when the statement finishes without an exception. Update
 * statements are compiled once and shared, so each call acquires one, binds its values by
 * placeholder position and releases it in a finally block. The lookup borrows a pooled query the
 * same way and reads the row back by column name into a new FriendModel.
 */
package app.friend.local.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldetra.data.repository.local.model.FriendModel;

public final class FriendDao_Impl implements FriendDao {
  public final RoomDatabase __db;

  /**
   * Binds a FriendModel into the seven placeholders, in the column order of the INSERT below.
   */
  public final EntityInsertionAdapter<FriendModel> __insertionAdapterOfFriendModel;

  public final SharedSQLiteStatement __preparedStmtOfUpdateInfo;

  public final SharedSQLiteStatement __preparedStmtOfUpdateBlock;

  public FriendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFriendModel = new EntityInsertionAdapter<FriendModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a row that breaks a table constraint throw from insertFriend; the open
        // transaction then rolls back, leaving the table as it was.
        return "INSERT OR ABORT INTO `friends` (`uid`,`name`,`avatar`,`push_token`,`time_stamp`,`is_block`,`is_blocked`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FriendModel value) {
        stmt.bindLong(1, value.getUid());
        // Null strings go in as SQL NULL through bindNull rather than bindString.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
        if (value.getPushToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPushToken());
        }
        stmt.bindLong(5, value.getTimeStamp());
        stmt.bindLong(6, value.isBlock());
        stmt.bindLong(7, value.isBlocked());
      }
    };
    // Created but not kept; no method of this DAO uses it.
    new EntityDeletionOrUpdateAdapter<FriendModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `friends` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FriendModel value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__preparedStmtOfUpdateInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders run name, avatar, push_token, is_block, is_blocked, time_stamp, uid;
        // updateInfo binds them in this order, not in its parameter order.
        final String _query = "UPDATE friends SET name = ?,avatar = ?, push_token = ?, is_block = ?, is_blocked = ? , time_stamp = ? WHERE uid= ?";
        return _query;
      }
    };
    // Created but not kept; no method of this DAO uses it.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE friends SET push_token = ?,time_stamp = ? WHERE uid= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBlock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE friends SET is_block = ?,time_stamp = ? WHERE uid= ?";
        return _query;
      }
    };
  }

  @Override
  public long insertFriend(FriendModel friend) {
    // Room check that throws if the thread is inside a suspending transaction, which a blocking
    // call like this one cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the new row.
      long _result = __insertionAdapterOfFriendModel.insertAndReturnId(friend);
      // Marking success before endTransaction is what commits the insert; if insertion throws,
      // this step is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateInfo(long uid, String name, String avatar, String pushToken, int isBlock,
      int isBlocked, long timeStamp) {
    __db.assertNotSuspendingTransaction();
    // acquire lends the shared statement, or a fresh one if it is already in use; the release in
    // finally must follow every acquire so that later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInfo.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (avatar == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, avatar);
    }
    _argIndex = 3;
    if (pushToken == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pushToken);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, isBlock);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, isBlocked);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, timeStamp);
    _argIndex = 7;
    // uid goes last because it fills the WHERE placeholder.
    _stmt.bindLong(_argIndex, uid);
    __db.beginTransaction();
    try {
      // Counts the rows changed, so 0 means no friend has this uid.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateInfo.release(_stmt);
    }
  }

  @Override
  public int updateBlock(long uid, int isBlock, long timeStamp) {
    __db.assertNotSuspendingTransaction();
    // Same pattern as updateInfo, with three placeholders: is_block, time_stamp, then uid.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBlock.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isBlock);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, timeStamp);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, uid);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBlock.release(_stmt);
    }
  }

  @Override
  public FriendModel getFriend(long uid) {
    final String _sql = "SELECT * FROM friends WHERE uid =? limit 1";
    // Borrows a pooled query with one argument slot; it is released in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    // The false argument keeps the live cursor instead of a copied one, and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once by name and throw if a column is missing, so a schema that
      // drifts from these names fails here.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfPushToken = CursorUtil.getColumnIndexOrThrow(_cursor, "push_token");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfIsBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "is_block");
      final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_blocked");
      final FriendModel _result;
      // LIMIT 1 leaves at most one row; when there is none, moveToFirst is false and the result is
      // null.
      if(_cursor.moveToFirst()) {
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final String _tmpName;
        // getString returns null for NULL columns, so name, avatar and push token may come back
        // null.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        final String _tmpPushToken;
        _tmpPushToken = _cursor.getString(_cursorIndexOfPushToken);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final int _tmpIsBlock;
        _tmpIsBlock = _cursor.getInt(_cursorIndexOfIsBlock);
        final int _tmpIsBlocked;
        _tmpIsBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
        // Constructor arguments follow column order: uid, name, avatar, push token, time stamp,
        // then the two flags.
        _result = new FriendModel(_tmpUid,_tmpName,_tmpAvatar,_tmpPushToken,_tmpTimeStamp,_tmpIsBlock,_tmpIsBlocked);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both steps run even when reading
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
