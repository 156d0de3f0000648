package lib.core.app.data.entity

import com.google.firebase.database.Exclude

/** A record stored in the realtime database; key is its node's key, not stored in it. */
open class MessageEntity {
    @get:Exclude
    var key: String? = null
}
