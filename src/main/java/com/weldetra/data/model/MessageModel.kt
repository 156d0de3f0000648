/*
 * Adds a sender name to the uid, text, time and seen flag held by BaseMessageModel, for messages
 * read from Firebase. Equality uses uid, name, time and key but not msg or seen, so an edited or
 * newly seen message still equals its earlier copy.
 */
package com.weldetra.data.model

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
class MessageModel(
    uid: Long = 0,
    var name: String = "",
    msg: String = "",
    time: Long = 0,
    seen: Int = 0
) : BaseMessageModel(uid, msg, time, seen) {
    companion object {
        const val STATE_ADDED = 0
        const val STATE_REMOVED = 1
        const val STATE_CHANGED = 2
        const val STATE_MOVED = 3
        const val ID_DATE = -1L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MessageModel

        if (uid != other.uid) return false
        if (name != other.name) return false

        if (time != other.time) return false
        if (key != other.key) return false

        return true
    }


    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + (key?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MessageModel(uid=$uid, name='$name', msg='$msg', time=$time,  seen=$seen, key=$key)"
    }

    /**
     * The key is not passed to the constructor, so the copy's key comes from construction rather
     * than from this message.
     */
    fun cloneMessage(): MessageModel {
        return MessageModel(uid, this.name, msg, time, seen)
    }

    /**
     * Leaves uid, time and key as they are, so the message keeps its identity; a null argument
     * changes nothing.
     */
    fun updateMessage(msgModel: MessageModel?) {
        msgModel?.let {
            name = it.name
            msg = it.msg
            seen = it.seen
        }
    }

}
