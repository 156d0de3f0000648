/*
 * Narrows the return type of RequestOptions builder methods so that chained calls keep the
 * GlideOptions type and need no casts at the call site. Each override calls the superclass method
 * and casts what it returns, so the chain works only while the base hands back an object of this
 * runtime class. lock is the one method that ignores the base result and returns this. No fields
 * are added, so a GlideOptions carries exactly the state of its base.
 */
package app.image.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 扩展的请求配置，覆写的方法都返回本类型
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    @CheckResult
    @Override
    @NonNull
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        // Every setter below follows this delegate-and-cast pattern, and a base result of any
        // other class would surface here as a ClassCastException.
        return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions format(@NonNull com.bumptech.glide.load.DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    @Override
    @NonNull
    public GlideOptions lock() {
        // There is no @CheckResult here, since callers may call lock only for its effect on this
        // object and ignore what it returns.
        super.lock();
        return this;
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions override(int width, int height) {
        // Width and height are passed on unchecked here, and the result is cast back so the chain
        // stays typed.
        return (GlideOptions) super.override(width, height);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions placeholder(@DrawableRes int resId) {
        // The two placeholder overloads take either a drawable resource id or a Drawable, and the
        // Drawable may be null.
        return (GlideOptions) super.placeholder(resId);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions placeholder(@Nullable Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @CheckResult
    @Override
    @NonNull
    public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        // The shared type parameter Y ties the value to the option's own type, so a mismatched
        // option and value pair fails to compile.
        return (GlideOptions) super.set(option, value);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions signature(@NonNull com.bumptech.glide.load.Key key) {
        return (GlideOptions) super.signature(key);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // FloatRange tells lint the expected range of 0.0 to 1.0 but is not enforced at runtime,
        // and the value reaches the base unchecked.
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions useAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }

    /**
     * Accepts any base options object; GlideRequests.setRequestOptions relies on this to turn plain options into a
     * GlideOptions.
     */
    @CheckResult
    @Override
    @NonNull
    public GlideOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> b) {
        return (GlideOptions) super.apply(b);
    }

    @NonNull
    @Override
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @SuppressWarnings("CheckResult")
    @Override
    @CheckResult
    public GlideOptions clone() {
        // The cast holds because Object.clone keeps the runtime class, so cloning a GlideOptions
        // yields a GlideOptions. The warning is suppressed because the base clone's result is used
        // only through that cast.
        return (GlideOptions) super.clone();
    }
}
