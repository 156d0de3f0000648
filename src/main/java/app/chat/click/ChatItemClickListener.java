package app.chat.click;

import android.view.View;

/**
 * Forwards a click to the callback together with the listener id given when created, so one
 * callback can tell its listeners apart.
 */
public final class ChatItemClickListener implements View.OnClickListener {

    public final OnItemClickCallback callback;
    public final int sourceId;

    public ChatItemClickListener(OnItemClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(sourceId, view);
    }

    public interface OnItemClickCallback {
        void onItemClick(int sourceId, View view);
    }

}
