package app.chat.click;

import android.view.View;

/**
 * Captures the adapter position when created, so a row that later moves still reports this stored
 * position.
 */
public final class ChatItemClickListener implements View.OnClickListener {

    public final OnItemClickCallback callback;
    public final int position;

    public ChatItemClickListener(OnItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(position, view);
    }

    public interface OnItemClickCallback {
        void onItemClick(int position, View view);
    }

}
