/*
 * Lists private conversations, each row showing the last message of a PrivateChatModel. Binding
 * fills two display strings on that message once and caches them. strCompareDate holds a time for
 * today's messages and a date otherwise. strLastMsg wraps messages sent by currentUserId in a
 * read, unread or cannot-receive format string and converts the result to HTML. Messages from the
 * other user keep their plain text.
 */
package app.chat.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.adapter.BaseAdapter
import app.adapter.BindingViewHolder
import app.util.DateUtils
import app.util2.StringUtils
import com.ixnedex.peliculas.online.R
import app.databinding.ItemPrivateChatBinding
import com.weldetra.data.model.PrivateChatModel

class PrivateChatAdapter(
    context: Context,
    listModels: ArrayList<PrivateChatModel>,
    private val currentUserId: Long,
    private val todayDate: String?
) : BaseAdapter<PrivateChatModel>(context, listModels, null, null) {
    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_private_chat
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int,
        dataBinding: ViewDataBinding
    ): BindingViewHolder {
        return NotReadViewHolder(dataBinding)
    }

    override fun bindItemView(holder: BindingViewHolder, position: Int) {
        val model = items!![position]
        val msgModel = model.last
        // Messages from today show only the time, older ones the date
        if (msgModel != null && msgModel.strCompareDate.isNullOrEmpty()) {
            msgModel.strCompareDate =
                DateUtils.instance.formatTimestamp(msgModel.time, "dd/MM/yyyy")
            if (msgModel.strCompareDate == todayDate) {
                msgModel.strCompareDate = DateUtils.instance.formatTimestamp(msgModel.time, "HH:mm")
            }
        }
        if (msgModel != null && msgModel.strLastMsg.isNullOrEmpty()) {
            // Only the current user's own messages get a status wrapper; a seen value other than 1
            // selects the not-read format.
            if (msgModel.uid == currentUserId) {
                var msg = context.getString(
                    if (msgModel.seen == 1) R.string.format_msg_read else R.string.format_msg_receive_not_read
                )
                if (msgModel.seen == 0) {
                    val user = model.friendUser
                    // The receive check runs only when seen is exactly 0, and friendUser must be
                    // non-null then because it is force-unwrapped.
                    if (!user!!.canReceiveMsg()) {
                        msg = context.getString(R.string.format_msg_not_receive)
                    }
                }
                // format places the message text into the chosen string before the HTML
                // conversion.
                msgModel.strLastMsg = StringUtils.toHtml(msg.format(msgModel.msg))
            } else {
                msgModel.strLastMsg = msgModel.msg
            }
        }
        (holder.binding as ItemPrivateChatBinding).setPrivateChat(model)
        (holder.binding as ItemPrivateChatBinding).setListener(listener)
    }
}
