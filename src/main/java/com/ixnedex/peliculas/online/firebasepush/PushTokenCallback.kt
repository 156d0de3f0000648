package com.ixnedex.peliculas.online.firebasepush

import com.weldetra.data.model.BaseModel
import com.weldetra.data.utils.DebugLog
import com.weldetra.domain.callback.ResultCallback
import com.weldetra.domain.entity.YPYResult

class PushTokenCallback : ResultCallback<YPYResult<BaseModel>> {
    override fun onStart() {
        super.onStart()
    }

    override fun onFinish() {
        super.onFinish()
    }

    override fun onSuccess(data: YPYResult<BaseModel>) {
        super.onSuccess(data)
       DebugLog.logDebug("DCM","=====>update push token=${data.msg}")
    }

    override fun onError(throwable: Throwable) {
        super.onError(throwable)
    }

}
