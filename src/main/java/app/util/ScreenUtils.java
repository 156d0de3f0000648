/*
 * Reports the display's pixel size ordered by the current orientation, so the first value is the
 * short side in portrait and the long side in landscape.
 */
package app.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    public final static ScreenUtils instance = new ScreenUtils();

    /**
     * Get screen width, height
     *
     * @param mContext Context
     * @return Return sizes[0]: width, sizes[1]: height, or null for an undefined orientation
     */
    public final int[] getScreenSize(Activity mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Stays null for any orientation other than portrait or landscape, such as undefined.
        int sizes[] = null;

        int orientation = mContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            sizes = new int[2];
            // Example: metrics of 1080x2340 give {1080, 2340} in portrait and {2340, 1080} in
            // landscape, whatever order the display reported.
            sizes[0] = width < height ? width : height;
            sizes[1] = width > height ? width : height;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            sizes = new int[2];
            sizes[0] = width > height ? width : height;
            sizes[1] = width < height ? width : height;
        }
        return sizes;
    }
}
