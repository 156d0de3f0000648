package com.weldetra.domain.entity

/** The state of a request that a screen shows: loading, done, or failed with a message. */
sealed class YPYResponse(val state: Int, var msg: String? = null) {
    object LOADING : YPYResponse(0)
    object SUCCESS : YPYResponse(1)
    object ERROR : YPYResponse(2)
}
