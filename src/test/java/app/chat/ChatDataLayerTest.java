/*
 * Drives the chat code through its view models against the Firebase Realtime Database client, the
 * Room friend store and, in the block test, a local API server. The scenarios cover group messages
 * (live window, paging with date rows, typing, pausing), a private chat seen from both sides with
 * unread counts, the expiry of cached friends, block and unblock, and avatar URLs. The scenarios
 * share the FirebaseDatabase default instance, so each one first wipes the paths it writes with
 * clear(). Values that view models post to LiveData only land once the main looper runs, which is
 * why await and awaitNew idle it while polling.
 */
package app.chat;

import static com.ixnedex.peliculas.online.StartAppTest.onWorker;
import static com.ixnedex.peliculas.online.StartAppTest.startServerOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.weldetra.data.model.ChatUserModel;
import com.weldetra.data.model.MessageModel;
import com.weldetra.data.model.PrivateChatModel;
import com.weldetra.data.model.UserModel;
import com.weldetra.data.repository.local.model.FriendModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import javax.inject.Provider;

import apiserver.ApiServer;
import app.chat.database.ChatDatabase;
import app.chat.database.FirebaseDataSource;
import app.friend.local.FriendLocalRepository;
import app.di.modules.ApiRepositoryFactory;
import app.di.modules.ApiServiceFactory;
import app.di.modules.HttpClientProviderFactory;
import app.di.modules.NetworkModule;
import app.di.modules.OkHttpClientFactory;
import app.di.modules.SignatureFactory;
import app.movie.usecase.BlockUserInput;
import app.movie.usecase.BlockUserUseCase;
import app.movie.usecase.FriendInfoInput;
import app.movie.usecase.UserDataUseCase;
import app.viewmodel.GroupChatViewModel;
import app.viewmodel.PrivateChatViewModel;
import app.network.ApiRepository;
import app.viewmodel.PrivateMessageViewModel;
import dagger.internal.InstanceFactory;
import okhttp3.OkHttpClient;

/**
 * The chat data layer (ChatDatabase over the in-memory Realtime Database stand-in, the chat view
 * models, and the Room friend store) driven the way the chat screens drive it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChatDataLayerTest {
    /**
     * The Robolectric application context, which backs the Room friend store below and the network
     * module in the block test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own repository
     * object over this context.
     */
    private final FriendLocalRepository friends = new FriendLocalRepository(context);

    @Test
    public void groupMessagesArriveLiveAndPageBackWithDateSeparators() {
        // The use cases get null where the block test passes the API repository, so this scenario
        // only works through the chat database and the local friend store.
        GroupChatViewModel vm = new GroupChatViewModel(new ChatDatabase(new FirebaseDataSource()),
                new UserDataUseCase(null, friends), new BlockUserUseCase(null, friends));
        // Messages with uid 5 count as the user's own; odd-numbered messages below use uid 9, the
        // other member.
        vm.setOwnUserId(5);
        // Wiping the group node keeps the counts exact: only the 160 messages written here plus
        // the live ones exist.
        clear("groups");
        // 160 older messages: m0..m10 the day before, m11..m159 today.
        long today = noon(0);
        // Timestamps rise strictly with i: m10 is yesterday noon plus 10 000 ms and m11 is today
        // noon plus 11 000 ms, so the change of day falls between m10 and m11.
        for (int i = 0; i < 160; i++) {
            vm.saveMessage(new MessageModel(i % 2 == 0 ? 5 : 9, "user", "m" + i, (i <= 10 ? noon(-1) : today) + i * 1000L, 0));
        }

        // observeForever needs no lifecycle owner, so every update is appended to this list until
        // the end of the test.
        List<MessageModel> updates = new ArrayList<>();
        vm.getMessageUpdates().observeForever(updates::add);
        vm.loadMessageStates();
        // Idling the main looper delivers the initial snapshot of the listened window.
        shadowOf(Looper.getMainLooper()).idle();
        // Of the 160 saved messages the window holds the newest 100, m60 to m159.
        assertEquals(100, updates.size()); // the listened window holds the newest 100
        // At today plus 200 000 ms this message is newer than m159 (today plus 159 000 ms), so it
        // becomes the newest.
        vm.saveMessage(new MessageModel(9, "Bea", "hello", today + 200_000L, 0));
        // The update is read straight after saveMessage without idling, so the test expects the
        // listener to report the write before saveMessage returns.
        MessageModel live = updates.get(updates.size() - 1);
        assertEquals("hello", live.getMsg());
        assertEquals(MessageModel.STATE_ADDED, live.getState());
        assertNotNull(live.getKey());

        // The receiver marks it seen: the same message comes back as changed, not removed.
        vm.markMessageSeen(live);
        // Marking seen is expected to come back through the same listener as a further update.
        MessageModel seen = updates.get(updates.size() - 1);
        assertEquals(MessageModel.STATE_CHANGED, seen.getState());
        assertEquals(live.getKey(), seen.getKey());
        assertEquals(1, seen.getSeen());

        // First page: the newest 150 with one date row on top.
        vm.loadMessages(null);
        // await idles the looper until the paged list is non-null.
        List<MessageModel> page = await(vm.getMessagesLiveData()::getValue);
        // 150 messages plus one date row: m11 to m159 are 149 messages, plus "hello", and all fall
        // on today, so only one date row is needed.
        assertEquals(151, page.size());
        // Date separator rows carry uid -1, which is how the loop below tells them apart from
        // messages.
        assertEquals(-1L, page.get(0).getUid());
        assertEquals("m11", page.get(1).getMsg());
        assertEquals("hello", page.get(150).getMsg());

        // Older page up to the oldest shown (m11, itself skipped): m0..m10 of the day before, with a
        // date row on top and one at the change of day.
        vm.loadMessages(vm.getLastMessage().getKey());
        // awaitNew compares references, so it waits until the LiveData holds a list object other
        // than the first page.
        List<MessageModel> older = awaitNew(vm.getMessagesLiveData()::getValue, page);
        List<String> texts = new ArrayList<>();
        int dateRows = 0;
        for (MessageModel m : older) {
            if (m.getUid() == -1L) dateRows++;
            else texts.add(m.getMsg());
        }
        // Only m0 to m10 are older than m11, so the page holds 11 messages even though a page can
        // hold 150.
        assertEquals(11, texts.size());
        assertEquals("m0", texts.get(0));
        assertEquals("m10", texts.get(10));
        assertEquals(2, dateRows);
        // The final row is a date separator for the day change from these messages to today's page
        // already shown.
        assertEquals(-1L, older.get(older.size() - 1).getUid());

        // Typing goes through the one shared node.
        vm.observeTyping();
        // The user id sent through the shared typing node is what the typing LiveData reports
        // back.
        vm.sendTyping(9L);
        assertEquals(9L, (long) await(vm.getTypingLiveData()::getValue));

        // Pause, resume, pause: the listener attached on resume is detached again.
        vm.stopListening();
        vm.loadMessageStates();
        vm.stopListening();
        int heard = updates.size();
        vm.saveMessage(new MessageModel(9, "Bea", "while paused", today + 300_000L, 0));
        assertEquals(heard, updates.size());
    }

    @Test
    public void privateChatIsSharedByBothUsersAndUnreadCountsRiseAndReset() {
        // Ids 7 and 12 give the chat key ct_7_12, which both chat nodes below are cleared under.
        UserModel ana = user(7, "Ana");
        UserModel bea = user(12, "Bea");
        clear("private/ct_7_12");
        clear("private_msg/ct_7_12");
        PrivateMessageViewModel anaChat = privateChat(7, bea);
        PrivateMessageViewModel beaChat = privateChat(12, ana);
        // Null is passed as the first constructor argument; these home view models only read the
        // chat database.
        PrivateChatViewModel anaHome = new PrivateChatViewModel(null, new ChatDatabase(new FirebaseDataSource()));
        PrivateChatViewModel beaHome = new PrivateChatViewModel(null, new ChatDatabase(new FirebaseDataSource()));
        anaHome.loadPrivateChat(7);
        beaHome.loadPrivateChat(12);
        // Nothing is stored for Bea's chat yet, so her home LiveData is still empty.
        assertNull(beaHome.getPrivateChatLive().getValue());

        // Ana's first message creates the chat for both.
        PrivateChatModel chat = new PrivateChatModel();
        // Ana is user1 and Bea user2 in the stored chat; the homes below must each see themselves
        // as the current user regardless of that order.
        chat.setUser1(new ChatUserModel(7, "Ana", "", 0, ChatUserModel.ACTION_ONLINE, 0));
        chat.setUser2(new ChatUserModel(12, "Bea", "", 0, ChatUserModel.ACTION_IDLE, 0));
        anaChat.savePrivateChat(chat);
        PrivateChatModel atBea = beaHome.getPrivateChatLive().getValue();
        assertNotNull(atBea);
        assertEquals("ct_7_12", atBea.getKey());
        assertEquals(PrivateChatModel.STATE_ADDED, atBea.getState());
        // Seen from Bea's home the chat is turned around: she is the current user and Ana the
        // friend.
        assertEquals(12L, atBea.getCurrentUser().getUid());
        assertEquals("Ana", atBea.getFriendUser().getName());
        assertEquals(7L, anaHome.getPrivateChatLive().getValue().getCurrentUser().getUid());

        List<MessageModel> atBeaMessages = new ArrayList<>();
        beaChat.getMessageUpdates().observeForever(atBeaMessages::add);
        beaChat.loadMessageStates();
        // Bea's message listener is attached before Ana writes, so both messages reach it as added
        // updates.
        anaChat.saveMessage(new MessageModel(7, "Ana", "hi", System.currentTimeMillis(), 0));
        anaChat.saveMessage(new MessageModel(7, "Ana", "are you there?", System.currentTimeMillis(), 0));
        atBea = beaHome.getPrivateChatLive().getValue();
        assertEquals(PrivateChatModel.STATE_CHANGED, atBea.getState());
        // Bea's unread count counts the two messages Ana sent, while the sender's own count stays
        // at 0.
        assertEquals(2, atBea.getCurrentUser().getCount());
        assertEquals("are you there?", atBea.getLast().getMsg());
        assertEquals(0, anaHome.getPrivateChatLive().getValue().getCurrentUser().getCount());
        assertEquals(2, atBeaMessages.size());

        // Bea reads them: each message and the chat's last are marked seen, her count resets.
        for (MessageModel m : new ArrayList<>(atBeaMessages)) beaChat.markMessageSeen(m);
        // The loop above iterates over a copy because markMessageSeen appends changed updates to
        // atBeaMessages while it runs, which would break iteration of the live list.
        beaChat.markLastMessageSeen(atBeaMessages.get(1).cloneMessage());
        atBea = beaHome.getPrivateChatLive().getValue();
        // Reading the messages resets the reader's unread count to 0.
        assertEquals(0, atBea.getCurrentUser().getCount());
        assertEquals(1, atBea.getLast().getSeen());
        // The seen flag of the chat's last message is shared, so Ana's side sees it too.
        assertEquals(1, anaHome.getPrivateChatLive().getValue().getLast().getSeen());
        // The newest update is now the changed copy of a read message, not an added one.
        MessageModel last = atBeaMessages.get(atBeaMessages.size() - 1);
        assertEquals(MessageModel.STATE_CHANGED, last.getState());
        assertEquals(1, last.getSeen());
        // Detaches Bea's message listener so it does not outlive the test.
        beaChat.stopListening();
    }

    @Test
    public void friendIsReadFromTheLocalDatabaseUntilItExpires() throws Exception {
        // With a null API repository only the local store can answer.
        UserDataUseCase useCase = new UserDataUseCase(null, friends);
        long hour = 3_600_000L;
        // Room refuses the main thread, as the use case's io scheduler would.
        onWorker(() -> friends.insertFriend(new FriendModel(21, "Cai", "cai.jpg", "tok", System.currentTimeMillis() - 2 * hour, 0, 0)));

        // The row was stamped two hours ago and the allowed age is three hours, so it counts as
        // fresh and the use case returns it.
        List<UserModel> fresh = onWorker(() -> useCase.fetchLocalUsers(new FriendInfoInput(5, "t", 21, 3 * hour)).blockingFirst());
        assertEquals(1, fresh.size());
        assertEquals("Cai", fresh.get(0).getName());
        // execute answers status 1 for the fresh local row, where the block test gets 200 from the
        // server.
        assertEquals(1, (int) onWorker(() -> useCase.execute(new FriendInfoInput(5, "t", 21, 3 * hour)).blockingFirst().getStatus()));
        // With an allowed age of one hour the two-hour-old row is stale, so no user comes back.
        assertTrue(onWorker(() -> useCase.fetchLocalUsers(new FriendInfoInput(5, "t", 21, hour)).blockingFirst()).isEmpty());

        // A block change stamps the row again, so it is fresh for another hour.
        assertEquals(1, (int) onWorker(() -> friends.updateBlock(21, 1)));
        FriendModel stored = onWorker(() -> friends.getFriend(21));
        assertEquals(1, stored.isBlock());
        // After the new stamp the row is younger than one hour, so it is fresh again.
        assertEquals(1, onWorker(() -> useCase.fetchLocalUsers(new FriendInfoInput(5, "t", 21, hour)).blockingFirst()).size());
        // An id that was never inserted gives null rather than an empty model.
        assertNull(onWorker(() -> friends.getFriend(22)));
    }

    @Test
    public void blockAndUnblockUpdateTheServerTheLocalFriendAndTheChat() throws Exception {
        // The server runs on the same port CatalogueListsTest uses; the finally block stops it
        // even when an assertion fails, so the port is free for later tests.
        ApiServer server = startServerOn(8089);
        try {
            // The client stack is assembled from the same Dagger factories the app's component
            // uses, so requests go through the app's own HTTP client setup.
            NetworkModule net = new NetworkModule(context);
            Provider<OkHttpClient> okHttp = OkHttpClientFactory.create(net, InstanceFactory.create(context),
                    HttpClientProviderFactory.create(net, SignatureFactory.create(net)));
            ApiRepository api = ApiRepositoryFactory.create(net, ApiServiceFactory.create(net, okHttp)).get();
            // Sign-in runs on a worker thread like the Room calls; the returned users carry the
            // ids and tokens the later calls need.
            UserModel ana = onWorker(() -> api.signIn("ana@example.com", "pw", "Ana", "", "push-ana", "1.0").blockingFirst().firstModel());
            UserModel bea = onWorker(() -> api.signIn("bea@example.com", "pw", "Bea", "", "push-bea", "1.0").blockingFirst().firstModel());
            clear("private/ct_" + ana.getId() + "_" + bea.getId());

            // Unlike the scenarios above, these use cases get the API repository and can reach the
            // server.
            PrivateMessageViewModel vm = new PrivateMessageViewModel(new ChatDatabase(new FirebaseDataSource()),
                    new UserDataUseCase(api, friends), new app.movie.usecase.FcmNotificationUseCase(null),
                    new BlockUserUseCase(api, friends));
            vm.setOwnUserId(ana.getId());
            vm.setCurrentUser(bea);
            PrivateChatModel chat = new PrivateChatModel();
            chat.setUser1(new ChatUserModel(ana.getId(), "Ana", "", 0, ChatUserModel.ACTION_ONLINE, 0));
            chat.setUser2(new ChatUserModel(bea.getId(), "Bea", "", 0, ChatUserModel.ACTION_IDLE, 0));
            vm.savePrivateChat(chat);
            vm.observeFriendChat(); // Ana's own node of the chat, where her block flag lives

            // The friend's info comes from the server once and is kept locally.
            vm.loadFriendInfo(new FriendInfoInput(ana.getId(), ana.getUserToken(), bea.getId(), 3_600_000L));
            assertEquals(200, await(vm.getUserResultLiveData()::getValue).getStatus());
            assertEquals("push-bea", onWorker(() -> friends.getFriend(bea.getId())).getPushToken());

            // Blocking and then unblocking checks that each change reaches the server, the local
            // row and the chat node.
            for (int block : new int[]{1, 0}) {
                // Clearing the result first makes await wait for this round's answer instead of
                // returning the previous round's.
                vm.getBlockResultLiveData().setValue(null);
                vm.blockUser(new BlockUserInput(ana.getId(), ana.getUserToken(), bea.getId(), block));
                assertEquals(200, await(vm.getBlockResultLiveData()::getValue).getStatus());
                vm.updateBlockState(block, bea);
                assertEquals(block, onWorker(() -> friends.getFriend(bea.getId())).isBlock());
                // The server's view of Bea, as Ana asks for it, must match the block flag just
                // sent.
                assertEquals(block, onWorker(() -> api.getUserInfo(ana.getId(), ana.getUserToken(), bea.getId()).blockingFirst().firstModel()).isBlock());
                // The chat node listener delivers on the main looper, so it is idled before the
                // chat LiveData is read.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(block, vm.getFriendChatLive().getValue().getBlock());
            }
            vm.stopListening();
        } finally {
            server.stop();
        }
    }

    @Test
    public void avatarsAreResolvedAgainstTheUploadsFolderUnlessAlreadyFullUrls() {
        // A value that is already a full URL must come back unchanged from both models.
        String url = "https://img.example/dan.png"; // a Google photo, as sign-in stores it
        assertEquals(url, new UserModel(1, "Dan", url, null, null, null, null, 0, 0, 0).getArtWork());
        assertEquals(url, new ChatUserModel(1, "Dan", url, 0, 0, 0).getArtWork());
        // A bare file name is resolved under the uploads folder, with its space percent-encoded as
        // %20.
        assertEquals("https://media.example/uploads/app_users/dan%20b.png", new ChatUserModel(1, "Dan", "dan b.png", 0, 0, 0).getArtWork());
    }

    // ---- helpers ---------------------------------------------------------------------------

    private PrivateMessageViewModel privateChat(long own, UserModel friend) {
        // Builds one side of a private chat: own id set and the friend as current user, with null
        // API repositories so only chat and local data are used.
        PrivateMessageViewModel vm = new PrivateMessageViewModel(new ChatDatabase(new FirebaseDataSource()),
                new UserDataUseCase(null, friends), new app.movie.usecase.FcmNotificationUseCase(null),
                new BlockUserUseCase(null, friends));
        vm.setOwnUserId(own);
        vm.setCurrentUser(friend);
        return vm;
    }

    /**
     * Writing null deletes the node and everything under it.
     */
    private static void clear(String path) {
        FirebaseDatabase.getInstance().getReference().child(path).setValue(null);
    }

    /**
     * The token is "token" followed by the id; the other string fields stay empty.
     */
    private static UserModel user(long id, String name) {
        return new UserModel(id, name, "", "token" + id, "", "", "", 0, 0, 0);
    }

    /**
     * Returns noon of the local day dayOffset days from now, for example yesterday at 12:00:00.000
     * for -1; noon keeps small offsets added to it inside the same day.
     */
    private static long noon(int dayOffset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Runs the main looper until the supplier gives a value (at most ~5 s). */
    private static <T> T await(Supplier<T> value) {
        // With no old value it simply waits for a non-null one.
        return awaitNew(value, null);
    }

    /**
     * Polls about every 20 ms for up to 5 s, idling the main looper each time. A value counts as
     * new only when it is non-null and not the same object as old; on timeout it returns null, so
     * the caller's assertion fails there.
     */
    private static <T> T awaitNew(Supplier<T> value, T old) {
        long end = System.currentTimeMillis() + 5000;
        T v;
        while (((v = value.get()) == null || v == old) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return v == old ? null : v;
    }
}
