package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import app.image.glide.GlideRequest;
import app.image.glide.GlideRequests;

/**
 * Loads images into views through Glide's generated API (GlideRequests, registered by the app's
 * Glide module). The placeholder shows while loading and stays when the image cannot be loaded.
 */
public final class ImageLoader {

    public static final ImageLoader instance = new ImageLoader();

    /**
     * A placeholder drawable wins over a placeholder resource; with neither, the view is cleared
     * while loading.
     */
    public final void load(Context context, ImageView imageView, String url, Transformation<Bitmap> transform,
                           Drawable placeholder, Integer placeholderRes) {
        GlideRequests requests = (GlideRequests) Glide.with(context);
        into(requests.asDrawable().load((Object) url), imageView, transform, placeholder, placeholderRes);
    }

    /**
     * Mask bit 8 drops transform, 16 the placeholder drawable and 32 the placeholder resource;
     * marker is ignored.
     */
    public static void load$default(ImageLoader loader, Context context, ImageView imageView, String url,
                                    Transformation<Bitmap> transform, Drawable placeholder, Integer placeholderRes,
                                    int mask, Object marker) {
        loader.load(context, imageView, url, (mask & 8) != 0 ? null : transform,
                (mask & 16) != 0 ? null : placeholder, (mask & 32) != 0 ? null : placeholderRes);
    }

    public final void loadUri(Context context, ImageView imageView, Uri uri, Transformation<Bitmap> transform,
                              Integer placeholderRes) {
        GlideRequests requests = (GlideRequests) Glide.with(context);
        into(requests.load(uri), imageView, transform, null, placeholderRes);
    }

    private static void into(GlideRequest<Drawable> request, ImageView imageView, Transformation<Bitmap> transform,
                             Drawable placeholder, Integer placeholderRes) {
        if (placeholder != null) {
            request = request.placeholder(placeholder);
        } else if (placeholderRes != null) {
            request = request.placeholder(placeholderRes.intValue());
        }
        if (transform != null) {
            request = request.transform(transform);
        }
        request.into(imageView);
    }
}
