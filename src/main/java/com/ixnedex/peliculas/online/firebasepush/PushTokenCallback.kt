/*
 * Receives the server reply to the token upload started in PushMessagingService.onNewToken. Only
 * onResult adds behaviour, logging the reply's msg; the other callbacks just call the interface
 * defaults.
 */
package com.ixnedex.peliculas.online.firebasepush

import com.weldetra.data.model.BaseModel
import app.util2.DebugLog
import lib.common.core.callback.ResponseCallback
import com.weldetra.domain.entity.YPYResult

class PushTokenCallback : ResponseCallback<YPYResult<BaseModel>> {
    override fun onStart() {
        super.onStart()
    }

    override fun onComplete() {
        super.onComplete()
    }

    override fun onResult(data: YPYResult<BaseModel>) {
        super.onResult(data)
       DebugLog.INSTANCE.debug("DCM","=====>update push token=${data.msg}")
    }

    override fun onError(throwable: Throwable) {
        super.onError(throwable)
    }

}
