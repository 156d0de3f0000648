package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import f.d.a.k_2;
import f.d.a.p.h_2;
import f.d.a.p.m_2;
import f.d.a.s.f_2;

/**
 * 扩展的 Requests，创建的请求都是 GlideRequest
 */
public class GlideRequests extends k_2 {

    public GlideRequests(@NonNull f.d.a.c component, @NonNull h_2 lifecycle, @NonNull m_2 treeNode, @NonNull Context context) {
        super(component, lifecycle, treeNode, context);
    }

    // 不是 GlideOptions 时先包装成 GlideOptions
    @Override
    public void u(@NonNull f_2 toSet) {
        // Plain options are wrapped through GlideOptions.b, so the base always receives a
        // GlideOptions; a GlideOptions instance is passed on as is.
        if (!(toSet instanceof GlideOptions)) {
            toSet = new GlideOptions().b(toSet);
        }
        super.u(toSet);
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> d(@NonNull Class<ResourceType> resourceClass) {
        // Every request built here is a GlideRequest, so the casts in f, k and p succeed when the
        // base builds through this method.
        return new GlideRequest<>(f_4, this, resourceClass, g);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Bitmap> f() {
        return (GlideRequest<Bitmap>) super.f();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> k() {
        return (GlideRequest<Drawable>) super.k();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> p(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.p(uri);
    }
}
