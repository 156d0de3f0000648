/*
 * Runs a chat conversation screen: a message list fed by ChatBaseMsgViewModel LiveData, a text
 * input with send and receive sounds, date separators, paging back into older messages, and a list
 * that stacks from the bottom depending on the keyboard. setUpUI wires the list, the keyboard
 * listener, the text watcher and the SoundPool. observeViewModel subscribes to the view model and
 * reads the stored user identity; chatMsgViewModel is lateinit and is not assigned in this class,
 * so it must be set before that call. The first message batch builds the adapter around the shared
 * `messages` list. Later batches are inserted at the top, and live updates are routed by state to
 * append, remove or merge. Subclasses fill in hooks such as sendTextMessage, onInputTextChanged,
 * onUserLoaded and onInfoUpdated.
 */
package app.chat.msg

import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ixnedex.peliculas.online.R
import com.ixnedex.peliculas.online.ui.chathome.ChatHomeActivity
import com.ixnedex.peliculas.online.weldetra.view.CircularProgressBar
import com.ixnedex.peliculas.online.weldetra.view.YPYRecyclerView
import com.weldetra.data.model.MessageModel
import com.weldetra.data.model.UserModel
import com.weldetra.domain.entity.YPYResponse
import app.adapter.OnItemClickListener
import app.ui.dialog.DialogManager
import app.util.NetworkUtils
import app.ui.viewmodel.ViewModelFactory
import app.chat.adapter.MessageAdapter
import app.di.MainComponent
import app.movie.usecase.BlockUserInput
import app.movie.usecase.FriendInfoInput
import javax.inject.Inject
import app.viewmodel.ChatBaseMsgViewModel
import app.prefs.storage.SharedPrefStorage
import app.util2.SdkUtils
import jp.wasabeef.glide.transformations.CropCircleTransformation
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

/**
 * Base activity for one conversation; it also serves as the list's load-more listener and as the
 * click handler for the send button and the jump-to-bottom button.
 */
open class BaseChatMsgActivity : BaseActivity(), View.OnClickListener, YPYRecyclerView.LoadMoreListener {

    @Inject
    lateinit var mainComponent: MainComponent

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var sharedPrefStorage: SharedPrefStorage

    lateinit var chatMsgViewModel: ChatBaseMsgViewModel

     /**
      * Read from preferences in observeViewModel and compared with MessageModel.uid to tell the
      * user's own messages from received ones, which controls the receive sound and seen-marking.
      */
     var userId: Long = 0

     var isTyping = false

     /**
      * Handed to the adapter only in rebuildAdapter, so a value set after the first batch has
      * loaded does not reach the current adapter.
      */
     var messageClickListener: OnItemClickListener<MessageModel>?=null

    /**
     * Both inputs are built in observeViewModel from the stored id and token; before that call
     * they are uninitialized.
     */
    lateinit var blockUserInput: BlockUserInput
    lateinit var friendInfoInput: FriendInfoInput

     /**
      * Backing list for the adapter; the same instance is passed to MessageAdapter and every later
      * edit is reported through notify calls. It becomes null in onDestroy.
      */
     private var messages: ArrayList<MessageModel>? = ArrayList()

     var adapter: MessageAdapter? = null

     var userName = ""

     var userAvatar = ""

     var userToken = ""

    /**
     * Applied to the adapter only when it is rebuilt.
     */
    protected var receiverOnline = true

     var navigatingHome = false

     val avatarTransformation = CropCircleTransformation()

    /**
     * Non-null exactly while a watcher is attached; onPause and onDestroy detach it and reset it
     * to null so that attachTextWatcher can attach a fresh one.
     */
    protected var inputWatcher: TextWatcher? = null

    protected var keyboardHelper: Unregistrar?=null

    /**
     * These stay null until initSounds runs, and the play calls skip silently while they are null.
     */
    private var soundPool: SoundPool? = null
    private var sendSoundId: Int? = null
    private var receiveSoundId: Int? = null

     /**
      * The null guard stops a second watcher from being stacked on the input; each keystroke is
      * forwarded to onInputTextChanged for subclasses.
      */
     protected fun attachTextWatcher() {
        if (inputWatcher == null) {
            inputWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable?) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    onInputTextChanged(s)
                }
            }
            (findViewById<EditText>(R.id.mEdInputMsg))?.addTextChangedListener(inputWatcher!!)
        }
    }

     protected open fun onInputTextChanged(text: CharSequence?) {}

     /**
      * Newer SDKs build the pool with notification and sonification attributes, while older ones
      * use the legacy constructor on the music stream; either way at most two sounds play at once.
      */
     fun initSounds() {

        soundPool = if (SdkUtils.INSTANCE.isLollipopOrLater()) {
            val attrs = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(attrs)
                .build()
        } else {
            SoundPool(2, AudioManager.STREAM_MUSIC, 0)
        }
        sendSoundId = soundPool?.load(this, R.raw.send_sound, 1)
        receiveSoundId = soundPool?.load(this, R.raw.receive_sound, 1)
    }

     /**
      * A negative pos triggers a full refresh, a callback replaces notifyItemChanged with its own
      * insert logic, and any other pos refreshes one row. Example: appendMessage on a 5-item list
      * passes pos 4 and a callback that calls notifyItemInserted(4). With no adapter, nothing
      * happens, not even the empty-state update.
      */
     fun notifyChatAdapter(pos: Int = -1, insertCallback: ((Int) -> Unit)? = null) {
        adapter?.let {
            when {
                pos < 0 -> it.notifyDataSetChanged()
                insertCallback != null -> insertCallback(pos)
                else -> it.notifyItemChanged(pos)
            }
            updateEmptyState()
        }
    }

     /**
      * State 0 hides the empty view. Before the adapter exists it shows the full progress bar;
      * after that it shows only the footer. Any other state hides both.
      */
     private fun handleResponseState(it: YPYResponse) {
        when (it.state) {
            0 -> {
                findViewById<View>(R.id.mLayoutEmptyStates).visibility = View.GONE
                findViewById<CircularProgressBar>(R.id.mProgressBar).let { pg ->
                    pg.visibility =
                        if (adapter == null) View.VISIBLE else View.GONE
                }
                if (adapter != null)
                    onLoadMore()
            }
            else -> {
                findViewById<CircularProgressBar>(R.id.mProgressBar).visibility = View.GONE
                if (adapter != null)
                    onStopLoadMore()
            }
        }
    }

     override fun getLayoutId(): Int = R.layout.activity_chat_msg

     override fun observeViewModel() {
        super.observeViewModel()
        chatMsgViewModel.let {
            // Any response state reaches handleResponseState, which is the sole place that shows
            // or hides the progress bar and footer.
            it.responseLiveData.observe(this, Observer { response ->
                handleResponseState(response)
            })
            // The first delivery happens while adapter is null and builds the list. Every later
            // delivery is treated as an older page and inserted above the existing rows.
            it.messagesLiveData.observe(this, Observer { items ->
                if (adapter == null) {
                    prependMessages(items)
                } else {
                    setMessages(items)
                }
            })
            it.messageUpdates.observe(this, Observer { updateMessage ->
                onMessageStateChanged(updateMessage)
            })
            // A success result shows a toast and then calls the onInfoUpdated hook.
            it.blockResultLiveData.observe(this, Observer { result ->
                processResult(result, onMessage = {
                    showToast(R.string.info_update_success, "")
                    onInfoUpdated()
                })
            })
            it.statusLiveData.observe(this, Observer { response ->
                super.handleResponse(
                    response,
                    dialogManager
                )
            })
            // Only the first model of the result is passed on.
            it.userResultLiveData.observe(this, Observer {
                it?.let {
                    onUserLoaded(it.firstModel())
                }
            })
            // Each value is cast straight to its expected type, so the stored types must match
            // Long and String.
            userId = sharedPrefStorage.read("id", Long::class) as Long
            userName = sharedPrefStorage.read("user_name", String::class) as String
            userToken =
                sharedPrefStorage.read("user_token", String::class) as String

            sharedPrefStorage.read("push_tokens", String::class) as String

            userAvatar =
                sharedPrefStorage.read("user_avatar", String::class) as String
            // The inputs take the id and token read just above, which is why they are built at
            // this point.
            friendInfoInput = FriendInfoInput(userId, userToken, 0, 3600000L)
            blockUserInput =
                BlockUserInput(
                    userId,
                    userToken,
                    0,
                    0
                )
            // The view model gets the same id the activity uses for its own sent-or-received
            // checks.
            it.ownUserId = userId
        }
    }

     override fun createAdContainer(): RelativeLayout = findViewById(R.id.mLayoutContent)

     @DrawableRes
     open fun getEmptyIconRes(): Int = R.drawable.ic_say_hello

     @StringRes
     open fun getEmptyTextRes(): Int = R.string.info_no_data_group

     /**
      * The empty-state text and icon come from overridable hooks, so subclasses can change them
      * without touching this method.
      */
     override fun setUpUI() {
        super.setUpUI()

        findViewById<TextView>(R.id.mTvTitleEmpty).text =
            getString(getEmptyTextRes())

        findViewById<AppCompatImageView>(R.id.mImgEmpty).setImageResource(
            getEmptyIconRes()
        )
        findViewById<YPYRecyclerView>(R.id.mListMessage).reset(false)
        findViewById<FloatingActionButton>(R.id.mFloatBtMoveBottom).hide()
        findViewById<YPYRecyclerView>(R.id.mListMessage).onLoadMoreListener =
            this
        // The jump button shows whenever the list can still scroll downward, that is, whenever the
        // user is not at the bottom.
        findViewById<YPYRecyclerView>(
            R.id.mListMessage
        ).onScrollListener = object : YPYRecyclerView.ScrollCallback {
            override fun onScrolled() {
                if (findViewById<YPYRecyclerView>(R.id.mListMessage)
                        .canScrollVertically(1)
                ) {

                    findViewById<FloatingActionButton>(R.id.mFloatBtMoveBottom).show()
                } else {
                    findViewById<FloatingActionButton>(R.id.mFloatBtMoveBottom).hide()
                }
            }
        }

        registerKeyboardListener()
        attachTextWatcher()
        initSounds()
    }

     /**
      * Opens ChatHomeActivity with CLEAR_TOP, finishes this screen and returns true;
      * navigatingHome is set first.
      */
     override fun onBackFallback(): Boolean {
        navigatingHome = true
        val intent = Intent(this, ChatHomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
        return true
    }

     /**
      * Posts the work 200 ms later on the list's queue, so stackFromEnd and the scroll target are
      * computed against the list as it is then.
      */
     fun refreshAfterDelay() {

        findViewById<YPYRecyclerView>(R.id.mListMessage).postDelayed({
                        updateStackFromEnd()

            scrollToBottom()
        }, 200)
    }

     open fun markSeen(msg: MessageModel) {
        chatMsgViewModel.markMessageSeen(msg)
    }

     /**
      * With no network the text stays in the input and a toast is shown. Empty text is ignored.
      * The input is cleared before the send sound plays and before sendTextMessage receives the
      * text.
      */
     protected fun sendMessage() {
        if (!NetworkUtils.instance.isNetworkConnected(this)) {
            showToast(R.string.info_lose_internet, "")
            return
        }
        val msg = (findViewById<AppCompatEditText>(R.id.mEdInputMsg)).text?.toString() ?: ""
        if (msg.isNotEmpty()) {
            (findViewById<AppCompatEditText>(R.id.mEdInputMsg)).setText("")
            sendSoundId?.let { soundPool?.play(it, 1.0f, 1.0f, 1, 0, 1.0f) }
            sendTextMessage(msg)
        }
    }

     protected open fun sendTextMessage(msg: String) {}

     /**
      * Dispatches on model.state. A null model or any state other than 0, 1 or 2 does nothing.
      */
     protected open fun onMessageStateChanged(model: MessageModel?) {
        when (model?.state) {

            0 -> {
                // The model cannot be null here, because model?.state matched 0.
                receiveMessage(model!!)
            }

            1 -> {

                // Removes every entry with the same key, not only the first one, then does a full
                // refresh.
                messages?.removeAll { it.key == model?.key }
                notifyChatAdapter()
                updateStackFromEnd()
            }

            2 -> {
                val item = messages?.firstOrNull {
                    it.key != null && it.key == model?.key
                }
                item?.let { model?.let { it1 -> it.updateMessage(it1)} }
                // If no entry matched, indexOf(null) gives -1, so notifyChatAdapter falls back to
                // a full refresh.
                notifyChatAdapter(messages!!.indexOf(item))
            }
        }
    }

     /**
      * Inserts an older page above the current rows. Paging stays enabled only when the batch held
      * at least 30 items.
      */
     private fun setMessages(items: ArrayList<MessageModel>?) {
        val size = items?.size ?: 0
        findViewById<YPYRecyclerView>(R.id.mListMessage).allowLoadMore =
            size >= 30
        findViewById<YPYRecyclerView>(R.id.mListMessage).isLoadingPage =
            false
        notifyChatAdapter(0)
        // Walks from the last item to the first and inserts each at index 0, so the batch keeps
        // its order. Example: [A,B,C] inserts C, then B, then A, giving A,B,C above the old rows.
        for (j in (size - 1) downTo 0) {
            val model = items!![j]
            // a date separator: drop the separators already shown for the same time
            if (model.uid == -1L) {
                val list: ArrayList<MessageModel> = ArrayList()
                val indexList: ArrayList<Int> = ArrayList()

                messages?.let { messages ->
                    messages.forEachIndexed { index, it ->
                        if (it.strTime != null
                            && model.strTime != null
                            && it.strTime == model.strTime
                        ) {

                            indexList.add(index)
                            list.add(it)
                        }
                    }
                }
                // Removes from the highest index down so the lower indexes stay valid. Example:
                // matches at [2,5] remove 5 first, then 2.
                indexList.asReversed().forEach {
                    messages?.removeAt(it)
                    adapter?.notifyItemRemoved(it)
                }
            }
            messages?.add(0, model)
            notifyChatAdapter(0) { pos ->
                adapter?.notifyItemInserted(pos)
            }
        }
    }

     /**
      * Only shows the footer; the actual request happens in onStartLoadMore.
      */
     override fun onLoadMore() {
        findViewById<View>(R.id.mFooterView).visibility = View.VISIBLE
    }

     /**
      * Pages backwards from the key of the view model's last message. When that key is missing or
      * empty, no request is made.
      */
     override fun onStartLoadMore() {

        val lastId = chatMsgViewModel.lastMessage?.key ?: ""
        if (lastId.isNotEmpty()) {
            chatMsgViewModel.loadMessages(lastId)
        }
    }

     override fun onStopLoadMore() {
        findViewById<View>(R.id.mFooterView).visibility = View.GONE
    }

     protected open fun onUserLoaded(user: UserModel?) {}

     open fun onInfoUpdated() {}

     /**
      * Skips entries whose key is already in the list. New ones update the view model's current
      * message, add a separator first when the compare date has changed, and then append.
      */
     protected open fun receiveMessage(model: MessageModel) {

        val isExists = messages?.firstOrNull {
            it.key != null && it.key == model.key
        }
        if (isExists == null) {
            chatMsgViewModel.updateCurrentMessage(model)

            if (chatMsgViewModel.isCompareDateChanged(model.strCompareDate)) {
                addDateSeparator()
                chatMsgViewModel.currentCompareDate = model.strCompareDate
            }
            appendMessage(model)

            if (model.uid != userId) {
                receiveSoundId?.let { soundPool?.play(it, 1.0f, 1.0f, 1, 0, 1.0f) }
            }
        }

        // Seen-marking runs even for duplicates, as long as the message is unseen and came from
        // someone else.
        if (model.seen == 0 && model.uid != userId) {
            markSeen(model)
        }
    }

    /**
     * Handles the initial batch. Paging is enabled only when it held at least 150 items, unlike
     * the 30 used for later pages.
     */
    private fun prependMessages(items: ArrayList<MessageModel>?) {
        if (messages == null) messages = arrayListOf()
        val size = items?.size ?: 0
        if (size > 0) {
            messages?.addAll(0, items!!)
        }
        findViewById<YPYRecyclerView>(R.id.mListMessage).allowLoadMore =
            size >= 150
        rebuildAdapter()
        // Waits 150 ms so the new adapter has laid out before stackFromEnd is measured and message
        // states are requested.
        findViewById<YPYRecyclerView>(R.id.mListMessage).postDelayed({
            updateStackFromEnd()
            chatMsgViewModel.loadMessageStates()
        }, 150)
        // Called directly because this path never goes through notifyChatAdapter.
        updateEmptyState()
    }

    /**
     * Relies on `messages` being non-null, which prependMessages guarantees just before it calls
     * this.
     */
    private fun rebuildAdapter() {
        adapter = MessageAdapter(this, messages!!, userId)
        findViewById<YPYRecyclerView>(R.id.mListMessage).adapter = adapter
        adapter?.setListener(messageClickListener)
        adapter?.setOnline(receiverOnline)
    }

     /**
      * The separator's uid of -1 is the marker that setMessages checks for; its timestamp is the
      * current time. Only an insert is reported, so the empty-state view is not updated here.
      */
     protected fun addDateSeparator() {

        messages?.add(
            MessageModel(
                -1,
                "",
                "",
                System.currentTimeMillis()
            )
        )
        val idx = messages!!.size - 1
        if (idx >= 0) {
            adapter?.notifyItemInserted(idx)
        }
    }

     /**
      * The insert callback also recomputes stacking and scrolls, so each new message ends up in
      * view.
      */
     protected fun appendMessage(model: MessageModel) {
        messages?.add(model)
        val position = messages!!.size - 1
        notifyChatAdapter(position) { pos ->
            adapter?.notifyItemInserted(pos)
            updateStackFromEnd()
            scrollToBottom()
        }
    }

    private fun updateEmptyState() {
        // A null list counts as empty.
        val isEmpty = (messages?.size ?: 0) == 0
        findViewById<View>(R.id.mLayoutEmptyStates).visibility =
            if (isEmpty) View.VISIBLE else View.GONE
    }

    private fun registerKeyboardListener() {

        // Acts only once the adapter exists, and runs after the list's pending layout because it
        // is posted to the list. On show, stackFromEnd is switched on only if it is off and the
        // list can scroll. On hide, it is recomputed.
        keyboardHelper = KeyboardVisibilityEvent.registerEventListener(this, object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isKeyboardShown: Boolean) {
                // Handle keyboard shows hide
                adapter?.let {
                    findViewById<YPYRecyclerView>(R.id.mListMessage).post {
                        try {
                            if (isKeyboardShown) {
                                val canScroll =
                                    findViewById<YPYRecyclerView>(R.id.mListMessage).canScrollVerticallyAny()
                                if (!(findViewById<YPYRecyclerView>(R.id.mListMessage).layoutManager as LinearLayoutManager).stackFromEnd) {
                                    if (canScroll) (findViewById<YPYRecyclerView>(
                                        R.id.mListMessage
                                    ).layoutManager as LinearLayoutManager).stackFromEnd =
                                        isKeyboardShown
                                }
                            } else {

                                updateStackFromEnd()
                            }
                        } catch (e: Exception) {
                            // Failures, such as a layout manager that is not a
                            // LinearLayoutManager, are printed rather than thrown.
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
    }

    /**
     * Sets stackFromEnd to whatever canScrollVerticallyAny reports, so content that fits on screen
     * stays anchored at the top.
     */
    fun updateStackFromEnd() {
        (findViewById<YPYRecyclerView>(R.id.mListMessage).layoutManager as LinearLayoutManager).stackFromEnd =
            findViewById<YPYRecyclerView>(R.id.mListMessage).canScrollVerticallyAny()
    }

    /**
     * Size and stacking mode are read when the method is called, not when the delayed scroll runs.
     * Example: 10 messages with stacking on scroll to index 9; with stacking off, they scroll to
     * index 0.
     */
    private fun scrollToBottom() {
        val size = messages?.size ?: 0
        val layoutManager = findViewById<YPYRecyclerView>(R.id.mListMessage).layoutManager
        val stack = (layoutManager as LinearLayoutManager).stackFromEnd
        if (size > 0) {
            findViewById<YPYRecyclerView>(R.id.mListMessage).postDelayed({

                val position = if (stack) size - 1 else 0
                findViewById<YPYRecyclerView>(R.id.mListMessage).scrollToPosition(
                    position
                )
            }, 100)
        }
    }

    /**
     * Routes the send button and the jump-to-bottom button; other views are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.mBtnSend -> sendMessage()
            R.id.mFloatBtMoveBottom -> scrollToBottom()
        }
    }

     /**
      * Releases the sound pool, detaches the watcher and keyboard listener, and drops the message
      * list.
      */
     override fun onDestroy() {
        super.onDestroy()

        soundPool?.release()
        soundPool = null
        if (inputWatcher != null) {
            findViewById<EditText>(R.id.mEdInputMsg)?.removeTextChangedListener(
                inputWatcher
            )
            inputWatcher = null
        }

        keyboardHelper?.unregister()

        messages?.clear()
        messages = null
    }

     /**
      * Detaching here while also nulling inputWatcher lets onReturn attach a new watcher through
      * the null guard in attachTextWatcher.
      */
     override fun onPause() {
        super.onPause()
        if (inputWatcher != null) {
            findViewById<EditText>(R.id.mEdInputMsg)?.removeTextChangedListener(
                inputWatcher
            )
            inputWatcher = null
        }
    }

     override fun onReturn() {
        super.onReturn()

        attachTextWatcher()
    }
}
