/*
 * Room entity for one cached friend row in the friends table, which turns back into a UserModel
 * and judges from its save time whether it needs a refresh.
 */
package com.weldetra.data.repository.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.weldetra.data.model.UserModel

@Entity(tableName = "friends")
data class FriendModel(
        @PrimaryKey val uid: Long,
        @ColumnInfo(name = "name") val name: String?,
        @ColumnInfo(name = "avatar") val avatar: String?,
        @ColumnInfo(name = "push_token") val pushToken: String?,
        @ColumnInfo(name = "time_stamp") val timeStamp: Long = System.currentTimeMillis(),
        @ColumnInfo(name = "is_block") val isBlock: Int = 0,
        @ColumnInfo(name = "is_blocked") val isBlocked: Int = 0
) {

    fun convertToUserModel() = UserModel(uid, name, avatar,
            null, null, null, pushToken, isBlock, isBlocked, 0)

    fun isExpired(expirationTime: Long): Boolean {
        // Expired if never stamped, if expirationTime is 0, or if a positive expirationTime has
        // passed since timeStamp; a negative expirationTime with a nonzero stamp never expires.
        return (timeStamp == 0L || (expirationTime > 0 && System.currentTimeMillis() - timeStamp > expirationTime) || expirationTime == 0L)
    }
}
