/*
 * Keeps friend rows in a Room database named "db_repos" and passes each read or write to that
 * database's friend DAO, adding the current time in milliseconds to both updates. Each method
 * fetches the DAO on every call and returns null without touching storage when no DAO is at hand.
 * Otherwise it hands back the DAO result: the new row id, the found row or null, or the number of
 * rows changed.
 */
package app.friend.local;

import android.content.Context;

import androidx.room.Room;

import app.friend.local.dao.FriendDao;
import com.weldetra.data.repository.local.AppDatabase;
import com.weldetra.data.repository.local.model.FriendModel;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.jvm.internal.Intrinsics;

@Singleton
public final class FriendLocalRepository {

    public AppDatabase database;

    @Inject
    public FriendLocalRepository(Context context) {
        // Room refuses queries on the main thread unless that is allowed at build time, so callers
        // must run these methods off it.
        this.database = Room.databaseBuilder(context, AppDatabase.class, "db_repos").build();
    }

    public final Long insertFriend(FriendModel friend) {

        Intrinsics.checkNotNullParameter(friend, "friend");

        Long l;

        FriendDao dao = database != null ? database.friendDao() : null;
        if (dao != null) {
            // The insert runs as INSERT OR ABORT, so a row that breaks a table constraint throws
            // here rather than returning null.
            l = dao.insertFriend(friend);
        } else {
            l = null;
        }

        return l;

    }

    public final FriendModel getFriend(long uid) {

        FriendModel friend = null;

        FriendDao dao = database != null ? database.friendDao() : null;
        if (dao != null) {
            friend = dao.getFriend(uid);
        }

        return friend;
    }

    public final Integer updateBlock(long uid, int isBlock) {

        Integer count = null;

        FriendDao dao = database != null ? database.friendDao() : null;
        if ( dao != null ) {
            count = dao.updateBlock(uid, isBlock, System.currentTimeMillis());
        }

        return count;

    }

    public final Integer updateInfo(long uid, String name, int isBlock, int isBlocked, String avatar, String pushToken) {

        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(avatar, "avatar");
        Intrinsics.checkNotNullParameter(pushToken, "pushToken");

        Integer count = null;

        FriendDao dao = database != null ? database.friendDao() : null;
        if ( dao != null ) {
            // The arguments are reordered to match the DAO signature, which takes avatar and push
            // token before the two flags.
            count = dao.updateInfo(uid, name, avatar, pushToken, isBlock, isBlocked, System.currentTimeMillis());
        }

        return count;

    }

}
