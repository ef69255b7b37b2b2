/*
 * Stores a single login row and a single user row in SQLite through Room and reads them back. The
 * constructor builds two insert-or-replace adapters and two shared delete statements, and the
 * suspend methods reuse them. Each write runs in its own transaction through
 * CoroutinesRoom.execute, so callers suspend instead of blocking. getLogin reads once, while
 * getUser returns LiveData that reruns its query whenever the USER table is invalidated. A User's
 * Business and Profile are flattened into prefixed columns on write and rebuilt on read, and a
 * column group that is entirely NULL comes back as a null part.
 */
package im.zebra.user.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import im.zebra.user.data.Business;
import im.zebra.user.data.Login;
import im.zebra.user.data.Profile;
import im.zebra.user.data.User;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // Every adapter, shared statement and transaction below runs against this one database.
  private final RoomDatabase db;

  private final EntityInsertionAdapter<Login> __insertionAdapterOfLogin;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLogin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfLogin = new EntityInsertionAdapter<Login>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique key is replaced instead of raising an
        // error.
        return "INSERT OR REPLACE INTO `Login` (`uid`,`token`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Login value) {
        // Placeholders are 1-based and follow the column order in the INSERT.
        stmt.bindLong(1, value.getUid());
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
      }
    };
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `User` (`uid`,`business_wool`,`business_lifelongVip`,`profile_uid`,`profile_nickname`,`profile_avatar`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getUid());
        final Business business = value.getBusiness();
        // A null Business writes NULL to both business columns, and getUser turns that back into a
        // null Business.
        if (business != null) {
          stmt.bindLong(2, business.getWool());
          final int _tmp;
          // The boolean is stored as 1 or 0, and getUser treats any nonzero value as true.
          _tmp = business.getLifelongVip() ? 1 : 0;
          stmt.bindLong(3, _tmp);
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
        }
        final Profile profile = value.getProfile();
        // A null Profile writes NULL to all three profile columns, so getUser reads it back as
        // null.
        if (profile != null) {
          stmt.bindLong(4, profile.getUid());
          if (profile.getNickname() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, profile.getNickname());
          }
          if (profile.getAvatar() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, profile.getAvatar());
          }
        } else {
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
      }
    };
    // A SharedSQLiteStatement compiles its SQL once and lends the statement out through acquire
    // and release.
    this.__preparedStmtOfDeleteLogin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This removes every Login row. SQLite table names ignore case, so LOGIN matches the
        // `Login` table.
        final String _query = "DELETE FROM LOGIN";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM USER";
        return _query;
      }
    };
  }

  @Override
  public Object login(final Login login, final Continuation<? super Unit> p1) {
    // The true argument asks CoroutinesRoom to run the callable for a write. The returned Object
    // is the suspend result for the continuation p1.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction in finally commits only if setTransactionSuccessful was reached, so an
        // exception from insert rolls the write back.
        db.beginTransaction();
        try {
          __insertionAdapterOfLogin.insert(login);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object insertUser(final User user, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfUser.insert(user);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object deleteLogin(final Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins and released in finally, after
        // endTransaction, so it goes back to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLogin.acquire();
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          __preparedStmtOfDeleteLogin.release(_stmt);
        }
      }
    }, p0);
  }

  @Override
  public Object deleteUser(final Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The same pattern as deleteLogin is applied to the USER table, which invalidates
        // getUser's LiveData.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          __preparedStmtOfDeleteUser.release(_stmt);
        }
      }
    }, p0);
  }

  @Override
  public Object getLogin(final Continuation<? super Login> p0) {
    // LIMIT 1 reads at most one row. If more than one login row exists, which row is returned is
    // not fixed by any ORDER BY.
    final String _sql = "SELECT `Login`.`uid` AS `uid`, `Login`.`token` AS `token` FROM LOGIN LIMIT 1";
    // The 0 means the query has no bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument runs this read without a transaction.
    return CoroutinesRoom.execute(db, false, new Callable<Login>() {
      @Override
      public Login call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final Login _result;
          // An empty table leaves moveToFirst false, so the suspend call resolves to null.
          if(_cursor.moveToFirst()) {
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            final String _tmpToken;
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
            _result = new Login(_tmpUid,_tmpToken);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released after its single use, because this query never runs again.
          _statement.release();
        }
      }
    }, p0);
  }

  @Override
  public LiveData<User> getUser() {
    // The alias `uid` keeps the User's own key separate from profile_uid.
    final String _sql = "SELECT `business_wool`, `business_lifelongVip`, `profile_uid`, `profile_nickname`, `profile_avatar`, `User`.`uid` AS `uid` FROM USER LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches the USER table and reruns the callable after each change, for example
    // after insertUser or deleteUser. The false argument means it reads outside a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"USER"}, false, new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfWool = CursorUtil.getColumnIndexOrThrow(_cursor, "business_wool");
          final int _cursorIndexOfLifelongVip = CursorUtil.getColumnIndexOrThrow(_cursor, "business_lifelongVip");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_uid");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_nickname");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_avatar");
          final int _cursorIndexOfUid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final User _result;
          if(_cursor.moveToFirst()) {
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid_1);
            final Business _tmpBusiness;
            // Business is null only when both business columns are NULL. If either column holds a
            // value, a Business is built.
            if (_cursor.isNull(_cursorIndexOfWool) && _cursor.isNull(_cursorIndexOfLifelongVip)) {
              _tmpBusiness = null;
            } else {
              final int _tmpWool;
              _tmpWool = _cursor.getInt(_cursorIndexOfWool);
              final boolean _tmpLifelongVip;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfLifelongVip);
              _tmpLifelongVip = _tmp != 0;
              _tmpBusiness = new Business(_tmpWool,_tmpLifelongVip);
            }
            final Profile _tmpProfile;
            // Profile becomes null only when all three profile columns are NULL, which is what a
            // null Profile writes.
            if (_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfNickname) && _cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpProfile = null;
            } else {
              final int _tmpUid_1;
              _tmpUid_1 = _cursor.getInt(_cursorIndexOfUid);
              final String _tmpNickname;
              _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
              final String _tmpAvatar;
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
              _tmpProfile = new Profile(_tmpUid_1,_tmpNickname,_tmpAvatar);
            }
            _result = new User(_tmpUid,_tmpBusiness,_tmpProfile);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement must stay alive because the LiveData may
          // run the query again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable is finalized, that is, once it is
        // garbage-collected.
        _statement.release();
      }
    });
  }
}
