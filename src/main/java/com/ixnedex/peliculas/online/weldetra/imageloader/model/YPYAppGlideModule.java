/*
 * Glide picks this module up through the @GlideModule annotation. It makes ARGB_8888 the default
 * decode format for image requests and registers no extra components.
 */
package com.ixnedex.peliculas.online.weldetra.imageloader.model;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

/**
 * Configuración que sobreescribe el formato de carga de las imágenes de la librería GLIDE
 */
@GlideModule
public final class YPYAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder glideBuilder) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(glideBuilder, "builder");
        // These are default request options, so a single request can still set its own format.
        glideBuilder.setDefaultRequestOptions((new RequestOptions()).format(DecodeFormat.PREFER_ARGB_8888));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Only checks its arguments for null; Glide's default loaders and decoders stay as they
        // are.
        Intrinsics.checkParameterIsNotNull(context,  "context");
        Intrinsics.checkParameterIsNotNull(glide,     "glide");
        Intrinsics.checkParameterIsNotNull(registry , "registry");
    }
}
