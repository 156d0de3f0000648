package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * 扩展的 Requests，创建的请求都是 GlideRequest
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide component, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(component, lifecycle, treeNode, context);
    }

    // 不是 GlideOptions 时先包装成 GlideOptions
    @Override
    public void setRequestOptions(@NonNull RequestOptions toSet) {
        // Plain options are wrapped through GlideOptions.apply, so the base always receives a
        // GlideOptions; a GlideOptions instance is passed on as is.
        if (!(toSet instanceof GlideOptions)) {
            toSet = new GlideOptions().apply(toSet);
        }
        super.setRequestOptions(toSet);
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every request built here is a GlideRequest, so the casts in asBitmap, asDrawable and load succeed when the
        // base builds through this method.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }
}
