/*
 * Launches the app's real activities under Robolectric against the ApiServer and checks the update
 * prompt, play, share, rating dialog, settings and back navigation. The server is started once per
 * class on StartAppTest.PORT, and online mode is set before every test. Tests wait on asynchronous
 * results through StartAppTest.await: awaitDialog waits for a showing MaterialDialog, and
 * openFirstMovie clicks the first item of the first tab and waits until a MovieDetailFragment with
 * a view is on top of the navigator. views reads a movie's count straight from the server over
 * HTTP. A test that changes server state restores it in finally.
 */
package com.ixnedex.peliculas.online;

import static com.ixnedex.peliculas.online.StartAppTest.await;
import static com.ixnedex.peliculas.online.StartAppTest.startFromLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.ixnedex.peliculas.online.ui.main.MainActivity;
import com.ixnedex.peliculas.online.ui.setting.SettingActivity;
import com.ixnedex.peliculas.online.ui.splash.SplashActivity;
import com.weldetra.data.model.EpisodeModel;
import com.weldetra.data.model.MovieModel;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import app.ui.detail.MovieDetailFragment;

/** Jobs 2, 12 and 13 (and MainActivity's side of the others) through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MainScreensTest {
    /**
     * This is package-private static so that each test can change server settings such as the
     * reported app package.
     */
    static ApiServer server;

    @BeforeClass
    public static void startServer() throws InterruptedException {
        // Uses the same port as StartAppTest, so helpers such as views reach this server.
        server = StartAppTest.startServerOn(StartAppTest.PORT);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    /** Robolectric's default network has no internet capability; the app runs online here. */
    @Before
    public void online() {
        StartAppTest.setOnline(true);
    }

    // ---- job 2: update prompt ---------------------------------------------------------------

    @Test
    public void updatePromptAcceptOpensTheStoreAndCancelTellsWhy() {
        // Reporting a different package makes the splash show its update dialog.
        server.setAppPackage("com.example.newer");
        try {
            // Accept: the store link opens and the splash finishes, without MainActivity.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The dialog must be both a MaterialDialog and showing, since an earlier dialog may
            // still be the latest one.
            MaterialDialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                    && ShadowDialog.getLatestDialog().isShowing() ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
            DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
            Intent store = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString(), store.getDataString().contains("com.example.newer"));
            assertTrue(splash.isFinishing());
            // No further started activity means MainActivity was not launched after accepting.
            assertEquals(null, shadowOf(splash).getNextStartedActivity());

            // Cancel: the update message shows and the splash finishes.
            ShadowDialog.reset();
            SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
            MaterialDialog again = await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                    && ShadowDialog.getLatestDialog().isShowing() ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
            DialogActionExtKt.getActionButton(again, WhichButton.NEGATIVE).performClick();
            assertEquals(second.getString(R.string.info_update_new_app), ShadowToast.getTextOfLatestToast());
            assertTrue(second.isFinishing());
            assertEquals(null, shadowOf(second).getNextStartedActivity());
        } finally {
            // Restoring the default package keeps the other tests free of the update prompt.
            server.setAppPackage(ApiServer.DEFAULT_PACKAGE);
        }
    }

    // ---- job 10: play, job 11: share --------------------------------------------------------

    @Test
    public void playResolvesTheLinkCountsTheViewAndStartsThePlayer() throws Exception {
        MainActivity main = startFromLauncher();
        installPlayer(main);
        // Counts are read for movie 45, and the final assertion ties that id to the movie that
        // gets played.
        long viewsBefore = views(45);
        MovieDetailFragment detail = openFirstMovie(main);
        detail.getView().findViewById(R.id.layout_click_play).performClick();

        // The language list: the movie has one language, English.
        MaterialDialog languages = awaitDialog();
        RecyclerView items = DialogListExtKt.getRecyclerView(languages);
        // The list item may not be laid out yet, so the view holder is awaited.
        RecyclerView.ViewHolder english = await(() -> items.findViewHolderForAdapterPosition(0));
        assertEquals("English", ((TextView) english.itemView.findViewById(com.afollestad.materialdialogs.R.id.md_title)).getText().toString());
        english.itemView.performClick();

        // The player chooser, then Play.
        MaterialDialog chooser = awaitDialog();
        // A different dialog instance shows the language list was replaced by the chooser.
        assertTrue(chooser != languages);
        DialogActionExtKt.getActionButton(chooser, WhichButton.POSITIVE).performClick();

        // Link resolution runs asynchronously, so the player intent is awaited.
        Intent play = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("com.flix.mediaplayer", play.getPackage());
        assertEquals("video/*", play.getType());
        // The server decoded the encrypted link.
        assertTrue(play.getDataString(), play.getDataString().startsWith("http"));
        assertEquals("The Silent Orchard II", play.getStringExtra("title"));
        // Waits until the server's count rises, then requires it to be exactly one higher.
        assertEquals(viewsBefore + 1, (long) await(() -> views(45) > viewsBefore ? views(45) : null));
    }

    @Test
    public void playWithoutThePlayerShowsTheStoreAndWithoutLinkTellsSo() {
        MainActivity main = startFromLauncher();
        // An episode built from empty strings carries no usable link.
        MovieModel episode = new EpisodeModel(1, "Episode 1", "", "", "", "").convertToMovieModel(null);

        // Episodes skip the language list; no player installed: a message and the store link.
        main.showLanguageDialog(episode);
        // Without the player installed, Play produces a message and a store intent instead of
        // playback.
        DialogActionExtKt.getActionButton(awaitDialog(), WhichButton.POSITIVE).performClick();
        assertEquals(main.getString(R.string.info_install_app_player), ShadowToast.getTextOfLatestToast());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.flix.mediaplayer", store.getDataString());

        // With the player but no usable link: the link error.
        installPlayer(main);
        main.showLanguageDialog(episode);
        DialogActionExtKt.getActionButton(awaitDialog(), WhichButton.POSITIVE).performClick();
        await(() -> main.getString(R.string.info_link_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheMovieWithTheStoreLink() {
        MainActivity main = startFromLauncher();
        openFirstMovie(main);
        // Share runs from the toolbar menu while the detail is open.
        shadowOf(main).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("The Silent Orchard II"));
        assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=com.ixnedex.peliculas.online"));
    }

    // ---- job 12: rating dialog --------------------------------------------------------------

    @Test
    public void ratingDialogOnTheThirdSessionAndLowRatingSendsFeedbackMail() {
        // Two earlier sessions of MainActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("RatingDialog", Context.MODE_PRIVATE)
                .edit().putInt("session_count", 3).commit();
        // The stored session count set just above is in place before launch, so this start is the
        // one expected to show the rating dialog.
        MainActivity main = startFromLauncher();
        RatingDialog rating = await(() -> ShadowDialog.getLatestDialog() instanceof RatingDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (RatingDialog) ShadowDialog.getLatestDialog() : null);
        assertEquals(main.getString(R.string.rating_dialog_experience), rating.getTitleTextView().getText().toString());

        // A low rating with feedback text, once submitted, is expected to produce a mail intent
        // carrying that text.
        rating.getRatingBarView().setRating(2f);
        EditText feedback = rating.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback);
        feedback.setText("The player did not start");
        rating.getFormSumbitTextView().performClick();

        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("The player did not start", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void noRatingDialogOnTheFirstSession() {
        startFromLauncher();
        Dialog latest = ShadowDialog.getLatestDialog();
        // Passes when no dialog exists, or when the latest one is not a showing RatingDialog.
        assertTrue(!(latest instanceof RatingDialog) || !latest.isShowing());
    }

    // ---- job 13: settings -------------------------------------------------------------------

    @Test
    public void settingsRowsStartTheirIntentsAndBackCloses() {
        MainActivity main = startFromLauncher();
        shadowOf(main).clickMenuItem(R.id.action_setting);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());
        // The settings screen is built from the intent MainActivity started, so any extras it
        // carries reach the activity.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, open).setup();
        SettingActivity setting = controller.get();

        assertEquals("Version 1.0", ((TextView) setting.findViewById(R.id.mTvVersion)).getText().toString());
        assertTrue(((TextView) setting.findViewById(R.id.mTvInfoSetting)).getText().toString().contains("Peliculas Online"));
        assertEquals(setting.getString(R.string.title_settings), setting.getSupportActionBar().getTitle());

        LinearLayout rows = setting.findViewById(R.id.mLayoutSetting);
        // getNextStartedActivity takes each intent off the queue, so list index i matches row i in
        // click order.
        assertEquals(6, rows.getChildCount());
        List<Intent> started = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).findViewById(R.id.mLayoutClick).performClick();
            started.add(shadowOf(setting).getNextStartedActivity());
        }
        // rate
        assertEquals(Intent.ACTION_VIEW, started.get(0).getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixnedex.peliculas.online", started.get(0).getDataString());
        // share app
        assertEquals(Intent.ACTION_CHOOSER, started.get(1).getAction());
        Intent share = started.get(1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.ixnedex.peliculas.online"));
        // contact
        assertEquals(Intent.ACTION_SENDTO, started.get(2).getAction());
        assertEquals("mailto:support@apps.example", started.get(2).getDataString());
        // follow, privacy, terms
        assertEquals("https://www.facebook.com/SampleStudio/", started.get(3).getDataString());
        assertEquals("https://legal.example/politicas-y-terminos.html", started.get(4).getDataString());
        assertEquals("https://legal.example/politicas-y-terminos.html", started.get(5).getDataString());

        // The back key alone must finish the settings screen.
        setting.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(setting.isFinishing());
    }

    // ---- MainActivity's side of the catalogue jobs --------------------------------------------

    @Test
    public void bottomNavigationFavouritesAndBackFromADetail() {
        MainActivity main = startFromLauncher();
        BottomNavigationView nav = main.findViewById(R.id.mBottomNavMenu);
        ViewPager pager = main.findViewById(R.id.mViewPager);
        // The series item maps to pager page 4 and home maps to page 0.
        nav.setSelectedItemId(R.id.action_series);
        assertEquals(4, pager.getCurrentItem());
        nav.setSelectedItemId(R.id.action_home);
        assertEquals(0, pager.getCurrentItem());

        // The favourites action opens the favourites list over the tabs; Back brings the tabs back.
        shadowOf(main).clickMenuItem(R.id.action_favorite);
        // Idling applies the posted fragment transaction before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.mLayoutContainer).getVisibility());
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals(main.getString(R.string.title_favorite), main.getSupportActionBar().getTitle());
        pressBack(main);
        assertEquals(View.GONE, main.findViewById(R.id.mLayoutContainer).getVisibility());
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.VISIBLE, nav.getVisibility());
        assertTrue(!main.isFinishing());

        // A movie detail, then Back: one press is enough to be back on the tabs.
        openFirstMovie(main);
        assertEquals(View.GONE, pager.getVisibility());
        pressBack(main);
        assertEquals(View.VISIBLE, pager.getVisibility());

        // On the tabs Back asks for a second press, which closes the app.
        pressBack(main);
        assertEquals(main.getString(R.string.info_press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void toolbarUpClosesSettings() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(setting).clickMenuItem(android.R.id.home);
        assertTrue(setting.isFinishing());
    }

    // ---- helpers ----------------------------------------------------------------------------

    static void pressBack(MainActivity activity) {
        // Idling after the key lets fragment pops and toasts take effect before callers assert.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The external player, installed and enabled. */
    static void installPlayer(Context context) {
        // Registering the package in the shadow PackageManager makes the app see the player as
        // installed. The enabled flag is set as well.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.flix.mediaplayer";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.flix.mediaplayer";
        info.applicationInfo.enabled = true;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** Clicks the first item of the first tab and waits for its detail. */
    static MovieDetailFragment openFirstMovie(MainActivity main) {
        RecyclerView list = StartAppTest.firstTabList(main);
        RecyclerView.ViewHolder first = await(() -> list.findViewHolderForAdapterPosition(0));
        // assertTrue fails when no view in the item has a click listener.
        assertTrue(clickFirstClickable(first.itemView));
        return await(() -> {
            // The navigator can be null before MainActivity sets it up. The fragment must also
            // have a created view before it is returned.
            Fragment top = main.getFragmentNavigator() == null ? null : main.getFragmentNavigator().peekFragment();
            return top instanceof MovieDetailFragment && top.getView() != null ? (MovieDetailFragment) top : null;
        });
    }

    /**
     * Searches depth-first in child order and clicks the first view that has a listener, returning
     * performClick's result. It returns false when no view in the subtree has one.
     */
    static boolean clickFirstClickable(View view) {
        if (view.hasOnClickListeners()) return view.performClick();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickFirstClickable(group.getChildAt(i))) return true;
            }
        }
        return false;
    }

    static MaterialDialog awaitDialog() {
        return await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
    }

    /** The view count of a movie on the server. */
    static long views(long movieId) {
        try {
            // Queries the server's movie listing with offset 0 and limit 0, then scans the "datas"
            // array for the matching id.
            HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + StartAppTest.PORT + "/api/movies?offset=0&limit=0").openConnection();
            try (InputStream in = connection.getInputStream()) {
                JsonObject envelope = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement movie : envelope.getAsJsonArray("datas")) {
                    if (movie.getAsJsonObject().get("id").getAsLong() == movieId) return movie.getAsJsonObject().get("views").getAsLong();
                }
            }
        } catch (Exception e) {
            // Any I/O or parse failure becomes a test failure.
            throw new AssertionError(e);
        }
        // Reached only when no movie in the listing has the requested id.
        throw new AssertionError("no movie " + movieId);
    }
}
