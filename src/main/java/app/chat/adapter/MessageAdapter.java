/*
 * Feeds chat messages to a RecyclerView as three row kinds, chosen from each message's uid: date
 * separators, the current user's messages and everyone else's. bindItemView writes derived display
 * fields onto the model before handing it to the row's binding. The time text and user color are
 * kept for later binds, while the read status text is rebuilt on every bind.
 */
package app.chat.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.ixnedex.peliculas.online.R;
import com.weldetra.data.model.MessageModel;

import app.adapter.BaseAdapter;
import app.adapter.BindingViewHolder;
import app.databinding.MessageBinding;
import app.databinding.MessageItemBinding;
import app.databinding.MessageRippleBinding;
import app.util.DateUtils;
import app.util2.StringUtils;

import java.util.ArrayList;

public final class MessageAdapter extends BaseAdapter<MessageModel> {


    /**
     * When false, messages with seen 0 get the not-received text. It is read only while binding,
     * so rows already on screen change only once they are bound again.
     */
    public boolean online;
    public final long currentUserId;
    public final int[] chatColors;
    public final int colorCount;

    public MessageAdapter(Context context, ArrayList<MessageModel> listModels, final long currentUserId) {
        super(context, listModels, null, null);
        this.currentUserId = currentUserId;
        this.chatColors = context.getResources().getIntArray(R.array.array_chat_colors);
        this.colorCount = chatColors.length;
        this.online = true;
    }

    @Override
    public int getLayoutRes(int viewType) {
        // Type 1 is the user's own message, 2 is another user's message and 3 is a date separator;
        // any other value falls back to the friend layout.
        switch (viewType) {
            case 1:
                return R.layout.item_your_chat;
            case 2:
                return R.layout.item_friend_chat;
            case 3:
                return R.layout.item_date_chat;
        }
        return R.layout.item_friend_chat;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public int getItemViewType(final int position) {
        MessageModel model = getItems().get(position);

        // uid -1 marks a date separator row
        if (model.getUid() == MessageModel.ID_DATE) {
            return 3;
        }

        if (model.getUid() == currentUserId) {
            return 1;
        }

        return 2;
    }

    @Override
    public BindingViewHolder createItemViewHolder(final ViewGroup parent, final int viewType, final ViewDataBinding dataBinding) {
        switch (viewType) {
            case 1:
                return new YourChatViewHolder(dataBinding);
            case 2:
                return new FriendChatViewHolder(dataBinding);
            case 3:
                return new DateViewHolder(dataBinding);
        }
        return new FriendChatViewHolder(dataBinding);
    }

    @Override
    public void bindItemView(BindingViewHolder holder, int position) {
        @SuppressWarnings("ConstantConditions")
        MessageModel model = getItems().get(position);

        // Formats the time only while it is missing, so the text is cached on the model.
        // Separators get the day, month name and year, and messages get a 24-hour time.
        if (model.getStrTime() == null || model.getStrTime().isEmpty()) {
            final String timeFormat;
            if (model.getUid() == MessageModel.ID_DATE) {
                timeFormat = "dd MMMM yyyy";
            } else {
                timeFormat = "HH:mm";
            }
            model.setStrTime(DateUtils.instance.formatTimestamp(model.getTime(), timeFormat));
        }

        if (model.getUid() != MessageModel.ID_DATE) {

            if (model.getUserColor() == 0) {
                // For example, uid 13 with 5 colors picks index 3. Date rows never reach this
                // line, so uid -1 stays out of the modulo.
                model.setUserColor(chatColors[(int) (model.getUid() % colorCount)]);
            }

            String format = getContext().getString(model.getSeen() == 1 ?
                    R.string.format_read_all : R.string.format_receive_not_read);
            // Only seen 0 switches to the not-received text while offline. Seen 1 keeps the
            // read-by-all text, and any other value keeps received-not-read.
            if (model.getSeen() == 0 && !online) {
                format = getContext().getString(R.string.format_not_receive);
            }

            String formatEnd = String.format(format, (Object[]) new String[]{model.getStrTime()});

            model.setStrTimeSeen(StringUtils.toHtml(formatEnd));
        }

        // Also runs for date rows, whose uid -1 always yields false; the name is read only when
        // the uid is 3.
        model.setShowIconAdmin(model.getUid() == 3
                && !model.getName().isEmpty() && !model.isSameOwner());

        ViewDataBinding binding = holder.getBinding();
        // Branches on the binding's generated class, not on the view type. Only the ripple binding
        // also gets the adapter's listener as its click handler.
        if (binding instanceof MessageBinding) {
            ((MessageBinding) holder.getBinding()).setMessage(model);
        } else if (binding instanceof MessageRippleBinding) {
            ((MessageRippleBinding) holder.getBinding()).setMessage(model);
            ((MessageRippleBinding) holder.getBinding()).setClickHandler(getListener());
        } else if (binding instanceof MessageItemBinding) {
            ((MessageItemBinding) holder.getBinding()).setMessage(model);
        }
    }

    public final boolean getOnline() {
        return this.online;
    }

    public final void setOnline(boolean online) {
        this.online = online;
    }
}
