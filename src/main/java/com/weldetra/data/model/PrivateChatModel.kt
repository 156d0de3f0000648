/*
 * Represents a private conversation between two users together with its last message, stored
 * through Firebase; the getters of currentUser, friendUser and state are excluded from Firebase
 * writes. Identity is the key alone, so updatePrivateMsg can refresh a listed entry in place.
 */
package com.weldetra.data.model

import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties
import lib.core.app.data.entity.MessageEntity

@IgnoreExtraProperties
class PrivateChatModel : MessageEntity() {
    companion object {
        const val STATE_ADDED = 0
        const val STATE_REMOVED = 1
        const val STATE_CHANGED = 2
        const val STATE_MOVED = 3
    }
    var last: BaseMessageModel? = null
    var user1: ChatUserModel? = null
    var user2: ChatUserModel? = null
    @get:Exclude
    var currentUser: ChatUserModel? = null
    @get:Exclude
    var friendUser: ChatUserModel? = null
    @get:Exclude
    var state = STATE_ADDED

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PrivateChatModel

        if (key != other.key) return false

        return true
    }

    /**
     * Returns true if newValue is null, if newValue has no last message while this one has, or if
     * this last time is later; if this has no last message, it returns false. For example, times
     * 200 against 150 give true, and equal times give false.
     */
    fun isNewer(newValue: PrivateChatModel?): Boolean {
        if (newValue == null) return true
        last?.let { return (it.time > (newValue.last?.time ?: return true)) }
        return false
    }

    override fun hashCode(): Int {
        return key?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "PrivateChatModel(last=$last, user1=$user1, user2=$user2)"
    }

    fun updatePrivateMsg(chatMsg: PrivateChatModel?) {
        chatMsg?.let {
            last = it.last
            user1 = it.user1
            user2 = it.user2
            currentUser = it.currentUser
            friendUser = it.friendUser
        }
    }
}
