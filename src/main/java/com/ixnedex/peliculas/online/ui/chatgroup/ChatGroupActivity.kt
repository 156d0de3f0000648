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
import com.ixnedex.peliculas.online.utils.dialog.DialogManager
import com.ixnedex.peliculas.online.utils.image.ImageLoader
import com.ixnedex.peliculas.online.utils.listener.OnItemClickListener
import com.ixnedex.peliculas.online.utils.network.NetworkUtils
import com.ixnedex.peliculas.online.utils.ui.UiHelper
import com.ixnedex.peliculas.online.viewmodel.ChatGroupViewModel
import com.weldetra.data.model.MessageModel
import com.weldetra.data.model.UserModel

class ChatGroupActivity : BaseChatMsgActivity() {

    private var typingId : Long = 0

    private var userInfoDialog : MaterialDialog? = null

    private var privateChatCount : Int = 0

    private var selectedUser : UserModel? = null

    override fun observeViewModel() {
        this.viewModel = ViewModelProvider(this,viewModeFactory)
            .get(ChatGroupViewModel::class.java)

        super.observeViewModel()

        (viewModel as ChatGroupViewModel).getTypingLiveData().observe(this, Observer {d->
            typingId = d ?: 0
            supportActionBar?.subtitle = if (typingId > 0 && userId != typingId) {
                getString(R.string.info_someone_typing)
            } else ""
        })

        setPagingCallback(object : OnItemClickListener<MessageModel> {
            override fun onItemClick(model: MessageModel) {
                viewCache.add(model.uid)
                viewModel.updateCache(viewCache)
            }
        })

        privateChatCount = sharedPrefStorage.get("count_private_chat", Int::class) as Int
        loadMessages(true)
    }

    override fun initViews() {
        val builder = appComponent.getBuilder()
        builder.activity(this)
        mainComponent = builder.build()
        mainComponent.inject(this)

        super.initViews()

        UiHelper.setupToolbar(this, 0, true)
        setTitleRes(R.string.title_community_chat)
    }

    override fun onResumed() {
        super.onResumed()
        loadMessages(false)
        viewModel.loadMessageStates()
    }

    override fun onPause() {
        super.onPause()
        if (userId == typingId && NetworkUtils.ConnectivityChecker.isConnected(this)) {
            isLoadingMoreRequested = false
            (viewModel as ChatGroupViewModel).setTyping(0)
        }
        viewModel.stopListening()
    }

    override fun onInputTextChanged(s: CharSequence?) {
        if (s != null && s.isNotEmpty()) {
            if (!isLoadingMoreRequested && NetworkUtils.ConnectivityChecker.isConnected(this)) {
                isLoadingMoreRequested = true
                (viewModel as ChatGroupViewModel).setTyping(userId)
            }
        } else if (userId == typingId) {
            (viewModel as ChatGroupViewModel).setTyping(0)
            isLoadingMoreRequested = false
        }
    }

    override fun sendTextMessage(content: String) {
        isLoadingMoreRequested = false
        if (userId == typingId) {
            (viewModel as ChatGroupViewModel).setTyping(0)
        }
        val message = MessageModel(userId = userId, userName = userName, message = content,
            createdAt = System.currentTimeMillis(), type = 0)
        viewModel.saveMessage(message)
    }

    fun loadMessages(forceLoad: Boolean) {
        if (forceLoad) {
            viewModel.loadMessages()
        }

        (viewModel as ChatGroupViewModel).listenTyping()
    }

    override fun onUserLoaded(user: UserModel?) {
        showUserInfoDialog(user)
    }

    private fun changeBlockState(user: UserModel) {
        if (!NetworkUtils.ConnectivityChecker.isConnected(this)) {
            UiHelper.showSnackBar(this, R.string.info_lose_internet)
            return
        }
        selectedUser = user
        blockUserInput.id = user.id
        blockUserInput.block = if (user.isBlock == 1) 0 else 1
        viewModel.blockUser(blockUserInput)
    }

    override fun onInfoUpdated() {
        val user = selectedUser
        if (user != null) {
            (viewModel as ChatGroupViewModel).updateBlockedUser(blockUserInput.block, user)
        }
    }

    private fun showUserInfoDialog(user : UserModel?) {
        val contentView = LayoutInflater.from(this).inflate(R.layout.dialog_show_friend, null)
        val fullName = if (user?.name.isNullOrEmpty()) getString(R.string.title_unknown) else user?.name
        contentView.findViewById<AppCompatTextView>(R.id.mTvFriendName).run {
            text = fullName
        }
        val avatar = user?.artWork ?: ""
        contentView.findViewById<AppCompatImageView>(R.id.mImgFriendAvatar).run {
            ImageLoader.load(this@ChatGroupActivity, this, avatar, imageOptions,
                placeHolder = R.drawable.ic_avatar_default)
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

        if (status == 2 || status == 4) {
            contentView.findViewById<AppCompatButton>(R.id.mBtnChat).visibility = View.GONE
            contentView.findViewById<AppCompatButton>(R.id.mBtnBlock).run {
                text = getString(R.string.title_cancel)
                setOnClickListener {
                    userInfoDialog?.dismiss()
                }
            }
        } else {
            if (user != null && user.id == 3) {
                contentView.findViewById<AppCompatButton>(R.id.mBtnBlock).run {
                    text = getString(R.string.title_cancel)
                    setOnClickListener {
                        userInfoDialog?.dismiss()
                    }
                }
            } else {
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
                text = getString(if (status == 3) R.string.title_back else R.string.title_chat_now)
                val res = if (status == 3) R.color.back_color else R.color.chat_accent_color
                setBackgroundColor(ContextCompat.getColor(this@ChatGroupActivity, res))
                setOnClickListener {
                    userInfoDialog?.dismiss()
                    openPrivateChat(user)
                }
            }
        }

        val dialog = DialogManager.createDialog(dialogContext, R.string.title_user_info, 0, 0)
        dialog.customView(view = contentView, horizontalPadding = false,
            noVerticalPadding = false, scrollable = false)
        dialog.show()
        userInfoDialog = dialog
    }

    private fun showBlockConfirm(user : UserModel) {
        val message = getString(if (user.isBlock == 1) R.string.info_confirm_unblock else R.string.info_confirm_block)
        val title = if (user.isBlock == 1) R.string.title_unblock_user else R.string.title_block_user
        DialogManager.showConfirm(dialogContext, titleRes = R.string.title_confirm, positiveRes = title,
            negativeRes = R.string.title_cancel, message = message, positiveAction = {
            changeBlockState(user)
        })
    }

    private fun openPrivateChat(friend: UserModel?) {
        if (friend != null) {
            friend.action = friend.chatUserAction
        }
        privateChatCount += 1
        sharedPrefStorage.put("count_private_chat", privateChatCount)

        addPrivateChatDialog(privateChatCount, 3) {
            val intent = Intent(this@ChatGroupActivity, ChatPrivateActivity::class.java)
            intent.putExtra("friend_model", friend)
            startActivity(intent)
            finish()
        }
    }
}
