/*
 * Observes FCMResultModel values and logs the success field of each one under the "DCM" tag; null
 * results are skipped.
 */
package com.ixnedex.peliculas.online.ui.chatprivate

import androidx.lifecycle.Observer
import com.weldetra.data.repository.fcm.model.FCMResultModel
import app.util2.DebugLog

class FcmResultObserver<T> : Observer<FCMResultModel> {

    override fun onChanged(model: FCMResultModel?) {
        model?.let {
            DebugLog.INSTANCE.debug("DCM", "=======>result success =${it.success}")
        }
    }

    companion object {
        val INSTANCE: FcmResultObserver<Any> = FcmResultObserver()
    }
}
