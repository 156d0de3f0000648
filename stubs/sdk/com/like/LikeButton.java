// Stand-in for LikeButton (com.github.jd-alexander:LikeButton, not served here): a star toggle without the animation.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** A click toggles the liked state and tells the listener (liked or unLiked). */
public class LikeButton extends FrameLayout implements View.OnClickListener {
    private final ImageView icon;
    private boolean isChecked;
    private OnLikeListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(this);
        updateIcon();
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) return;
        isChecked = !isChecked;
        updateIcon();
        if (likeListener != null) {
            if (isChecked) likeListener.liked(this);
            else likeListener.unLiked(this);
        }
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setLiked(Boolean status) {
        isChecked = Boolean.TRUE.equals(status);
        updateIcon();
    }

    public boolean isLiked() {
        return isChecked;
    }

    /**
     * The icons are Android's built-in stars, and the view never reads the library's XML
     * attributes, so like and unlike drawables set in layouts are ignored.
     */
    private void updateIcon() {
        icon.setImageResource(isChecked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }
}
