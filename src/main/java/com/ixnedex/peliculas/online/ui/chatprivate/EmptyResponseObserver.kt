/*
 * Observes YPYResponse values and drops each one, giving callers a shared observer that does
 * nothing.
 */
package com.ixnedex.peliculas.online.ui.chatprivate

import androidx.lifecycle.Observer
import com.weldetra.domain.entity.YPYResponse

class EmptyResponseObserver<T> : Observer<YPYResponse> {
    override fun onChanged(response: YPYResponse?) {
        // The response is ignored.
    }

    companion object {
        val INSTANCE: EmptyResponseObserver<Any> = EmptyResponseObserver()
    }
}
