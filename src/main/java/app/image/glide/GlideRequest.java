package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import f.d.a.g_2;
import f.d.a.j_2;
import f.d.a.k_2;
import f.d.a.o.h_2;
import f.d.a.o.m_2;
import f.d.a.o.q.d.l_2;
import f.d.a.s.e;

/**
 * 扩展的请求构建器，覆写的方法都返回本类型
 */
public class GlideRequest<TranscodeType> extends j_2<TranscodeType> implements Cloneable {

    /**
     * Arguments go straight to the base builder; GlideRequests.d creates these and passes itself
     * as self.
     */
    public GlideRequest(@NonNull f.d.a.c component, @NonNull k_2 self, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(component, self, transcodeClass, context);
    }

    /**
     * Unlike the cast-based overrides, this calls the base method for its effect and returns this.
     * The chain stays on the same builder whatever the base returns. F0, G0 and J0 follow the same
     * pattern.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> s0(@Nullable e<TranscodeType> requestListener) {
        super.s0(requestListener);
        return this;
    }

    /**
     * Calls the base method and casts its result back to GlideRequest. A ClassCastException
     * follows if the base ever returns an object of another class, such as an instance of the base
     * builder itself.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> b(@NonNull f.d.a.s.a<?> b) {
        return (GlideRequest<TranscodeType>) super.b(b);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> f(@NonNull Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.f(resourceClass);
    }


    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> h(@NonNull f.d.a.o.o.j_2 diskCacheStrategy) {
        return (GlideRequest<TranscodeType>) super.h(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> i(@NonNull l_2 strategy) {
        return (GlideRequest<TranscodeType>) super.i(strategy);
    }

    /**
     * A null uri is allowed by the annotation and passed to the base unchanged.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> F0(@Nullable Uri uri) {
        super.F0(uri);
        return this;
    }

    /**
     * Accepts any model object, including null, and hands it to the base unchanged.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> G0(@Nullable Object model) {
        super.G0(model);
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> U() {
        return (GlideRequest<TranscodeType>) super.U();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> V() {
        return (GlideRequest<TranscodeType>) super.V();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> W() {
        return (GlideRequest<TranscodeType>) super.W();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> Z(int width, int height) {
        return (GlideRequest<TranscodeType>) super.Z(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> a0(@DrawableRes int resId) {
        return (GlideRequest<TranscodeType>) super.a0(resId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> b0(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.b0(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> e0(@NonNull g_2 priority) {
        return (GlideRequest<TranscodeType>) super.e0(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequest<TranscodeType> j0(@NonNull h_2<Y> option, @NonNull Y value) {
        return (GlideRequest<TranscodeType>) super.j0(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> k0(@NonNull f.d.a.o.g_2 signature) {
        return (GlideRequest<TranscodeType>) super.k0(signature);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> l0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.l0(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> m0(boolean skipMemoryCache) {
        return (GlideRequest<TranscodeType>) super.m0(skipMemoryCache);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> n0(@NonNull m_2<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.n0(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> J0(@NonNull f.d.a.l_2<?, ? super TranscodeType> transitionOptions) {
        super.J0(transitionOptions);
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> r0(boolean isTransformationRequired) {
        return (GlideRequest<TranscodeType>) super.r0(isTransformationRequired);
    }

    /**
     * The cast relies on the base clone keeping the runtime class GlideRequest; the generic part
     * of the cast is unchecked, so TranscodeType is not verified at run time.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
