/*
 * Data-binding adapter that loads an image URL into an AppCompatImageView through ImageLoader,
 * with an optional placeholder and an optional Glide bitmap transformation chosen by name.
 */
package app.binding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.BindingAdapter;

import app.image.ImageLoader;

import com.bumptech.glide.load.Transformation;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import kotlin.jvm.internal.Intrinsics;

public final class ImageBindingKt {
    /**
     * "circle" crops to a circle and "blur" blurs with the library's default settings. Null or any
     * other name yields null, meaning no transformation.
     */
    public static final Transformation<Bitmap> createTransformation(String filters) {
        if (filters == null) {
            return null;
        } else if (Intrinsics.areEqual(filters, "circle")) {
            return new CropCircleTransformation();
        } else {
            return Intrinsics.areEqual(filters, "blur") ? new BlurTransformation() : null;
        }
    }

    /**
     * requireAll false lets a layout set any subset of the three attributes; unset ones arrive as
     * null.
     */
    @BindingAdapter(
            requireAll = false,
            value = {"imageUrl", "placeholder", "transform"}
    )
    public static final void bindImage(AppCompatImageView imageView, String url, Drawable placeholder, String filters) {
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        Transformation<Bitmap> transform = createTransformation(filters);
        ImageLoader imageLoader = ImageLoader.instance;
        Context context = imageView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "imageView.context");
        // Mask 32 makes ImageLoader use its own default for the argument after the placeholder.
        ImageLoader.load$default(imageLoader, context, imageView, url, transform, placeholder, null, 32, null);
    }
}
