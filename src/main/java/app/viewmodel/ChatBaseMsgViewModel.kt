/*
 * Base view model for a chat screen: it loads message history from ChatDatabase under a chat id
 * that subclasses supply, and listens for live changes to set each message's state. Loaded batches
 * are reshaped off the main thread by filterOwnerMessages, which adds date separator rows and
 * same-owner flags. It also remembers currentMessage, lastMessage and currentCompareDate across
 * calls, so a later load-more page can skip a duplicate and join up with what is already shown.
 * Private chat paths for block state come from the two user ids. Friend info and blocking go to
 * use cases whose results reach LiveData through observers, and listeners and use cases are
 * released in onCleared.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldetra.data.model.BaseMessageModel
import com.weldetra.data.model.BaseModel
import com.weldetra.data.model.MessageModel
import com.weldetra.data.model.UserModel
import com.weldetra.domain.entity.YPYResponse
import com.weldetra.domain.entity.YPYResult
import app.movie.usecase.BlockUserInput
import app.movie.usecase.BlockUserUseCase
import app.movie.usecase.FriendInfoInput
import app.movie.usecase.UserDataUseCase
import app.data.observer.ResultLiveDataObserver
import app.util.DateUtils
import app.chat.database.ChatDatabase
import app.chat.database.MessageListener
import app.util2.DateFormatter
import app.util2.DebugLog
import com.google.firebase.database.DatabaseError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class ChatBaseMsgViewModel (
    val chatRepository: ChatDatabase,
    private val friendInfoUseCase: UserDataUseCase,
    private val blockUserUseCase: BlockUserUseCase
):
    ViewModel() {

    /**
     * Must be set before the slot and key helpers are used; they compare against it.
     */
    var ownUserId: Long = 0
    val messagesLiveData = MutableLiveData<ArrayList<MessageModel>>()
    val messageUpdates = MutableLiveData<MessageModel>()

    val responseLiveData = MutableLiveData<YPYResponse>()

    val statusLiveData = MutableLiveData<YPYResponse>()
    val blockResultLiveData = MutableLiveData<YPYResult<BaseModel>>()
    val userResultLiveData = MutableLiveData<YPYResult<UserModel>>()


    /**
     * Both observers are given the same statusLiveData, along with their own result LiveData.
     */
    private val userResults = ResultLiveDataObserver<UserModel>(userResultLiveData, statusLiveData)
    private val blockUserStatus = ResultLiveDataObserver<BaseModel>(blockResultLiveData, statusLiveData)






    /**
     * Set once from the first message processed, then replaced by updateCurrentMessage; its uid
     * decides isSameOwner for the next message.
     */
    var currentMessage: MessageModel? = null
    /**
     * Holds allMessages[0] of the latest batch; load-more uses it to skip a duplicate and to place
     * one date separator.
     */
    var lastMessage: MessageModel? = null

    var currentCompareDate: String? = null

    /**
     * Depends on chat type, we will have different node.
     * So this function will help get correct chat node
     */
    abstract fun getChatId():String

    /**
     * Get all messages
     */
    fun loadMessages(timestamp: String? = null) {
        val chatId = getChatId()

        // LOADING is posted before the fetch, then SUCCESS after filtering or ERROR on failure.
        responseLiveData.postValue(YPYResponse.LOADING)

        chatRepository.fetchChatMessages(chatId, timestamp, { items ->

            viewModelScope.launch {

                // A non-null timestamp is treated as load-more, which turns on the duplicate skip
                // and the page separator.
                val filteredMessages = filterOwnerMessages(items, timestamp != null)

                messagesLiveData.postValue(filteredMessages)
                responseLiveData.postValue(YPYResponse.SUCCESS)
            }


        }, {
            responseLiveData.postValue(YPYResponse.ERROR)

        })
    }

    /**
     * Updates the message state: 0 pending, 1 sending, 2 sent
     */
    fun loadMessageStates(){
        val chatId = getChatId()

        chatRepository.listenChatMessages(chatId, object : MessageListener<MessageModel> {
            override fun onError(error: DatabaseError) {}

            override fun onAdded(message: MessageModel?) {
                // These callbacks use setValue, which LiveData allows only on the main thread;
                // each event type maps to a fixed state number.
                message?.state = 0
                if (message != null) messageUpdates.value = message
            }

            override fun onChanged(message: MessageModel?) {
                message?.state = 2
                if (message != null) messageUpdates.value = message
            }

            override fun onRemoved(message: MessageModel?) {
                message?.state = 1
                if (message != null) messageUpdates.value = message
            }
        })
    }

    open fun updateBlockState(isBlock:Int, user: UserModel?) {
        if (user != null) {
            DebugLog.INSTANCE.debug("DCM", "========>updateFBBlockUser in parent class isBlock = " + isBlock)
            // Example: ownUserId 7 and user.id 3 give "private/ct_3_7/user2/block".
            val path = "private/" + buildChatKey(user) + "/" + getOwnSlot(user) + "/block"
            chatRepository.setValue(path, isBlock)
        }
    }


    fun blockUser(input: BlockUserInput) {
        blockUserUseCase.fetch(input, blockUserStatus)
    }

    /**
     * Marks the message as seen in Firebase
     */
    open fun markMessageSeen(message: MessageModel) {
        val chatId = getChatId()

        chatRepository.markMessageSeen(chatId, message)
    }

    open fun saveMessage(messageModel: BaseMessageModel) {
        val chatId = getChatId()

        chatRepository.pushMessage(chatId, messageModel)
    }

    private fun addDateSeparator(message: MessageModel,messages :ArrayList<MessageModel> ){
        // Compares the previously kept boundary message with the first message of the new page,
        // which is the last entry of that page.
        val last = lastMessage

        // Nothing to compare with yet
        if (last == null)
            return

        last.isSameOwner = last.uid == message.uid

        val compareDate = last.getStrCompareDate() ?: ""

        //Add date label
        if (compareDate.isNotEmpty() &&
            compareDate != message.getStrCompareDate() &&
            message.time > 0) {

            // messages is still empty here, so after the later inserts at index 0 this separator
            // ends up at the end of the returned list.
            messages.add(0, createDateMessage(message.time))
        }
    }

    private fun createDateMessage(time: Long): MessageModel {
        // Builds a separator row with id -1 whose label is the day, full month name and year of
        // the time.
        val message = MessageModel(-1, time = time)
        val strTime = DateUtils.instance.formatTimestamp(time, "dd MMMM yyyy")
        message.setStrTime(strTime)
        return message
    }

    /**
     * Marks messages that follow a message of the same owner and adds date separators.
     */
    suspend fun filterOwnerMessages(
        allMessages: ArrayList<MessageModel>?,
        isLoadMore: Boolean
    ): ArrayList<MessageModel> {

        // Runs on the Default dispatcher, so large batches don't block the caller's thread.
        return withContext(Dispatchers.Default) {

            val messages = ArrayList<MessageModel>()

            var isOwnDateSeparatorAdded = false
            if (allMessages != null && allMessages.size > 0) {

                // Walk from the end to the beginning
                for (endIndex in allMessages.size - 1 downTo 0) {

                    val message = allMessages[endIndex]


                    // When loading more, skip the message that is already the last one
                    if (isLoadMore && message == lastMessage) {
                        continue
                    }

                    // Fills in a missing compare date as "yyyy-MM-dd", so separators are decided
                    // by calendar day, not by exact time.
                    if (message.getStrCompareDate() == null || message.getStrCompareDate().isEmpty())
                        message.setStrCompareDate(
                            DateFormatter.INSTANCE.format(message.time, "yyyy-MM-dd")
                        )

                    // Only once per loaded page
                    if (isLoadMore && !isOwnDateSeparatorAdded) {
                        // Only for the first message processed, so a page gets at most one
                        // boundary separator.
                        addDateSeparator(message, messages)
                        isOwnDateSeparatorAdded = true
                    }


                    //Add message in the top
                    messages.add(0, message)

                    // The neighbour is the entry just before this one in allMessages; at index 0
                    // there is none, and its uid counts as 0.
                    var otherMessage: MessageModel? = null
                    val other = endIndex - 1
                    if (other >= 0) otherMessage =
                        allMessages[other]

                    val otherUid = if (otherMessage != null) otherMessage.uid else 0L

                    if (otherMessage != null) {
                        if ((otherMessage.getStrCompareDate() == null || otherMessage.getStrCompareDate()
                                .isEmpty())
                        ) otherMessage.setStrCompareDate(
                            DateFormatter.INSTANCE.format(otherMessage.time, "yyyy-MM-dd")
                        )
                    }
                    // Only set while currentMessage is null, so later batches don't move it.
                    if (currentMessage == null) {
                        //This is first message that we need to update
                        currentMessage = message
                        currentCompareDate = message.getStrCompareDate()
                    }

                    // Same owner as the previous message
                    message.isSameOwner = message.uid == otherUid

                    //Add date label
                    val otherCompareDate = otherMessage?.getStrCompareDate() ?: ""
                    // Example: for [A day1, B day1, C day2], the result is [sepA, A, B, sepC, C].
                    // Index 0 always gets a separator when its time is above 0, because the
                    // missing neighbour compares as "". A message with a separator above it is
                    // never marked same-owner.
                    if (otherCompareDate != message.getStrCompareDate() &&
                        message.time > 0
                    ) {
                        messages.add(0, createDateMessage(message.time))
                        message.isSameOwner = false
                    }

                    if (endIndex == 0) {
                        // The kept message is allMessages[0], the last one processed.
                        lastMessage = message
                    }

                }
            }

            messages
        }
    }


    /**
     * Marks the message as same-owner when its uid matches the previous currentMessage, fills in
     * its compare date, and seeds lastMessage if that is still null.
     */
    fun updateCurrentMessage(message: MessageModel?) {
        var currentUid: Long = 0

        if (currentMessage != null)
            currentUid = currentMessage!!.uid

        if (message != null) {
            message.isSameOwner = message.uid == currentUid
        }
        currentMessage = message

        var msgStrTime = ""
        if (message?.strCompareDate != null)
            msgStrTime = message.strCompareDate
        if (message != null && (msgStrTime == null || msgStrTime.isEmpty())
        ) {
            message.setStrCompareDate(
                DateFormatter.INSTANCE.format(message.time, "yyyy-MM-dd")
            )
        }

        if (lastMessage == null) {
            lastMessage = message
        }
    }

    fun loadFriendInfo(input: FriendInfoInput){
        friendInfoUseCase.fetch(input, userResults)
    }

    /**
     * getUserSlot and getOwnSlot give opposite slots when the ids differ; with own 7 and user 3
     * they return "user1" and "user2". Equal ids give "user2" from both, and a null user counts as
     * id 0.
     */
    fun getUserSlot(user: UserModel?): String{
        var currentUId: Long = 0
        if (user != null)
            currentUId = user.id

        return if (currentUId < ownUserId) "user1" else "user2"
    }

    fun getOwnSlot(user: UserModel?):String{
        var currentUId: Long = 0
        if (user != null)
            currentUId = user.id

        return if (ownUserId < currentUId) "user1" else "user2"
    }

    fun buildChatKey(user: UserModel?): String {
        var currentUId: Long = 0
        if (user != null)
            currentUId = user.id

        // Putting the smaller id first gives both users the same key, e.g. ct_3_7.
        val firstUser = Math.min(ownUserId, currentUId)
        val secondUser = Math.max(ownUserId, currentUId)

        return String.format("ct_%d_%d",firstUser, secondUser)
    }

    /**
     * Returns false only when both dates are present and equal; a missing value on either side
     * counts as a change.
     */
    fun isCompareDateChanged(compareDate: String?): Boolean {
        if (compareDate != null && !compareDate.isEmpty() && currentCompareDate != null)
            return compareDate != currentCompareDate

        return true
    }

    fun stopListening() {
        chatRepository.removeAllListeners()
    }

    /**
     * Releases the database listeners and both use cases when the view model is discarded.
     */
    override fun onCleared() {
        super.onCleared()
        chatRepository.removeAllListeners()
        friendInfoUseCase.clear()
        blockUserUseCase.clear()
    }

}
