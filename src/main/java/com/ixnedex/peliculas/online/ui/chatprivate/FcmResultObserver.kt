package com.ixnedex.peliculas.online.ui.chatprivate

import androidx.lifecycle.Observer
import com.weldetra.data.repository.fcm.model.FCMResultModel
import lib.core.app.utils.DebugLog

class FcmResultObserver<T> : Observer<FCMResultModel> {

    override fun onChanged(model: FCMResultModel?) {
        model?.let {
            DebugLog.log("DCM", "=======>result success =${it.success}")
        }
    }

    companion object {
        val INSTANCE: FcmResultObserver<Any> = FcmResultObserver()
    }
}
