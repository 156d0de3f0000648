/*
 * Holds a chat participant's id, name, image, count, presence action and block flag, stored
 * through Firebase Realtime Database and passed between Android components as a Parcelable.
 * canReceiveMsg combines the block flag and the action code to decide whether messages can be
 * delivered. getArtWork turns img into a full URL once and caches it in artwork. Equality and hash
 * use uid only, so two copies with different names or status still match.
 */
package com.weldetra.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties
import lib.core.app.data.entity.MessageEntity

@IgnoreExtraProperties
class ChatUserModel(
    var uid: Long = 0,
    var name: String = "",
    var img: String = "",
    var count: Int = 0,
    var action: Int = ACTION_IDLE,
    var block:Int = 0,
) :
    MessageEntity(),
    Parcelable {

    companion object {
        const val ACTION_DELETE = -2
        const val ACTION_SIGN_OUT = -4
        const val ACTION_IDLE = 0
        const val ACTION_ONLINE = 1
        const val ACTION_TYPING = 4
        const val STATUS_BLOCK = 1

        @JvmField
        val CREATOR: Parcelable.Creator<ChatUserModel> = object : Parcelable.Creator<ChatUserModel> {
            // Reads the fields in the same order writeToParcel writes them; changing one order
            // without the other would misread every field after the change.
            override fun createFromParcel(source: Parcel) = ChatUserModel(
                source.readLong(),
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readInt()
            )
            override fun newArray(size: Int) = arrayOfNulls<ChatUserModel?>(size)
        }
    }
    @Exclude
    var artwork: String? = null

    @get:Exclude
    var parentKey: String? = null

    /**
     * The block flag wins over action, so a blocked user gets false even when online.
     * ACTION_DELETE, ACTION_SIGN_OUT or any unlisted code also gives false.
     */
    fun canReceiveMsg(): Boolean {
      if(block == STATUS_BLOCK){
          return false
      }else if (action == ACTION_IDLE || action == ACTION_TYPING || action == ACTION_ONLINE) {
            return true
        }
        return false
    }

    @Exclude
    fun getArtWork(): String? {
        // An empty img leaves artwork null, so the next call tries again; once artwork is set,
        // later changes to img are not reflected.
        if (artwork == null) {
            if (img.isNotEmpty() && !img.startsWith("http")) {
                artwork = "https://media.example/uploads/app_users/" + img.replace("\\s+".toRegex(), "%20")
            } else if (img.isNotEmpty()) {
                artwork = img
            }
        }
        return artwork
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(uid)
        dest.writeString(name)
        dest.writeString(img)
        dest.writeInt(count)
        dest.writeInt(action)
        dest.writeInt(block)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChatUserModel

        if (uid != other.uid) return false

        return true
    }

    override fun hashCode(): Int {
        return uid.hashCode()
    }

    override fun toString(): String {
        return "ChatUserModel(uid=$uid, name='$name', img='$img', count=$count, action=$action)"
    }
}
