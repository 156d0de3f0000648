package com.ixnedex.peliculas.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnedex.peliculas.online.ui.main.MainActivity;
import com.ixnedex.peliculas.online.ui.splash.SplashActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import apiserver.ApiServer;

/**
 * Job 1 (start): the app as its launcher starts it, against the stand-in API server. launch() is
 * also the start command: it prints the first tab's titles and saves a screenshot of the screen
 * (-Dstart.screenshot=FILE.png, default target/start.png; the titles also go to FILE.txt).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartAppTest {
    static final int PORT = 8089;
    static ApiServer server;

    @BeforeClass
    public static void startServer() throws InterruptedException {
        server = startServerOn(PORT);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    /** Robolectric's default network has no internet capability; the app runs online here. */
    @Before
    public void online() {
        setOnline(true);
    }

    @Test
    public void launch() throws Exception {
        MainActivity main = startFromLauncher();
        RecyclerView list = firstTabList(main);
        List<String> titles = titles(list);
        assertFalse("the first tab lists the server's movies", titles.isEmpty());
        // Premieres: the server's recent movies, newest first.
        assertEquals("The Silent Orchard II", titles.get(0));

        String out = System.getProperty("start.screenshot", "target/start.png");
        File png = new File(out);
        if (png.getParentFile() != null) png.getParentFile().mkdirs();
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        StringBuilder text = new StringBuilder("MainActivity, first tab (" + main.getSupportActionBar().getTitle() + "):\n");
        for (String title : titles) text.append("  ").append(title).append('\n');
        text.append("Screenshot: ").append(png.getAbsolutePath()).append('\n');
        System.out.print(text);
        Files.write(new File(out.replaceAll("\\.png$", "") + ".txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        assertTrue(png.length() > 0);
    }

    @Test
    public void serverErrorStillOpensMainAndOfflineTellsSo() {
        // No update record for the app: the server answers the check with an error (404).
        server.setAppPackage(null);
        try {
            // Online: a failed update check goes on to MainActivity without a message.
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            Intent next = await(() -> shadowOf(splash.get()).getNextStartedActivity());
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertNull(ShadowToast.getTextOfLatestToast());

            // Offline: the same, with the lost-connection message.
            setOnline(false);
            ActivityController<SplashActivity> offline = Robolectric.buildActivity(SplashActivity.class).setup();
            Intent again = await(() -> shadowOf(offline.get()).getNextStartedActivity());
            assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
            assertEquals(offline.get().getString(R.string.info_lose_internet), ShadowToast.getTextOfLatestToast());
            assertTrue(offline.get().isFinishing());
        } finally {
            server.setAppPackage(ApiServer.DEFAULT_PACKAGE);
        }
    }

    // ---- the start, as the app joins it ----------------------------------------------------

    /** Starts SplashActivity as the launcher does and follows it to MainActivity. */
    static MainActivity startFromLauncher() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = await(() -> shadowOf(splash.get()).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("the splash finishes", splash.get().isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The first tab's list, once it shows items. */
    static RecyclerView firstTabList(MainActivity main) {
        return await(() -> {
            View root = main.getTabFragments().get(0).getView();
            RecyclerView list = root == null ? null : root.findViewById(R.id.mRecyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list : null;
        });
    }

    /** The titles of all items of a list, each bound the way the list binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.mTvTitle);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** Switches what the app's connectivity check sees (the stand-in server stays reachable). */
    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    public static ApiServer startServerOn(int port) throws InterruptedException {
        for (int i = 0; ; i++) {
            try {
                return ApiServer.start(port);
            } catch (IllegalStateException busy) {
                if (i >= 60) throw busy;
                Thread.sleep(1000);
            }
        }
    }

    /** Runs blocking work off the main thread, as the app's observers do. */
    public static <T> T onWorker(Callable<T> work) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(work).get();
        } finally {
            worker.shutdown();
        }
    }

    /** Runs the main looper until the supplier gives a non-null value (up to ~10 s). */
    static <T> T await(Supplier<T> supplier) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = supplier.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
        return null;
    }
}
