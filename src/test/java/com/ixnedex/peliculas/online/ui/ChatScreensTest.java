/*
 * Drives the chat screens of the app end to end under Robolectric: sign-in, chat home, group chat,
 * private chat and profile. Before each test, setUp clears the whole in-memory Realtime Database,
 * marks the network online and starts an ApiServer on port 8089; tearDown stops it. Users are
 * registered on the server through ApiRepository.signIn and made the current user with
 * storage.saveUser. Other users act through view models built by hand on the same database, and
 * send() creates private chats the way the chat screen does. The helpers read database paths
 * synchronously through snapshot(), inspect MessageAdapter items, and pump the main looper with
 * waitFor and idleFor until live updates reach the views.
 */
package com.ixnedex.peliculas.online.ui;

import static com.ixnedex.peliculas.online.StartAppTest.onWorker;
import static com.ixnedex.peliculas.online.StartAppTest.startServerOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ixnedex.peliculas.online.MovieApplication;
import com.ixnedex.peliculas.online.R;
import com.ixnedex.peliculas.online.ui.chatgroup.ChatGroupActivity;
import com.ixnedex.peliculas.online.ui.chathome.ChatHomeActivity;
import com.ixnedex.peliculas.online.ui.chatprivate.ChatPrivateActivity;
import com.ixnedex.peliculas.online.ui.main.MainActivity;
import com.ixnedex.peliculas.online.ui.profile.ProfileActivity;
import com.ixnedex.peliculas.online.ui.signin.SignInActivity;
import com.weldetra.data.model.BaseMessageModel;
import com.weldetra.data.model.ChatUserModel;
import com.weldetra.data.model.MessageModel;
import com.weldetra.data.model.PrivateChatModel;
import com.weldetra.data.model.UserModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.chat.adapter.MessageAdapter;
import app.chat.database.ChatDatabase;
import app.chat.database.FirebaseDataSource;
import app.friend.local.FriendLocalRepository;
import app.movie.usecase.BlockUserUseCase;
import app.movie.usecase.FcmNotificationUseCase;
import app.movie.usecase.UserDataUseCase;
import app.network.ApiRepository;
import app.prefs.storage.SharedPrefStorage;
import app.viewmodel.GroupChatViewModel;
import app.viewmodel.PrivateMessageViewModel;

/**
 * The chat screens as the app joins them: the stored user, the stand-in API server on port 8089
 * and the in-memory Realtime Database.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
    /**
     * Cast so the test can use getComponent() for the same storage and API repository the screens
     * use.
     */
    private MovieApplication app;
    private SharedPrefStorage storage;
    private ApiRepository api;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        app = (MovieApplication) RuntimeEnvironment.getApplication();
        storage = app.getComponent().getSharedPrefStorage();
        api = app.getComponent().getApiRepository();
        // Removes every node from the root, so chats, messages and counters from earlier tests
        // cannot change the expected lists or counts.
        FirebaseDatabase.getInstance().getReference().removeValue();
        // Set before the server starts and before any screen reads the network state.
        online();
        // Started fresh for each test and stopped in tearDown, so the port is free for the next
        // test's start.
        server = startServerOn(8089);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- job 14 ------------------------------------------------------------------------------

    @Test
    public void signInWithTheGoogleResultRegistersStoresTheUserAndOpensChatHome() throws Exception {
        // After setup() the activity has been created, started and resumed, so its buttons are
        // live.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.mBtnSignIn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(signIn).getNextStartedActivityForResult();
        // The sign-in button starts an activity for result with request code 101; the result below
        // is delivered against that request.
        assertEquals(101, request.requestCode);

        // The platform hands the chosen Google account back as the sign-in activity's result.
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"g-42\",\"email\":\"dan@example.com\","
                + "\"displayName\":\"Dan\",\"photoUrl\":\"https://img.example/dan.png\",\"expirationTime\":\"4102444800\","
                + "\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[\"email\"]}");
        // The account goes back under the googleSignInAccount extra with RESULT_OK, which is what
        // makes the screen register the user on the server.
        shadowOf(signIn).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));

        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity on the
        // next line still returns it.
        waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        assertEquals(ChatHomeActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(storage.isLoggedIn());
        // The stored id must equal the id the server gave the new email, which shows the stored
        // user came from the server's answer.
        assertEquals(server.userIdByEmail("dan@example.com"), (long) storage.read("id", kotlin.jvm.JvmClassMappingKt.getKotlinClass(Long.class)));
        assertEquals("Dan", storage.read("user_name", kotlin.jvm.JvmClassMappingKt.getKotlinClass(String.class)));
        assertTrue(signIn.isFinishing());

        // Terms and privacy open the legal page.
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // A new screen, because the first one is finishing. Both buttons must open the same page
        // through ACTION_VIEW.
        for (int id : new int[]{R.id.mBtnTos, R.id.mBtnPrivacy}) {
            again.findViewById(id).performClick();
            Intent link = shadowOf(again).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("https://legal.example/politicas-y-terminos.html", link.getDataString());
        }
    }

    // ---- job 15 ------------------------------------------------------------------------------

    @Test
    public void chatHomeListsPrivateChatsLiveNewestFirstAndOpensTheChatScreens() throws Exception {
        // Registers three users on the server; only ana is stored as the signed-in user whose
        // chats the home screen lists.
        UserModel ana = signIn("ana@example.com", "Ana", "push-ana");
        UserModel bea = signIn("bea@example.com", "Bea", "push-bea");
        UserModel cai = signIn("cai@example.com", "Cai", "push-cai");
        storage.saveUser(ana);
        ActivityController<ChatHomeActivity> controller = Robolectric.buildActivity(ChatHomeActivity.class).setup();
        ChatHomeActivity home = controller.get();
        RecyclerView list = home.findViewById(R.id.mListPrivateChat);
        // With no chats yet, the empty-state layout is visible.
        assertEquals(View.VISIBLE, home.findViewById(R.id.mLayoutEmptyStates).getVisibility());

        // Chats come in while the screen is open (the stand-in database calls listeners at once, on
        // the writing thread; chats present before onCreate would reach the screen's LiveData inactive).
        // Cai's chat comes first, with no message yet: any chat with one is newer.
        long now = System.currentTimeMillis();
        // A null text creates the cai–ana chat with no last message, so any chat that has a
        // message sorts above it.
        send(cai, ana, null, 0);
        // ana to bea 60 s ago, then cai to ana 30 s ago: the cai chat's last message is newer, so
        // it takes row 0.
        send(ana, bea, "hi Bea", now - 60_000L);
        send(cai, ana, "hi Ana", now - 30_000L);
        // Waits for both rows and for row 1 to be bound, since rowName returns null for a row
        // without a view holder.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && "Bea".equals(rowName(list, 1)));
        assertEquals("Cai", rowName(list, 0));
        assertEquals("Bea", rowName(list, 1));
        // Cai's message is unread by Ana: her count shows on the row.
        assertEquals("1", ((TextView) rowView(list, 0).findViewById(R.id.mTvNotRead)).getText().toString());

        // A new message in Bea's chat moves it to the top.
        send(bea, ana, "news", now);
        // Bea's message at now is the newest, so her chat moves to row 0 and Cai's drops to row 1.
        waitFor(() -> "Bea".equals(rowName(list, 0)));
        assertEquals("Cai", rowName(list, 1));

        // The row opens the private chat with that friend.
        ((android.view.ViewGroup) rowView(list, 0)).getChildAt(0).performClick(); // the row inside the ripple
        // The row click starts ChatPrivateActivity with the friend as a parcelable UserModel under
        // friend_model.
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatPrivateActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bea.getId(), ((UserModel) chat.getParcelableExtra("friend_model")).getId());

        // A fresh screen for each button, so each assertion reads an intent started by that screen
        // alone.
        home = Robolectric.buildActivity(ChatHomeActivity.class).setup().get();
        home.findViewById(R.id.mBtnGroupChat).performClick();
        assertEquals(ChatGroupActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home = Robolectric.buildActivity(ChatHomeActivity.class).setup().get();
        // clickMenuItem invokes the options-menu handler directly, without opening the menu.
        shadowOf(home).clickMenuItem(R.id.action_profile);
        assertEquals(ProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chatHomeLogsABannedUserOut() throws Exception {
        // The user is stored as logged in, but the server already has them banned when the screen
        // starts.
        UserModel ana = signIn("ana@example.com", "Ana", "push-ana");
        storage.saveUser(ana);
        server.banUser(ana.getId());

        ChatHomeActivity home = Robolectric.buildActivity(ChatHomeActivity.class).setup().get();
        // The screen's user check finds the ban, clears the stored user, shows the banned toast
        // and goes back to MainActivity.
        waitFor(() -> !storage.isLoggedIn());
        assertEquals(app.getString(R.string.info_user_banned), ShadowToast.getTextOfLatestToast());
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void theUserCheckRunsAtMostOnceInTenMinutes() throws Exception {
        UserModel ana = signIn("ana@example.com", "Ana", "push-ana");
        storage.saveUser(ana);
        // Key pivot_check_user with a window of 600000 ms, which is 10 minutes; before any check
        // it counts as expired.
        assertTrue(storage.isCacheExpired("pivot_check_user", 600_000L));

        Robolectric.buildActivity(ChatHomeActivity.class).setup();
        // The first chat home runs the check and refreshes the key, so it is no longer expired.
        waitFor(() -> !storage.isCacheExpired("pivot_check_user", 600_000L));

        // Banned now, but checked a moment ago: the next chat home does not ask again.
        server.banUser(ana.getId());
        Robolectric.buildActivity(ChatHomeActivity.class).setup();
        // 500 ms of looper time; the user is still logged in, which shows the second screen did
        // not ask the server.
        idleFor(500);
        assertTrue(storage.isLoggedIn());
    }

    // ---- job 16 ------------------------------------------------------------------------------

    @Test
    public void groupChatShowsHistoryPagesBackSendsAndShowsLiveMessagesTypingAndTheUserDialog() throws Exception {
        UserModel ana = signIn("ana@example.com", "Ana", "push-ana");
        UserModel bea = signIn("bea@example.com", "Bea", "push-bea");
        storage.saveUser(ana);
        FriendLocalRepository friends = new FriendLocalRepository(app);
        // A second client on the same database, used to write messages and typing as another user
        // would.
        GroupChatViewModel beaClient = new GroupChatViewModel(new ChatDatabase(new FirebaseDataSource()),
                new UserDataUseCase(api, friends), new BlockUserUseCase(api, friends));
        // Noon in local time keeps every timestamp inside its own day.
        long today = noon(0);
        // Every third message (i % 3 == 0) comes from ana. Timestamps are noon plus i seconds on
        // the given day: m9 is yesterday noon + 9 s and m10 is today noon + 10 s.
        for (int i = 0; i < 160; i++) { // m0..m9 the day before, m10..m159 today
            UserModel from = i % 3 == 0 ? ana : bea;
            beaClient.saveMessage(new MessageModel(from.getId(), from.getName(), "m" + i, (i < 10 ? noon(-1) : today) + i * 1000L, 1));
        }

        ChatGroupActivity group = Robolectric.buildActivity(ChatGroupActivity.class).setup().get();
        RecyclerView list = group.findViewById(R.id.mListMessage);
        // The first page holds the newest 150 messages, m10 to m159; texts() leaves out the date
        // rows.
        waitFor(() -> list.getAdapter() != null && texts(list).size() == 150);
        assertEquals("m10", texts(list).get(0));
        // A uid of -1 marks a date row, and one sits above today's first message.
        assertEquals(-1L, items(list).get(0).getUid()); // the date row on top

        // Scrolled up to the top, the older page comes in above, under its own date row.
        list.scrollToPosition(5);
        idleFor(200);
        list.scrollBy(0, -100_000);
        // All 160 messages are present once the 10 from yesterday arrive above.
        waitFor(() -> texts(list).size() == 160);
        assertEquals("m0", texts(list).get(0));
        int dateRows = 0;
        for (MessageModel m : items(list)) if (m.getUid() == -1L) dateRows++;
        // Two date rows are expected: one for yesterday's page and one for today.
        assertEquals(2, dateRows);

        // A message from Bea arrives live and is marked seen; Ana's own goes out with the button.
        beaClient.saveMessage(new MessageModel(bea.getId(), "Bea", "hello Ana", System.currentTimeMillis(), 0));
        waitFor(() -> texts(list).contains("hello Ana"));
        // Reads the stored group message until its seen flag is 1, showing the open screen marked
        // it.
        waitFor(() -> seenOf("hello Ana") == 1);
        ((EditText) group.findViewById(R.id.mEdInputMsg)).setText("hi all");
        group.findViewById(R.id.mBtnSend).performClick();
        waitFor(() -> texts(list).contains("hi all"));
        assertEquals("", ((EditText) group.findViewById(R.id.mEdInputMsg)).getText().toString());
        // The stored message carries the signed-in user's id as its uid.
        assertEquals(ana.getId(), uidOf("hi all"));

        // Someone else typing shows in the action bar.
        beaClient.sendTyping(bea.getId());
        waitFor(() -> app.getString(R.string.info_someone_typing).equals(String.valueOf(group.getSupportActionBar().getSubtitle())));

        // A click on Bea's name loads her from the server into the user dialog; "Chat now" opens the
        // private chat with her.
        friendNameOf(list, "hello Ana").performClick();
        // Loading Bea from the server is asynchronous, so this waits until a MaterialDialog is
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog first = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Bea", ((TextView) first.findViewById(R.id.mTvFriendName)).getText().toString());
        first.findViewById(R.id.mBtnChat).performClick();
        Intent chat = shadowOf(group).getNextStartedActivity();
        assertEquals(ChatPrivateActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bea.getId(), ((UserModel) chat.getParcelableExtra("friend_model")).getId());

        // Block asks, then blocks.
        friendNameOf(list, "hello Ana").performClick();
        // Must be a dialog other than the first one, or the wait could succeed on the old dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog() != first
                && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog info = (MaterialDialog) ShadowDialog.getLatestDialog();
        info.findViewById(R.id.mBtnBlock).performClick();
        // Block does not block at once; it opens a separate confirmation dialog.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm != info && confirm.isShowing());
        DialogActionExtKt.getActionButton(confirm, WhichButton.POSITIVE).performClick();
        // The toast appears once the server has accepted the block.
        waitFor(() -> app.getString(R.string.info_update_success).equals(ShadowToast.getTextOfLatestToast()));
        // The server now reports bea as blocked (isBlock 1) when ana asks for her record.
        assertEquals(1, onWorker(() -> api.getUserInfo(ana.getId(), ana.getUserToken(), bea.getId()).blockingFirst().firstModel()).isBlock());

        // Blocked, her dialog offers Back, which only closes it.
        friendNameOf(list, "hello Ana").performClick();
        // Compared against confirm so the wait only ends when the new user dialog is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog() != confirm
                && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog blocked = (MaterialDialog) ShadowDialog.getLatestDialog();
        TextView back = blocked.findViewById(R.id.mBtnChat);
        assertEquals(app.getString(R.string.title_back), back.getText().toString());
        back.performClick();
        assertFalse(blocked.isShowing());
        // Back only dismisses the dialog; no activity is started.
        assertEquals(null, shadowOf(group).getNextStartedActivity());
    }

    // ---- job 17 ------------------------------------------------------------------------------

    @Test
    public void privateChatStartsTheChatMarksSeenCountsShowsPresencePushesAndBlocks() throws Exception {
        UserModel ana = signIn("ana@example.com", "Ana", "push-ana");
        UserModel bea = signIn("bea@example.com", "Bea", "push-bea");
        storage.saveUser(ana);
        // Chat key is ct_ plus the smaller id, an underscore and the larger id. For example, ids 7
        // and 3 give ct_3_7.
        String chatKey = "ct_" + Math.min(ana.getId(), bea.getId()) + "_" + Math.max(ana.getId(), bea.getId());
        // The user with the smaller id occupies user1 and the other user2, matching the order in
        // the key.
        String anaSlot = ana.getId() < bea.getId() ? "user1" : "user2";
        String beaSlot = ana.getId() < bea.getId() ? "user2" : "user1";
        // The friend goes in under friend_model, the same extra chat home sets.
        Intent open = new Intent(app, ChatPrivateActivity.class).putExtra("friend_model", bea);
        ChatPrivateActivity chat = Robolectric.buildActivity(ChatPrivateActivity.class, open).setup().get();
        RecyclerView list = chat.findViewById(R.id.mListMessage);
        assertEquals("Bea", ((TextView) chat.findViewById(R.id.mTvToolbarTitle)).getText().toString());

        // The first message creates the chat for both users; Bea is idle, so a push goes out.
        ((EditText) chat.findViewById(R.id.mEdInputMsg)).setText("hi Bea");
        chat.findViewById(R.id.mBtnSend).performClick();
        waitFor(() -> texts(list).contains("hi Bea"));
        // The first message writes an id<userId> entry set to 1 for each of the two users under
        // the chat.
        assertEquals(1L, read("private/" + chatKey + "/id" + ana.getId()));
        assertEquals(1L, read("private/" + chatKey + "/id" + bea.getId()));
        assertEquals("hi Bea", read("private/" + chatKey + "/last/msg"));
        // The receiver's unread count in her slot is 1 after one message.
        assertEquals(1L, read("private/" + chatKey + "/" + beaSlot + "/count"));
        // The server records each push; the first one goes to bea's registered token with the
        // message text as body.
        waitFor(() -> server.pushMessages().size() == 1);
        ApiServer.PushMessage push = server.pushMessages().get(0);
        assertEquals("push-bea", push.to());
        assertEquals("hi Bea", push.body());

        // Bea answers: Ana sees it, marks it seen and her unread count goes back to 0.
        PrivateMessageViewModel beaClient = send(bea, ana, "hello Ana", System.currentTimeMillis());
        waitFor(() -> texts(list).contains("hello Ana"));
        // Once ana's open screen shows the reply, her slot's count drops back to 0.
        waitFor(() -> Long.valueOf(0).equals(read("private/" + chatKey + "/" + anaSlot + "/count")));
        assertEquals(1L, read("private/" + chatKey + "/last/seen"));
        for (DataSnapshot m : snapshot("private_msg/" + chatKey).getChildren()) {
            if ("hello Ana".equals(m.child("msg").getValue())) assertEquals(1L, m.child("seen").getValue());
        }

        // Bea typing shows under her name; while she is in the chat no push is sent.
        beaClient.updateAction(4);
        TextView status = chat.findViewById(R.id.mTvToolbarSubtitle);
        waitFor(() -> "Bea is typing…".equals(status.getText().toString()));
        beaClient.updateAction(1);
        waitFor(() -> app.getString(R.string.title_status_online).equals(status.getText().toString()));
        ((EditText) chat.findViewById(R.id.mEdInputMsg)).setText("glad you are here");
        chat.findViewById(R.id.mBtnSend).performClick();
        waitFor(() -> texts(list).contains("glad you are here"));
        // After 300 ms the server still has only the first push, so the second message sent none
        // while bea's action was online.
        idleFor(300);
        assertEquals(1, server.pushMessages().size());

        // Block asks first, then blocks on the server and in the chat; the input closes. Unblock opens it.
        EditText input = chat.findViewById(R.id.mEdInputMsg);
        shadowOf(chat).clickMenuItem(R.id.action_block);
        // Confirms the block dialog with its positive button.
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        // Blocking writes 1 to ana's block field in the chat, disables the input and replaces its
        // hint.
        waitFor(() -> Long.valueOf(1).equals(read("private/" + chatKey + "/" + anaSlot + "/block")));
        waitFor(() -> !input.isEnabled());
        assertEquals(app.getString(R.string.info_friend_blocked), input.getHint().toString());
        assertEquals(1, onWorker(() -> api.getUserInfo(ana.getId(), ana.getUserToken(), bea.getId()).blockingFirst().firstModel()).isBlock());
        shadowOf(chat).clickMenuItem(R.id.action_un_block);
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        // Unblocking writes 0 back and re-enables the input.
        waitFor(() -> Long.valueOf(0).equals(read("private/" + chatKey + "/" + anaSlot + "/block")));
        waitFor(input::isEnabled);
    }

    @Test
    public void privateChatOpenedWithoutAFriendGoesBackToChatHome() throws Exception {
        storage.saveUser(signIn("ana@example.com", "Ana", "push-ana"));
        // Started without a friend_model extra.
        ChatPrivateActivity chat = Robolectric.buildActivity(ChatPrivateActivity.class).setup().get();
        // The screen finishes at once and opens ChatHomeActivity instead.
        assertTrue(chat.isFinishing());
        assertEquals(ChatHomeActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- job 18 ------------------------------------------------------------------------------

    @Test
    public void profileShowsTheUserChangesNameAndAvatarAndLogsOut() throws Exception {
        UserModel ana = signIn("ana@example.com", "Ana", "push-ana");
        UserModel bea = signIn("bea@example.com", "Bea", "push-bea");
        storage.saveUser(ana);
        // Creates a private chat with a message and a group message, so the name change below can
        // be seen spreading to both.
        send(ana, bea, "hi Bea", System.currentTimeMillis());
        FriendLocalRepository friends = new FriendLocalRepository(app);
        new GroupChatViewModel(new ChatDatabase(new FirebaseDataSource()), new UserDataUseCase(api, friends),
                new BlockUserUseCase(api, friends)).saveMessage(new MessageModel(ana.getId(), "Ana", "hello group", System.currentTimeMillis(), 0));
        // Path of ana's slot in the private chat: user1 when her id is the smaller one, else
        // user2.
        String anaSlot = "private/ct_" + Math.min(ana.getId(), bea.getId()) + "_" + Math.max(ana.getId(), bea.getId())
                + "/" + (ana.getId() < bea.getId() ? "user1" : "user2");

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TextView name = profile.findViewById(R.id.mTvUserName);
        assertEquals("Ana", name.getText().toString());
        ViewGroup rows = profile.findViewById(R.id.mLayoutSettings);
        // Row 0 of the settings layout shows the email; rows 1 and 2 are clicked below for the
        // name and the avatar.
        assertEquals("ana@example.com", ((TextView) rows.getChildAt(0).findViewById(R.id.mTvContent)).getText().toString());

        // Change name: the server first, then the stored user and the name on her chats and messages.
        rows.getChildAt(1).findViewById(R.id.mLyMain).performClick();
        // Clicking row 1 shows the name dialog, the latest dialog.
        MaterialDialog nameDialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.mInputProfile)).setText("Anabel");
        DialogActionExtKt.getActionButton(nameDialog, WhichButton.POSITIVE).performClick();
        waitFor(() -> "Anabel".equals(name.getText().toString()));
        assertEquals("Anabel", storage.read("user_name", kotlin.jvm.JvmClassMappingKt.getKotlinClass(String.class)));
        // The new name reaches ana's slot in the private chat, after the screen and the stored
        // user.
        waitFor(() -> "Anabel".equals(read(anaSlot + "/name")));
        // The stored group message now carries the new name; the null check first avoids calling
        // getName on null.
        waitFor(() -> stored("groups/chats", "hello group") != null && "Anabel".equals(stored("groups/chats", "hello group").getName()));
        // The server returns the new name when another user asks for ana's record.
        assertEquals("Anabel", onWorker(() -> api.getUserInfo(bea.getId(), bea.getUserToken(), ana.getId()).blockingFirst().firstModel()).getName());

        // Change avatar: the picked image is compressed and uploaded; the stored name goes to her chats.
        rows.getChildAt(2).findViewById(R.id.mLyMain).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // Row 2 starts the image picker for result with request code 1000.
        assertEquals(1000, pick.requestCode);
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40×40 PNG in the cache dir plays the picked image; its file Uri is returned as the
            // result's data.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The stored avatar starts with avatar_ once the server has answered the upload.
        waitFor(() -> ((String) storage.read("user_avatar", kotlin.jvm.JvmClassMappingKt.getKotlinClass(String.class))).startsWith("avatar_"));
        String avatar = storage.read("user_avatar", kotlin.jvm.JvmClassMappingKt.getKotlinClass(String.class));
        // The uploaded file exists in the server's upload directory under the stored name.
        assertTrue(java.nio.file.Files.exists(server.uploadDir().resolve(avatar)));
        // The avatar name is copied into ana's slot in her private chats.
        waitFor(() -> avatar.equals(read(anaSlot + "/img")));

        // Privacy and terms open the legal page.
        profile.findViewById(R.id.mBtnPrivacy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(profile).getNextStartedActivity().getAction());

        // Log out: asks, signs out on the server, marks her chats signed out, clears the user, opens Main.
        profile.findViewById(R.id.mBtnLogOut).performClick();
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        waitFor(() -> !storage.isLoggedIn());
        // After logout, the action field in ana's chat slot holds -4.
        assertEquals(-4L, read(anaSlot + "/action"));
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profile.isFinishing());
    }

    // ---- helpers -----------------------------------------------------------------------------

    private static List<MessageModel> items(RecyclerView list) {
        // Assumes every list here uses MessageAdapter; its items include the date rows.
        return ((MessageAdapter) list.getAdapter()).getItems();
    }

    /** The message texts shown, date rows left out. */
    private static List<String> texts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Returns an empty list while no adapter is attached, so waitFor conditions can run before
        // the screen binds.
        if (list.getAdapter() == null) return out;
        for (MessageModel m : items(list)) if (m.getUid() != -1L) out.add(m.getMsg());
        return out;
    }

    /** The sender-name view of the friend row showing text (scrolled into view). */
    private static View friendNameOf(RecyclerView list, String text) throws InterruptedException {
        // Finds the first item with that text; get() throws if none exists, which fails the test.
        int position = items(list).indexOf(items(list).stream().filter(m -> text.equals(m.getMsg())).findFirst().get());
        list.scrollToPosition(position);
        // Effectively final copy for use in the lambda.
        int p = position;
        // Scrolling is laid out on the looper, so this waits until the row has a view holder.
        waitFor(() -> list.findViewHolderForAdapterPosition(p) != null);
        return list.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.mTvFriendChatName);
    }

    private static MessageModel stored(String path, String text) {
        for (DataSnapshot child : snapshot(path).getChildren()) {
            // Each child of the path is mapped to MessageModel, and the first one with matching
            // text is returned.
            MessageModel m = child.getValue(MessageModel.class);
            if (text.equals(m.getMsg())) return m;
        }
        return null;
    }

    private static int seenOf(String text) {
        MessageModel m = stored("groups/chats", text);
        // Returns -1 when no stored message has that text, so waits keep polling until it appears.
        return m == null ? -1 : m.getSeen();
    }

    private static long uidOf(String text) {
        MessageModel m = stored("groups/chats", text);
        return m == null ? -1 : m.getUid();
    }

    /**
     * Noon of the day dayOffset days from today in the default time zone: -1 is yesterday noon and
     * 0 is today noon.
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

    /** The platform reports a network with internet (NetworkUtils reads the capabilities). */
    private void online() {
        // Gives the active network the internet capability, so the app's network check sees it as
        // online.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private UserModel signIn(String email, String name, String push) throws Exception {
        // Password pw and version 1.0 are fixed; push is the token the server keeps for later push
        // messages.
        return onWorker(() -> api.signIn(email, "pw", name, "", push, "1.0").blockingFirst().firstModel());
    }

    /** own sends text to friend the way the private chat screen does (the first one creates the chat; a null text only creates it). */
    private PrivateMessageViewModel send(UserModel own, UserModel friend, String text, long time) {
        FriendLocalRepository friends = new FriendLocalRepository(app);
        // A view model of its own for each call, built like the private chat screen's, with
        // FcmNotificationUseCase given null.
        PrivateMessageViewModel vm = new PrivateMessageViewModel(new ChatDatabase(new FirebaseDataSource()),
                new UserDataUseCase(api, friends), new FcmNotificationUseCase(null), new BlockUserUseCase(api, friends));
        // Own id and friend set first, since buildChatKey and the saves use them.
        vm.setOwnUserId(own.getId());
        vm.setCurrentUser(friend);
        BaseMessageModel message = new BaseMessageModel(own.getId(), text, time, 0);
        // Creates the chat only when no node exists at its key, so later calls for the same pair
        // only add messages.
        if (read("private/" + vm.buildChatKey(friend)) == null) {
            PrivateChatModel chat = new PrivateChatModel();
            // With null text the chat gets no last message, which is what sorts it below chats
            // with messages.
            chat.setLast(text == null ? null : message);
            // The user with the smaller id goes into user1, the same order as the key and the
            // slots read in the tests.
            boolean ownFirst = own.getId() < friend.getId();
            chat.setUser1(new ChatUserModel(ownFirst ? own.getId() : friend.getId(), ownFirst ? own.getName() : friend.getName(), "", 0, 0, 0));
            chat.setUser2(new ChatUserModel(ownFirst ? friend.getId() : own.getId(), ownFirst ? friend.getName() : own.getName(), "", 0, 0, 0));
            vm.savePrivateChat(chat);
        }
        // Sent after the chat exists, so the message lands in a created chat.
        if (text != null) vm.saveMessage(message);
        return vm;
    }

    private static DataSnapshot snapshot(String path) {
        // A one-slot array, because the anonymous listener cannot assign a local variable.
        DataSnapshot[] value = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The in-memory database calls the listener before addListenerForSingleValueEvent returns,
        // so the snapshot is ready here; if it did not, this would return null.
        return value[0];
    }

    private static Object read(String path) {
        // Raw value at the path: numbers come back as Long, which is why assertions compare
        // against 1L or Long.valueOf.
        return snapshot(path).getValue();
    }

    private static View rowView(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Fails with the row number when the position has no bound view holder.
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String rowName(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Returns null instead of failing, so waitFor conditions can poll rows that are not yet
        // bound.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.mTvTitle)).getText().toString();
    }

    /** Runs the main looper until the condition holds (at most ~10 s). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms looper time plus a 50 ms sleep, about 10 s or more; the sleep lets
        // background threads deliver results.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        // One more full idle before the last check, running any tasks still queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    private static void idleFor(long millis) throws InterruptedException {
        // Rounds up to whole 50 ms steps: 500 ms gives 10 rounds, and 200 ms gives 4.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
