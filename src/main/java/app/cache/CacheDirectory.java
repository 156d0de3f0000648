package app.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folder where the app keeps its cache files (list caches, the compressed avatar).
 */
@Singleton
public class CacheDirectory {
    private final Context context;

    @Inject
    public CacheDirectory(Context context) {
        this.context = context;
    }

    public File getRootDir() {
        return context.getFilesDir();
    }

    public void delete(String name) {
        new File(getRootDir(), name).delete();
    }

    /** Writes the image at uri as a JPEG of the given quality; returns its path, or null on failure. */
    public String compressImage(Context ctx, Uri uri, String name, int quality) {
        try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) return null;
            File file = new File(getRootDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
