/*
 * Shared animation helpers kept as static singletons, so callers reuse one ArgbEvaluator and one
 * instance of each interpolator instead of allocating new ones. Each getter simply returns its
 * matching field.
 */
package app.anim;

import android.animation.ArgbEvaluator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public final class Animations {

    public static final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    /**
     * Declared as the general Interpolator but built as a LinearInterpolator, so it maps time the
     * same way as linearInterpolator while being a separate object.
     */
    public static final Interpolator interpolator = new LinearInterpolator();

    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();

    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    public static final ArgbEvaluator getArgbEvaluator() {
        return argbEvaluator;
    }

    public static final LinearInterpolator getLinearInterpolator() {
        return linearInterpolator;
    }

    public static final DecelerateInterpolator getDecelerateInterpolator() {
        return decelerateInterpolator;
    }

    public static final Interpolator getInterpolator() {
        return interpolator;
    }
}
