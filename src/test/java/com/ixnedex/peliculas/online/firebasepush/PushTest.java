/*
 * Tests PushMessagingService by calling onMessageReceived and onNewToken directly, the way the
 * platform would. setUp gives the default network the internet capability, creates the service
 * with Robolectric.setupService and keeps the NotificationManager, whose shadow records every
 * notification posted. message() builds RemoteMessage bundles in the gcm.n.* layout, and
 * assertOpens checks where each notification's tap leads. The token test starts an ApiServer on
 * port 8089 and signs in two users. It then reads one user's push token from the server through
 * the other user's credentials, off the main thread via onWorker. waitFor and idleFor advance the
 * main looper in 50 ms steps while real time also passes, so background network work can finish.
 */
package com.ixnedex.peliculas.online.firebasepush;

import static com.ixnedex.peliculas.online.StartAppTest.onWorker;
import static com.ixnedex.peliculas.online.StartAppTest.startServerOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.ixnedex.peliculas.online.MovieApplication;
import com.ixnedex.peliculas.online.ui.chathome.ChatHomeActivity;
import com.ixnedex.peliculas.online.ui.main.MainActivity;
import com.weldetra.data.model.UserModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.network.ApiRepository;
import app.prefs.storage.SharedPrefStorage;
import kotlin.jvm.JvmClassMappingKt;

/** PushMessagingService as the platform calls it: incoming messages and new tokens. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Cast so the test can reach getComponent(), which supplies the storage the token test reads
     * and writes.
     */
    private MovieApplication app;
    private SharedPrefStorage storage;
    private PushMessagingService service;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = (MovieApplication) RuntimeEnvironment.getApplication();
        // Taken from the application's component; the token test reads the push_tokens key from it
        // and makes a user logged in through saveUser.
        storage = app.getComponent().getSharedPrefStorage();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Without NET_CAPABILITY_INTERNET the app treats itself as offline, and the logged-in
        // branch of the token test would never send anything.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // setupService runs the service's onCreate, so the callbacks below work on a created
        // service.
        service = Robolectric.setupService(PushMessagingService.class);
        notifications = app.getSystemService(NotificationManager.class);
    }

    // ---- job 19 ------------------------------------------------------------------------------

    @Test
    public void aPrivateChatMessageOpensChatHomeAndAnotherOneOpensMain() {
        service.onMessageReceived(message("Bea", "hi Ana", "private_chat", "12"));
        service.onMessageReceived(message(null, "New movies this week", null, null));

        // getNotification takes a notification id: the chat message is found under id 1 and the
        // general one under id 0, so both remain posted and the count is 2.
        assertEquals(2, shadowOf(notifications).size()); // neither replaces the other
        Notification chat = shadowOf(notifications).getNotification(1);
        assertEquals("Bea", chat.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("hi Ana", chat.extras.getString(Notification.EXTRA_TEXT));
        // The channel id is the package name plus a suffix, and the suffix differs by message kind
        // (N4 for the private chat, N3 below).
        assertEquals(app.getPackageName() + ".N4", chat.getChannelId());
        assertOpens(chat, ChatHomeActivity.class);

        Notification main = shadowOf(notifications).getNotification(0);
        assertEquals("New movies this week", main.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getPackageName() + ".N3", main.getChannelId());
        assertOpens(main, MainActivity.class);
    }

    @Test
    public void aMessageWithoutBodyShowsNothing() {
        // One message has a title but no body, the other is an empty bundle; the assertion checks
        // that neither posts a notification.
        service.onMessageReceived(message("Title only", null, null, null));
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        assertEquals(0, shadowOf(notifications).size());
    }

    // ---- job 20 ------------------------------------------------------------------------------

    @Test
    public void aNewTokenIsStoredAndSentToTheServerForTheLoggedInUser() throws Exception {
        // startServerOn retries once a second, up to 60 times, while the port is still held by
        // another test class.
        ApiServer server = startServerOn(8089);
        try {
            ApiRepository api = app.getComponent().getApiRepository();
            // Signing in registers each user with a push token; ana starts with push-old so later
            // changes can be told apart.
            UserModel ana = onWorker(() -> api.signIn("ana@example.com", "pw", "Ana", "", "push-old", "1.0").blockingFirst().firstModel());
            UserModel bea = onWorker(() -> api.signIn("bea@example.com", "pw", "Bea", "", "push-bea", "1.0").blockingFirst().firstModel());

            // Logged out: only stored.
            service.onNewToken("push-1");
            // With no user logged in, the new token is still written to storage under push_tokens.
            assertEquals("push-1", storage.read("push_tokens", JvmClassMappingKt.getKotlinClass(String.class)));
            // 300 ms of looper and real time (six 50 ms rounds) gives any upload time to happen
            // before the server is checked.
            idleFor(300);
            // The server still holds push-old for ana, so nothing was sent while logged out.
            assertEquals("push-old", pushTokenOf(api, bea, ana));

            // Logged in and online: stored and sent.
            storage.saveUser(ana);
            service.onNewToken("push-2");
            assertEquals("push-2", storage.read("push_tokens", JvmClassMappingKt.getKotlinClass(String.class)));
            // Polls the server until it holds push-2; the unchecked wrapper is needed because a
            // BooleanSupplier cannot throw checked exceptions.
            waitFor(() -> "push-2".equals(uncheckedPushTokenOf(api, bea, ana)));
        } finally {
            server.stop();
        }
    }

    // ---- helpers -----------------------------------------------------------------------------

    private void assertOpens(Notification notification, Class<?> activity) {
        PendingIntent intent = notification.contentIntent;
        assertNotNull(intent);
        assertTrue(shadowOf(intent).isActivity());
        // The tap intent must carry FLAG_IMMUTABLE.
        assertTrue((shadowOf(intent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
        assertEquals(activity.getName(), shadowOf(intent).getSavedIntent().getComponent().getClassName());
    }

    /** A message as FCM hands it over: notification part under gcm.n.*, data beside it. */
    private static RemoteMessage message(String title, String body, String action, String userId) {
        Bundle b = new Bundle();
        b.putString("from", "sender");
        // gcm.n.e set to "1" marks the bundle as carrying a notification part, so
        // getNotification() reads the gcm.n.* keys below.
        b.putString("gcm.n.e", "1");
        if (title != null) b.putString("gcm.n.title", title);
        if (body != null) b.putString("gcm.n.body", body);
        // action and user_id go in as plain data keys; private_chat is the action that routes the
        // tap to ChatHomeActivity.
        if (action != null) b.putString("action", action);
        if (userId != null) b.putString("user_id", userId);
        return new RemoteMessage(b);
    }

    private static String pushTokenOf(ApiRepository api, UserModel asker, UserModel user) throws Exception {
        // The asker's id and user token authorize reading user's record; blockingFirst runs on a
        // worker thread, never on the main looper.
        return onWorker(() -> api.getUserInfo(asker.getId(), asker.getUserToken(), user.getId()).blockingFirst().firstModel().getPushToken());
    }

    private static String uncheckedPushTokenOf(ApiRepository api, UserModel asker, UserModel user) {
        try {
            return pushTokenOf(api, asker, user);
        } catch (Exception e) {
            // Rethrown unchecked so the call fits inside a BooleanSupplier.
            throw new AssertionError(e);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms looper time plus a 50 ms sleep, about 10 s or more, before the last
        // check fails the test.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    private static void idleFor(long millis) throws InterruptedException {
        // Rounds up to whole 50 ms steps: 300 ms gives 6 rounds, and 120 ms gives 3.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
