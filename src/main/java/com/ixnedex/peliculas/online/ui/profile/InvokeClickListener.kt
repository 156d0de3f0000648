/*
 * Wraps a lambda as a click listener that runs it on each click.
 */
package com.ixnedex.peliculas.online.ui.profile

import android.view.View

class InvokeClickListener(val invoker: () -> Unit) : View.OnClickListener {
    override fun onClick(p0: View?) {
        invoker.invoke()
    }
}
