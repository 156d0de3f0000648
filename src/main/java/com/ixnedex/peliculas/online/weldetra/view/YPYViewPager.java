/*
 * Gates swipe paging on one flag, which the constructor sets to true. While the flag is false,
 * both touch hooks return false without calling ViewPager, so swipes are neither intercepted from
 * children nor consumed, and paging by gesture stops. setEnabledPaging can flip the flag at any
 * time.
 */
package com.ixnedex.peliculas.online.weldetra.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implementación de ViewPager que permite activar o desactivar el desplazamiento
 * de las páginas mediante gestos
 */
public final class YPYViewPager extends ViewPager {
    public boolean pagingEnabled;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // Returning false leaves the event to the child views.
        return this.pagingEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        return this.pagingEnabled ? super.onTouchEvent(event) : false;
    }

    public final void setEnabledPaging(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    public YPYViewPager(Context context,AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // A null attrs throws here, so this pager can only be created with an attribute set, as
        // during XML inflation.
        Intrinsics.checkParameterIsNotNull(attrs,   "attrs");
        this.pagingEnabled = true;
    }
}
