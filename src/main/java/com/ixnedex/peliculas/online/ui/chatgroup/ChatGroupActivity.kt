/*
 * Runs the community group chat on top of BaseChatMsgActivity through a GroupChatViewModel. Typing
 * status is one shared id: this screen sends its own user id when input starts, sends 0 to clear
 * it, and shows a subtitle while another user's id is set. Tapping a message loads the sender's
 * info, which arrives in onUserLoaded and opens a dialog offering block, unblock or a private
 * chat. Block changes are requested in changeBlockState and applied locally in onInfoUpdated.
 */
package com.ixnedex.peliculas.online.ui.chatgroup

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.ixnedex.peliculas.online.R
import app.chat.msg.BaseChatMsgActivity
import com.ixnedex.peliculas.online.ui.chatprivate.ChatPrivateActivity
import app.image.ImageLoader
import app.adapter.OnItemClickListener
import app.util.NetworkUtils
import app.viewmodel.GroupChatViewModel
import com.weldetra.data.model.MessageModel
import com.weldetra.data.model.UserModel

class ChatGroupActivity : BaseChatMsgActivity() {

    /**
     * This is 0 when the live data delivers null. Any value above 0 other than userId shows the
     * typing subtitle.
     */
    private var typingId : Long = 0

    private var userInfoDialog : MaterialDialog? = null

    /**
     * Persisted under count_private_chat and read back in observeViewModel, so the count carries
     * over to new instances of this screen.
     */
    private var privateChatCount : Int = 0

    /**
     * Set by changeBlockState and read in onInfoUpdated to update the user whose block state was
     * requested.
     */
    private var selectedUser : UserModel? = null

    /**
     * chatMsgViewModel is set to a GroupChatViewModel before the base call, and every cast to
     * GroupChatViewModel in this class relies on that.
     */
    override fun observeViewModel() {
        this.chatMsgViewModel = ViewModelProvider(this,viewModelFactory)
            .get(GroupChatViewModel::class.java)

        super.observeViewModel()

        (chatMsgViewModel as GroupChatViewModel).getTypingLiveData().observe(this, Observer {d->
            typingId = d ?: 0
            // Example: typingId 42 with userId 7 shows the typing text, while typingId 7 or 0
            // clears it.
            supportActionBar?.subtitle = if (typingId > 0 && userId != typingId) {
                getString(R.string.info_someone_typing)
            } else ""
        })

        messageClickListener = object : OnItemClickListener<MessageModel> {
            override fun onSelect(model: MessageModel) {
                friendInfoInput.setFriendId(model.uid)
                chatMsgViewModel.loadFriendInfo(friendInfoInput)
            }
        }

        // Restores the persisted private-chat count, then loads messages and starts watching
        // typing.
        privateChatCount = sharedPrefStorage.read("count_private_chat", Int::class) as Int
        loadMessages(true)
    }

    /**
     * The component is built and injected before super.initViews(), so injected fields are set
     * when the base setup runs.
     */
    override fun initViews() {
        val builder = appComponent.getActivityInjectorBuilder()
        builder.activity(this)
        mainComponent = builder.build()
        mainComponent.injectChatGroupActivity(this)

        super.initViews()

        setupToolbarDefaults(0, true, -1)
        setTitleResId(R.string.title_community_chat)
    }

    /**
     * Returning skips the full reload: it only re-subscribes to typing and refreshes message
     * states, after onPause stopped listening.
     */
    override fun onReturn() {
        super.onReturn()
        loadMessages(false)
        chatMsgViewModel.loadMessageStates()
    }

    override fun onPause() {
        super.onPause()
        // Clears the shared typing id only while it still belongs to this user and a network
        // connection exists, so the indicator does not keep showing this user after leaving.
        if (userId == typingId && NetworkUtils.instance.isNetworkConnected(this)) {
            isTyping = false
            (chatMsgViewModel as GroupChatViewModel).sendTyping(0)
        }
        chatMsgViewModel.stopListening()
    }

    /**
     * isTyping limits sending the user id to once until typing ends. Emptying the text sends 0
     * only when the shared id is this user's, so another user's indicator is not cleared here.
     */
    override fun onInputTextChanged(s: CharSequence?) {
        if (s != null && s.isNotEmpty()) {
            if (!isTyping && NetworkUtils.instance.isNetworkConnected(this)) {
                isTyping = true
                (chatMsgViewModel as GroupChatViewModel).sendTyping(userId)
            }
        } else if (userId == typingId) {
            (chatMsgViewModel as GroupChatViewModel).sendTyping(0)
            isTyping = false
        }
    }

    /**
     * Ends this user's typing state before saving. The message carries the current time and seen =
     * 0.
     */
    override fun sendTextMessage(content: String) {
        isTyping = false
        if (userId == typingId) {
            (chatMsgViewModel as GroupChatViewModel).sendTyping(0)
        }
        val message = MessageModel(uid = userId, name = userName, msg = content,
            time = System.currentTimeMillis(), seen = 0)
        chatMsgViewModel.saveMessage(message)
    }

    /**
     * forceLoad true reloads all messages; false only re-subscribes to typing updates.
     */
    fun loadMessages(forceLoad: Boolean) {
        if (forceLoad) {
            chatMsgViewModel.loadMessages()
        }

        (chatMsgViewModel as GroupChatViewModel).observeTyping()
    }

    override fun onUserLoaded(user: UserModel?) {
        showUserInfoDialog(user)
    }

    /**
     * Offline, it only shows a toast. Otherwise it flips the user's current isBlock (1 becomes 0,
     * anything else becomes 1). selectedUser is set before the request so onInfoUpdated can apply
     * the change.
     */
    private fun changeBlockState(user: UserModel) {
        if (!NetworkUtils.instance.isNetworkConnected(this)) {
            showToast(R.string.info_lose_internet, "")
            return
        }
        selectedUser = user
        blockUserInput.targetId = user.id
        blockUserInput.block = if (user.isBlock == 1) 0 else 1
        chatMsgViewModel.blockUser(blockUserInput)
    }

    /**
     * Applies the block value just sent to the remembered user; nothing happens if no block
     * request was made.
     */
    override fun onInfoUpdated() {
        val user = selectedUser
        if (user != null) {
            (chatMsgViewModel as GroupChatViewModel).updateBlockStatus(blockUserInput.block, user)
        }
    }

    /**
     * A null user gets the unknown title, the default avatar and status 2. Status is used as an
     * index into array_status_users, so it must lie within that array's range.
     */
    private fun showUserInfoDialog(user : UserModel?) {
        val contentView = LayoutInflater.from(this).inflate(R.layout.dialog_show_friend, null)
        val fullName = if (user?.name.isNullOrEmpty()) getString(R.string.title_unknown) else user?.name
        contentView.findViewById<AppCompatTextView>(R.id.mTvFriendName).run {
            text = fullName
        }
        val avatar = user?.artWork ?: ""
        contentView.findViewById<AppCompatImageView>(R.id.mImgFriendAvatar).run {
            ImageLoader.instance.load(this@ChatGroupActivity, this, avatar, avatarTransformation,
                null, R.drawable.ic_avatar_default)
        }
        val status = user?.userStatus ?: 2
        contentView.findViewById<AppCompatTextView>(R.id.mTvStatusFriend).run {
            text = resources.getStringArray(R.array.array_status_users)[status]
            val colorRes = when (status) {
                1 -> R.color.float_bt_chat_color
                3 -> R.color.block_color
                else -> R.color.dialog_color_secondary_text
            }
            setTextColor(ContextCompat.getColor(this@ChatGroupActivity, colorRes))
        }

        // Status 2 or 4 hides the chat button and turns the block button into a plain cancel.
        if (status == 2 || status == 4) {
            contentView.findViewById<AppCompatButton>(R.id.mBtnChat).visibility = View.GONE
            contentView.findViewById<AppCompatButton>(R.id.mBtnBlock).run {
                text = getString(R.string.title_cancel)
                setOnClickListener {
                    userInfoDialog?.dismiss()
                }
            }
        } else {
            // For the user with id 3, the block button only dismisses the dialog, while the chat
            // button below still shows.
            if (user != null && user.id == 3L) {
                contentView.findViewById<AppCompatButton>(R.id.mBtnBlock).run {
                    text = getString(R.string.title_cancel)
                    setOnClickListener {
                        userInfoDialog?.dismiss()
                    }
                }
            } else {
                // This branch is reached only with a non-null user, because a null user yields
                // status 2 and takes the branch above.
                val txtRes = if (status == 3) R.string.title_unblock_user else R.string.title_block_user
                contentView.findViewById<AppCompatButton>(R.id.mBtnBlock).run {
                    text = getString(txtRes)
                    setOnClickListener {
                        userInfoDialog?.dismiss()
                        showBlockConfirm(user!!)
                    }
                }
            }

            contentView.findViewById<AppCompatButton>(R.id.mBtnChat).run {
                // Status 3 pairs the unblock label with a back button that only dismisses the
                // dialog.
                text = getString(if (status == 3) R.string.title_back else R.string.title_chat_now)
                val res = if (status == 3) R.color.back_color else R.color.chat_accent_color
                setBackgroundColor(ContextCompat.getColor(this@ChatGroupActivity, res))
                setOnClickListener {
                    userInfoDialog?.dismiss()
                    if (status != 3) openPrivateChat(user)
                }
            }
        }

        val dialog = dialogManager.createConfirmDialog(R.string.title_user_info, 0, 0)
        dialog.customView(view = contentView, horizontalPadding = false,
            noVerticalPadding = false, scrollable = false)
        dialog.show()
        userInfoDialog = dialog
    }

    /**
     * The wording follows the user's current isBlock, matching the toggle changeBlockState applies
     * on confirm.
     */
    private fun showBlockConfirm(user : UserModel) {
        val message = getString(if (user.isBlock == 1) R.string.info_confirm_unblock else R.string.info_confirm_block)
        val title = if (user.isBlock == 1) R.string.title_unblock_user else R.string.title_block_user
        dialogManager.showMessageDialog(titleRes = R.string.title_confirm, positiveRes = title,
            negativeRes = R.string.title_cancel, message = message, positiveAction = {
            changeBlockState(user)
        })
    }

    /**
     * Copies chatUserAction into action before passing the friend on. The count is incremented and
     * saved before showAdEveryNth, whose block opens ChatPrivateActivity with the friend under
     * friend_model and then finishes this screen.
     */
    private fun openPrivateChat(friend: UserModel?) {
        if (friend != null) {
            friend.action = friend.chatUserAction
        }
        privateChatCount += 1
        sharedPrefStorage.put("count_private_chat", privateChatCount)

        showAdEveryNth(privateChatCount, 3) {
            val intent = Intent(this@ChatGroupActivity, ChatPrivateActivity::class.java)
            intent.putExtra("friend_model", friend)
            startActivity(intent)
            finish()
        }
    }
}
