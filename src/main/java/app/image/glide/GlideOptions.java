package app.image.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import f.d.a.g_2;
import f.d.a.o.h_2;
import f.d.a.o.m_2;
import f.d.a.o.o.j_2;
import f.d.a.o.q.d.l_2;
import f.d.a.s.f_2;

/**
 * 扩展的请求配置，覆写的方法都返回本类型
 */
public final class GlideOptions extends f_2 implements Cloneable {

    /**
     * Each override calls the base method and casts its result, so chained calls keep the
     * GlideOptions type. The cast holds only while the base returns this object or one of the same
     * runtime class; otherwise the call throws ClassCastException.
     */
    @CheckResult
    @Override
    @NonNull
    public GlideOptions h(@NonNull j_2 diskCacheStrategy) {
        return (GlideOptions) super.h(diskCacheStrategy);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions i(@NonNull l_2 strategy) {
        return (GlideOptions) super.i(strategy);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions j(@NonNull f.d.a.o.b format) {
        return (GlideOptions) super.j(format);
    }

    /**
     * Returns this instead of the base result, so no cast is needed and the base result is not
     * used. Unlike the others it has no CheckResult, so callers may ignore the return value.
     */
    @Override
    @NonNull
    public GlideOptions S() {
        super.S();
        return this;
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions U() {
        return (GlideOptions) super.U();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions V() {
        return (GlideOptions) super.V();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions W() {
        return (GlideOptions) super.W();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions Z(int width, int height) {
        return (GlideOptions) super.Z(width, height);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions a0(@DrawableRes int resId) {
        return (GlideOptions) super.a0(resId);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions b0(@Nullable Drawable drawable) {
        return (GlideOptions) super.b0(drawable);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions e0(@NonNull g_2 priority) {
        return (GlideOptions) super.e0(priority);
    }

    @CheckResult
    @Override
    @NonNull
    public <Y> GlideOptions j0(@NonNull h_2<Y> option, @NonNull Y value) {
        return (GlideOptions) super.j0(option, value);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions k0(@NonNull f.d.a.o.g_2 key) {
        return (GlideOptions) super.k0(key);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions l0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideOptions) super.l0(sizeMultiplier);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions m0(boolean skipMemoryCache) {
        return (GlideOptions) super.m0(skipMemoryCache);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions n0(@NonNull m_2<Bitmap> transformation) {
        return (GlideOptions) super.n0(transformation);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions r0(boolean isTransformationRequired) {
        return (GlideOptions) super.r0(isTransformationRequired);
    }

    /**
     * Accepts any base options object; GlideRequests.u relies on this to turn plain options into a
     * GlideOptions.
     */
    @CheckResult
    @Override
    @NonNull
    public GlideOptions b(@NonNull f.d.a.s.a<?> b) {
        return (GlideOptions) super.b(b);
    }

    @NonNull
    @Override
    public GlideOptions c() {
        return (GlideOptions) super.c();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions d() {
        return (GlideOptions) super.d();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions f(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.f(resourceClass);
    }

    /**
     * The cast relies on the base clone keeping the runtime class GlideOptions.
     */
    @SuppressWarnings("CheckResult")
    @Override
    @CheckResult
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }
}
