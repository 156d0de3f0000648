/*
 * Builds the indeterminate drawable for this ProgressBar once, at construction. In the layout
 * editor it uses a drawable built with library defaults and reads no resources. Otherwise each
 * setting comes from the styled attributes, with a cpb_default resource as the fallback. A
 * non-empty colors array takes precedence over the single color.
 */
package com.ixnedex.peliculas.online.weldetra.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.ixnedex.peliculas.online.R;

import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

/**
 * ProgressBar whose indeterminate drawable is a CircularProgressDrawable. It is built from the
 * CircularProgressBar styleable attributes, with the cpb_default resources as fallbacks.
 */
public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(final Context context, final AttributeSet attrs) {
        // The two-argument constructor, used during XML inflation, resolves style defaults through
        // the cpbStyle theme attribute.
        this(context, attrs, R.attr.cpbStyle);
    }

    public CircularProgressBar(final Context context,
                               final AttributeSet attrs,
                               final int defStyle) {
        super(context, attrs, defStyle);

        final CircularProgressDrawable progressDrawable;
        if (isInEditMode()) {
            progressDrawable = new CircularProgressDrawable.Builder(context).build();
        } else {

            final Resources res = context.getResources();

            // The literal indices below address entries of the CircularProgressBar styleable array
            // and must match the order in which its attributes are declared.
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyle, 0);
            final int color = attributes.getColor(1, res.getColor(R.color.cpb_default_color));
            final float stroke = attributes.getDimension(6, res.getDimension(R.dimen.cpb_default_stroke_width));
            final float sweepSpeed = attributes
                    .getFloat(7, Float.parseFloat(res.getString(R.string.cpb_default_sweep_speed)));
            final float rotationSpeed = attributes
                    .getFloat(5, Float.parseFloat(res.getString(R.string.cpb_default_rotation_speed)));
            final int colorsId = attributes.getResourceId(2, 0);
            final int minSweepAngle = attributes.getInteger(4, res.getInteger(R.integer.cpb_default_min_sweep_angle));
            final int maxSweepAngle = attributes.getInteger(3, res.getInteger(R.integer.cpb_default_max_sweep_angle));
            // Recycled once every value has been copied into locals; the TypedArray must not be
            // read after this.
            attributes.recycle();

            int[] colors = null;
            // 0 means no colors attribute was set.
            if (colorsId != 0) {
                colors = res.getIntArray(colorsId);
            }

            final CircularProgressDrawable.Builder progressDrawableBuilder =
                    new CircularProgressDrawable.Builder(context);
            progressDrawableBuilder.sweepSpeed(sweepSpeed);
            progressDrawableBuilder.rotationSpeed(rotationSpeed);
            progressDrawableBuilder.strokeWidth(stroke);
            progressDrawableBuilder.minSweepAngle(minSweepAngle);
            progressDrawableBuilder.maxSweepAngle(maxSweepAngle);
            // An empty array counts as unset and falls back to the single color.
            if (colors != null && colors.length > 0) {
                progressDrawableBuilder.colors(colors);
            } else {
                progressDrawableBuilder.color(color);
            }
            progressDrawable = progressDrawableBuilder.build();
        }
        setIndeterminateDrawable(progressDrawable);
    }
}
