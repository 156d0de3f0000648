/*
 * Declares the Room operations on the friends table: insert one row, fetch one row by uid (null
 * when none matches), and two updates keyed by uid that return how many rows changed.
 */
package app.friend.local.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.weldetra.data.repository.local.model.FriendModel;

// dao data access object
@Dao
public interface FriendDao {

    @Insert
    long insertFriend(FriendModel friend);

    @Query("SELECT * FROM friends WHERE uid =:uid limit 1")
    FriendModel getFriend( long uid );

    /**
     * Rewrites every column except uid.
     */
    @Query("UPDATE friends SET name = :name,avatar = :avatar, push_token = :pushToken, is_block = :isBlock, is_blocked = :isBlocked , time_stamp = :timeStamp WHERE uid= :uid")
    int updateInfo( long uid, String name , String avatar, String pushToken , int isBlock,  int isBlocked ,long timeStamp);

    @Query("UPDATE friends SET is_block = :isBlock,time_stamp = :timeStamp WHERE uid= :uid")
    int updateBlock( long uid , int isBlock , long timeStamp);

}
