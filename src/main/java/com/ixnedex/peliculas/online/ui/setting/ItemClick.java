/*
 * Adapts a Kotlin no-argument function into a click listener that runs the stored callback on
 * every click, whichever view was clicked.
 */
package com.ixnedex.peliculas.online.ui.setting;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ItemClick implements View.OnClickListener {

    public final Function0<Unit> callback;

    public ItemClick(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        callback.invoke();
    }
}
