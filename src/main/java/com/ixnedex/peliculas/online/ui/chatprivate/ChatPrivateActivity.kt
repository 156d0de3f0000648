/*
 * Runs a one-to-one chat screen with the friend passed in the launching intent, on top of the
 * shared chat base activity and a PrivateMessageViewModel. In observeViewModel the activity
 * subscribes to the view model's live data: the private chat record, the friend's presence and
 * block flags, and push results. When the first chat record arrives it starts a session that loads
 * history, watches both users and publishes this user's own action code. Sending text either
 * creates the chat record or appends a message, then pushes a notification when the friend is
 * idle. onPause stops listening and clears privateChat so the next emission after onReturn starts
 * a fresh session.
 */
package com.ixnedex.peliculas.online.ui.chatprivate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.chat.msg.BaseChatMsgActivity
import app.util2.DebugLog
import app.image.ImageLoader
import app.util.NetworkUtils
import com.ixnedex.peliculas.online.R
import app.viewmodel.PrivateMessageViewModel
import com.weldetra.data.model.BaseMessageModel
import com.weldetra.data.model.ChatUserModel
import com.weldetra.data.model.MessageModel
import com.weldetra.data.model.PrivateChatModel
import com.weldetra.data.model.UserModel
import com.weldetra.data.repository.fcm.model.FCMMessageModel
import com.weldetra.data.repository.fcm.model.FCMNotificationInput
import java.util.HashMap

class ChatPrivateActivity : BaseChatMsgActivity() {

    /**
     * Taken from the "friend_model" intent extra in setUpUI; its block flags and push token are
     * updated in place as live data arrives.
     */
    private var friend: UserModel? = null

    private var toolbarTitleView: AppCompatTextView? = null
    private var toolbarSubtitleView: AppCompatTextView? = null
    private var toolbarAvatarView: AppCompatImageView? = null

    /**
     * Friend's latest action code from the chat-user stream; it decides message status and whether
     * a push is sent.
     */
    private var chatStatus = 0
    private var privateChat: PrivateChatModel? = null
    /**
     * True until the first session starts, so history is loaded only once; later sessions reload
     * message states instead.
     */
    private var isInitialLoad = true
    private var optionsMenu: Menu? = null
    private var isAdmin = false

    private var notificationInput: FCMNotificationInput? = null

    /**
     * Lazily created map from view id to looked-up view, filled by findCachedView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns the cached view for an id, or looks it up and caches it; a null lookup is stored but
     * retried on the next call, because null also means a cache miss.
     */
    fun findCachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![i]
        if (view == null) {
            view = findViewById(i)
            viewCache!![i] = view
        }
        return view
    }


    private var lastMessageMarkedSeen = false

    /**
     * Empty text hides the subtitle and leaves its old text in place; non-empty text shows and
     * sets it.
     */
    private fun setSubtitleText(text: String) {
        toolbarSubtitleView?.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
        if (text.isNotEmpty()) {
            toolbarSubtitleView?.text = text
        }
    }

    /**
     * With no chat record yet, creates one holding both users and the message as its last entry;
     * otherwise marks this user online and saves the message. Either way a push may follow.
     */
    override fun sendTextMessage(text: String) {
        isTyping = false

        if (privateChat == null) {
            val friendId = friend?.id ?: 0L
            // Without a valid friend id no chat can be built, so the text is dropped and no push
            // is sent.
            if (friendId <= 0L) return

            // The user with the lower id is always stored as user1
            val newChat = PrivateChatModel().apply {
                last = BaseMessageModel(
                    userId,
                    text,
                    System.currentTimeMillis(),
                    0
                )
                // Example: userId 7 and friendId 12 put this user (action 1) in user1 and the
                // friend in user2; with userId 20 the friend becomes user1 and this user user2.
                user1 = ChatUserModel(
                    uid = if (userId < friendId) userId else friendId,
                    name = if (userId < friendId) userName else friend?.name.orEmpty(),
                    img = if (userId < friendId) userAvatar else friend?.img.orEmpty(),
                    action = if (userId < friendId) 1 else friend?.action ?: 0
                )
                user2 = ChatUserModel(
                    uid = if (userId < friendId) friendId else userId,
                    name = if (userId < friendId) friend?.name.orEmpty() else userName,
                    img = if (userId < friendId) friend?.img.orEmpty() else userAvatar,
                    action = if (userId < friendId) friend?.action ?: 0 else 1
                )
            }
            (chatMsgViewModel as PrivateMessageViewModel).savePrivateChat(newChat)
            chatMsgViewModel.saveMessage(newChat.last!!)
        } else {
            setChatMode(ChatUserModel.ACTION_ONLINE)
            // Status 1 when the friend is online or typing, otherwise 0.
            val status =
                if (chatStatus == ChatUserModel.ACTION_ONLINE || chatStatus == ChatUserModel.ACTION_TYPING) 1 else 0
            chatMsgViewModel.saveMessage(BaseMessageModel(userId, text, System.currentTimeMillis(), status))
        }
        sendPushToFriend(text)
    }

    /**
     * Stores the loaded push token on the friend and in the notification input; an empty token
     * shows the offline subtitle and returns before the token is set.
     */
    override fun onUserLoaded(user: UserModel?) {
        val pushToken = user?.pushToken ?: ""
        friend?.pushToken = pushToken

        if (pushToken.isEmpty()) {
            setSubtitleText(getString(R.string.title_status_offline))

            return
        }

        notificationInput?.token = pushToken
        // An online subtitle is shown only if the last known action is online; other states keep
        // the subtitle set by applyChatUser.
        if (chatStatus == ChatUserModel.ACTION_ONLINE) {
            setSubtitleText(getString(R.string.title_status_online))
        }
    }

    override fun observeViewModel() {
        val factory = viewModelFactory
        // The base view model field is assigned the private variant before super.observeViewModel,
        // so the base observers attach to this instance; the casts below rely on it.
        chatMsgViewModel =
            ViewModelProvider(
                this,
                factory
            ).get(PrivateMessageViewModel::class.java)
        super.observeViewModel()
        (chatMsgViewModel as PrivateMessageViewModel).getPrivateChatLive()!!.observe(this, Observer { privateChat ->
                findCachedView(R.id.mLayoutEmptyStates)?.visibility =
                    if (privateChat == null) View.VISIBLE else View.GONE

                // Starts a session only on the first non-null chat after privateChat was cleared,
                // and not while navigating home; later emissions just replace the record.
                if (this.privateChat == null && privateChat != null && !navigatingHome) {
                    this.privateChat = privateChat
                    if (this.privateChat != null) {
                        startChatSession(isInitialLoad)
                        if (!isInitialLoad) {
                            // On a resumed session history is not reloaded, only message states.
                            chatMsgViewModel.loadMessageStates()
                        }
                        isInitialLoad = false
                    }
                    return@Observer
                }

                this.privateChat = privateChat
                // When the chat disappears, both block menu items are hidden.
                if (privateChat == null) {
                    optionsMenu?.findItem(R.id.action_block)?.isVisible = false
                    optionsMenu?.findItem(R.id.action_un_block)?.isVisible = false
                }
            })
        (chatMsgViewModel as PrivateMessageViewModel).getFcmResultLive()!!
            .observe(this, Observer { })

        (chatMsgViewModel as PrivateMessageViewModel).getChatUserLive()!!
            .observe(this, Observer { user ->
                if (user != null) {
                    // Remembered so sendTextMessage and sendPushToFriend can use the friend's
                    // presence.
                    chatStatus = user.action
                    applyChatUser(user)
                }
            })

        (chatMsgViewModel as PrivateMessageViewModel).getFriendChatLive()!!
            .observe(this, Observer { user ->
                if (user != null) {
                    // Block state from this stream goes to friend.isBlock, which updateInputState
                    // and the menu read; applyChatUser writes friend.isBlocked instead.
                    friend?.isBlock = user.block
                    updateInputState()
                    optionsMenu?.findItem(R.id.action_block)
                        ?.setVisible(user.block == 0 && !isAdmin)
                    optionsMenu?.findItem(R.id.action_un_block)
                        ?.setVisible(user.block == 1 && !isAdmin)
                }
            })

        (chatMsgViewModel as PrivateMessageViewModel).setCurrentUser(friend)

        // Built once per observeViewModel call with an empty token; the token is filled in later
        // and the body is set per message in sendPushToFriend.
        notificationInput = FCMNotificationInput(
            "",
            FCMMessageModel(
                friend?.name.orEmpty(),
                "",
                "$packageName.N4"
            )
        ).apply {
            payload["user_id"] = friend?.id
            payload["action"] = "private_chat"
        }

        // A non-empty token is used directly, a null token triggers a friend-info lookup, and an
        // empty token means offline.
        val pushToken = friend?.pushToken
        if (!pushToken.isNullOrEmpty()) {
            notificationInput?.token = pushToken
        } else if (pushToken == null) {
            subscribeFriendStatus()
        } else {
            setSubtitleText(getString(R.string.title_status_offline))
        }

        (chatMsgViewModel as PrivateMessageViewModel).observePrivateChat()
    }

    /**
     * Non-empty text switches to typing once, and only with a network connection; clearing the
     * text returns to online. The presence update is sent only when a chat exists.
     */
    override fun onInputTextChanged(text: CharSequence?) {
        if (!text.isNullOrEmpty()) {
            if (!isTyping && NetworkUtils.instance.isNetworkConnected(this)) {
                isTyping = true
                if (privateChat != null) {
                    setChatMode(ChatUserModel.ACTION_TYPING)
                }
            }
            return
        }

        if (isTyping) {
            if (privateChat != null) {
                setChatMode(ChatUserModel.ACTION_ONLINE)
            }
            isTyping = false
        }
    }

    override fun setUpUI() {
        val builder = appComponent.getActivityInjectorBuilder()
        builder.activity(this)
        mainComponent = builder.build()
        mainComponent.injectChatPrivateActivity(this)
        super.setUpUI()
        setupToolbarDefaults(0, true, -1)
        setTitle("")


        // Read before any toolbar work; a missing friend ends the screen through onBackFallback
        // and skips toolbar and input setup.
        val friendArgument = intent.getParcelableExtra("friend_model") as UserModel?
        friend = friendArgument


        if (friendArgument == null) {
            onBackFallback()
            return
        }
        // isAdmin hides both block menu items and shows the admin icon in the toolbar.
        isAdmin = friendArgument.id == 3L
        setupToolbar()
        updateInputState()
    }

    /**
     * Observes the private chat again after returning, so the chat observer can start a new
     * session after onPause cleared privateChat.
     */
    override fun onReturn() {
        super.onReturn()
        (chatMsgViewModel as PrivateMessageViewModel).observePrivateChat()
    }

    /**
     * Forwards the block value held in blockUserInput for the current friend to the view model.
     */
    override fun onInfoUpdated() {
        friend?.let {
            chatMsgViewModel.updateBlockState(blockUserInput.getBlock(), it)
        }
    }

    /**
     * Publishes idle before leaving, but only when a chat session exists.
     */
    override fun onBackFallback(): Boolean {
        if (privateChat != null) {
            setChatMode(ChatUserModel.ACTION_IDLE)
        }
        return super.onBackFallback()
    }

    /**
     * Marks the last message seen on the first markSeen after each resume; the flag is reset in
     * onPause.
     */
    override fun markSeen(message: MessageModel) {
        super.markSeen(message)

        if (!lastMessageMarkedSeen) {
            lastMessageMarkedSeen = true
            (chatMsgViewModel as PrivateMessageViewModel).markLastMessageSeen(message.cloneMessage())
        }
    }

    /**
     * Initial block item visibility follows friend.isBlock as known at creation; later changes
     * come from the friend-chat observer. Any error falls back to the default menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return try {
            menuInflater.inflate(R.menu.main_private_chat, menu)
            optionsMenu = menu
            val isBlocked = friend?.isBlock ?: 0
            optionsMenu?.findItem(R.id.action_block)?.isVisible = isBlocked == 0 && !isAdmin
            optionsMenu?.findItem(R.id.action_un_block)?.isVisible = isBlocked == 1 && !isAdmin
            true
        } catch (e: Exception) {
            e.printStackTrace()
            super.onCreateOptionsMenu(menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_block -> {
                confirmBlockChange(1)
                true
            }
            R.id.action_un_block -> {
                confirmBlockChange(0)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Stopping listeners and clearing privateChat here means a return must go through onReturn and
     * a new session.
     */
    override fun onPause() {
        super.onPause()
        chatMsgViewModel.stopListening()
        isTyping = false
        lastMessageMarkedSeen = false
        if (privateChat != null) {
            setChatMode(ChatUserModel.ACTION_IDLE)
            privateChat = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key setUpUI reads from the intent extras.
        outState.putParcelable("friend_model", friend)
    }

    /**
     * action is 1 to block and 0 to unblock, as passed from the menu via the confirm dialog.
     */
    private fun applyBlockChange(action: Int) {
        if (friend == null) return

        blockUserInput.setBlock(action)
        blockUserInput.setTargetId(friend!!.id)
        chatMsgViewModel.blockUser(blockUserInput)
    }

    /**
     * Input is disabled when either block flag is 1. The hint tells which side blocked: isBlock 1
     * gives the friend-blocked text, otherwise the you-blocked text.
     */
    private fun updateInputState() {
        val isBlocked = friend?.isBlock ?: 0
        if (friend?.isBlocked == 1 || isBlocked == 1) {
            (findCachedView(R.id.mEdInputMsg) as AppCompatEditText).isEnabled = false
            (findCachedView(R.id.mBtnSend) as AppCompatImageView).isEnabled = false
            (findCachedView(R.id.mBtnSend) as AppCompatImageView).alpha = 0.6f
            (findCachedView(R.id.mEdInputMsg) as AppCompatEditText).hint = getString(
                if (isBlocked == 1) R.string.info_friend_blocked else R.string.info_you_blocked
            )
            return
        }
        (findCachedView(R.id.mEdInputMsg) as AppCompatEditText).isEnabled = true
        (findCachedView(R.id.mBtnSend) as AppCompatImageView).isEnabled = true
        (findCachedView(R.id.mBtnSend) as AppCompatImageView).alpha = 1.0f
        (findCachedView(R.id.mEdInputMsg) as AppCompatEditText).hint =
            getString(R.string.info_hint_chat)
    }

    /**
     * Maps an action code to subtitle text; codes not handled here, and typing when the friend has
     * no name, give an empty string, which hides the subtitle.
     */
    private fun statusTextFor(action: Int): String {
        if (action == ChatUserModel.ACTION_SIGN_OUT) return getString(R.string.title_status_offline)
        if (action == ChatUserModel.ACTION_TYPING && friend?.name != null) {
            return String.format(getString(R.string.format_typing), friend?.name)
        }
        if (action == ChatUserModel.ACTION_IDLE) {
            return getString(R.string.title_status_idle)
        }
        if (action == ChatUserModel.ACTION_ONLINE) {
            // Online without a push token is still shown as offline.
            val pushToken = friend?.pushToken.orEmpty()
            return if (pushToken.isEmpty()) {
                getString(R.string.title_status_offline)
            } else {
                getString(R.string.title_status_online)
            }
        }
        return ""
    }

    /**
     * A block flag of 1 overrides the presence text with the blocked notice.
     */
    private fun applyChatUser(user: ChatUserModel) {
        friend?.isBlocked = user.block
        updateInputState()

        val statusText = if (user.block == 1) {
            getString(R.string.info_friend_blocked)
        } else {
            statusTextFor(user.action)
        }
        setSubtitleText(statusText)
        receiverOnline = user.canReceiveMsg()

        val adapter = this.adapter
        // The adapter is redrawn only when the online flag actually changes.
        if (adapter != null && adapter.online != receiverOnline) {
            adapter.online = receiverOnline
            adapter.notifyDataSetChanged()
        }

        // When the friend can receive messages but no token is known yet, a friend-info lookup is
        // started to get one.
        if (user.block != 1 && receiverOnline) {
            val pushToken = friend?.pushToken
            if (pushToken.isNullOrEmpty()) {
                subscribeFriendStatus()
            }
        }
    }

    private fun sendPushToFriend(text: String) {
        // Pushes are sent only while the friend's last known action is idle; online or typing
        // friends get none.
        val canSendPush = chatStatus == ChatUserModel.ACTION_IDLE
        DebugLog.INSTANCE.debug("DCM", "===============>sendPushToFriend canSendPush=$canSendPush")
        if (canSendPush) {
            notificationInput?.apply {
                message.body = text
                (chatMsgViewModel as PrivateMessageViewModel).sendPush(this)
            }
        }
    }

    private fun setupToolbar() {
        val layoutInflater: LayoutInflater = LayoutInflater.from(this)
        // The custom header is added into the toolbar view; title, subtitle and avatar views come
        // from it.
        val headerMainView = layoutInflater.inflate(R.layout.item_toolbar_private_chat, null)!!
        findViewById<Toolbar>(R.id.my_toolbar).addView(headerMainView)

        toolbarTitleView = headerMainView.findViewById(R.id.mTvToolbarTitle)
        toolbarSubtitleView = headerMainView.findViewById(R.id.mTvToolbarSubtitle)
        toolbarAvatarView = headerMainView.findViewById(R.id.mImgToolbarAvatar)

        val adminIcon = headerMainView.findViewById<View>(R.id.mIconAdmin)
        adminIcon.visibility = if (isAdmin) View.VISIBLE else View.GONE

        // With a friend name, the empty-state text is also formatted with it.
        friend?.name?.let {
            toolbarTitleView?.text = it
            findCachedView(R.id.mTvTitleEmpty)?.let {view ->
                (view as AppCompatTextView).text = (String.format(getString(R.string.format_no_data_private), it))
            }
        }

        ImageLoader.instance.load(
            this,
            toolbarAvatarView!!,
            friend?.artWork,
            avatarTransformation,
            null,
            R.drawable.ic_avatar_default
        )
        updateInputState()
    }

    /**
     * Both the dialog message and the positive button label follow the action: 0 means unblock,
     * anything else block.
     */
    private fun confirmBlockChange(action: Int) {
        val messageRes = if (action == 0) {
            R.string.info_confirm_unblock
        } else {
            R.string.info_confirm_block
        }
        val titleRes = if (action == 0) {
            R.string.title_unblock_user
        } else {
            R.string.title_block_user
        }

        dialogManager.showMessageDialog(
            titleRes = R.string.title_confirm,
            positiveRes = titleRes,
            negativeRes = R.string.title_cancel,
            message = getString(messageRes),
            positiveAction = { applyBlockChange(action) }
        )
    }

    /**
     * Needs a friend id above zero; it then loads friend info with that id.
     */
    private fun subscribeFriendStatus() {
        val friendId = friend?.id ?: 0L
        if (friendId <= 0L) return

        chatMsgViewModel.statusLiveData
            .observe(this, Observer { })
        friendInfoInput.setFriendId(friendId)
        chatMsgViewModel.loadFriendInfo(friendInfoInput)
    }

    /**
     * History loads only on the first session; later sessions reload message states in the chat
     * observer instead. Both user streams are observed and this user goes online.
     */
    private fun startChatSession(shouldLoadHistory: Boolean) {
        if (shouldLoadHistory) {
            chatMsgViewModel.loadMessages()
        }
        (chatMsgViewModel as PrivateMessageViewModel).observeChatUser()
        (chatMsgViewModel as PrivateMessageViewModel).observeFriendChat()
        setChatMode(ChatUserModel.ACTION_ONLINE)
    }

    /**
     * Publishes this user's action code to the chat record, widened to Long for the view model.
     */
    private fun setChatMode(action: Int) {
        (chatMsgViewModel as PrivateMessageViewModel).updateAction(action.toLong())
    }
}
