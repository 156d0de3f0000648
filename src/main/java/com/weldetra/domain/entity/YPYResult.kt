/*
 * Result wrapper pairing a status code and optional message with an item list; callers read the
 * first item, the count, or whether the status is online-OK.
 */
package com.weldetra.domain.entity

data class YPYResult<T>(val status: Int, var msg: String? = null, var datas: ArrayList<T>? = null) {

    /**
     * Wraps a single item in a new one-element list.
     */
    constructor(status: Int, msg: String, o: T) : this(status, msg) {
        this.datas = ArrayList()
        this.datas!!.add(o)
    }

    /**
     * Returns null both when datas is null and when it is empty.
     */
    fun firstModel(): T? {
        return if (this.datas != null && this.datas!!.size > 0) this.datas!![0] else null
    }

    fun isNotEmpty(): Boolean {
        return this.datas != null && this.datas!!.size > 0
    }

    fun getResultSize(): Int {
        return if (this.datas != null) this.datas!!.size else 0
    }

    fun isResultOnlineOk(): Boolean {
        return status == STATUS_RESULT_ONLINE_OK
    }

    override fun toString(): String {
        return "YPYResult{" +
                "status=" + status +
                ", msg='" + msg + '\''.toString() +
                '}'.toString()
    }

    companion object {
        const val STATUS_RESULT_ONLINE_OK = 200
        const val STATUS_RESULT_OFFLINE = 1
        const val STATUS_RESULT_CACHE = 204
    }
}
