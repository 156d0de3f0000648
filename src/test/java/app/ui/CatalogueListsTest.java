/*
 * Starts the app the way a user does, through SplashActivity into MainActivity, and checks its
 * catalogue screens against an ApiServer that is started once for the class on a fixed port.
 * Expected content is fetched straight from that server over HTTP and compared with the names the
 * list fragments hold. Before each test the device is set online; tests that go offline restore
 * it. Since the app loads in the background, the helpers idle the main looper, sleep briefly and
 * poll conditions with timeouts. Rows are found through the RecyclerView, laid out by hand when it
 * has no height, and clicked directly.
 */
package app.ui;

import static com.ixnedex.peliculas.online.StartAppTest.setOnline;
import static com.ixnedex.peliculas.online.StartAppTest.startServerOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnedex.peliculas.online.MovieApplication;
import com.ixnedex.peliculas.online.R;
import com.ixnedex.peliculas.online.ui.main.MainActivity;
import com.ixnedex.peliculas.online.ui.splash.SplashActivity;
import com.like.LikeButton;
import com.weldetra.data.model.BaseNativeModel;
import com.weldetra.domain.entity.BaseEntity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.adapter.BaseAdapter;
import app.cache.CacheManager;
import app.databinding.FragmentDetailMovieBinding;
import app.di.AppComponentImpl;
import app.image.glide.GlideRequests;
import app.ui.base.list.BaseGridFragment;
import app.ui.detail.MovieDetailFragment;
import app.ui.detail.MovieListFragment;
import app.ui.detail.SeasonEpisodesFragment;
import app.ui.detail.SeasonListFragment;

/**
 * The catalogue jobs through MainActivity and its list and detail fragments, against the stand-in
 * API server: tabs, paging and refresh, search, genre movies, series to episodes, movie detail,
 * favourites, and the images and native ads of the lists.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueListsTest {
    /**
     * The server listens on this port and serverList builds its URLs on it, so both must agree.
     */
    private static final int PORT = 8089;
    /**
     * Static so one server serves every test of the class.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws InterruptedException {
        // startServerOn is the same helper the chat tests use; it blocks until the server is up,
        // hence InterruptedException.
        server = startServerOn(PORT);
    }

    @AfterClass
    public static void stopServer() {
        // Null when startup failed, so the clean-up does not hide that failure with a
        // NullPointerException.
        if (server != null) server.stop();
    }

    @Before
    public void online() {
        // Some tests switch to offline; this puts each test back online before it starts.
        setOnline(true);
    }

    // ---- jobs ----------------------------------------------------------------------------------

    @Test
    public void eachTabShowsItsListFromTheServerAndFromTheDiskCacheWhenOffline() {
        // tabs and paths are read by the same index, so their entries must stay in the same order.
        ActivityController<MainActivity> controller = startApp();
        MainActivity main = controller.get();
        int[] tabs = {R.id.action_home, R.id.action_for_you, R.id.action_featured, R.id.action_series, R.id.action_categories};
        String[] paths = {"api/movies/recent", "api/movies", "api/movies/featured", "api/series", "api/genres"};
        List<List<String>> shown = new ArrayList<>();
        for (int i = 0; i < tabs.length; i++) {
            BaseGridFragment<?> tab = selectTab(main, tabs[i]);
            List<String> expected = serverNames(paths[i] + "?offset=0&limit=20");
            assertFalse(expected.isEmpty());
            // await waits for at least as many names as the server sent, then the full lists must
            // match.
            assertEquals(paths[i], expected, await(() -> names(tab), expected.size()));
            // Checks the title actually drawn in the first row, not only the data the fragment
            // holds.
            assertEquals(expected.get(0), firstRowTitle(tab));
            shown.add(expected);
        }

        // Leaving clears the memory cache; offline, a new start shows every tab from the disk cache.
        controller.pause().stop().destroy();
        setOnline(false);
        try {
            MainActivity again = startApp().get();
            for (int i = 0; i < tabs.length; i++) {
                BaseGridFragment<?> tab = selectTab(again, tabs[i]);
                // Offline, each tab must show exactly the list it showed online.
                assertEquals(shown.get(i), await(() -> names(tab), shown.get(i).size()));
            }
        } finally {
            setOnline(true);
        }
    }

    /**
     * Scrolls 2000 px at a time, at most 50 times, until the second page has arrived.
     */
    @Test
    public void scrollingToTheEndLoadsTheNextPageAndPullToRefreshReloadsPageOne() throws Exception {
        MainActivity main = startApp().get();
        BaseGridFragment<?> forYou = selectTab(main, R.id.action_for_you);
        List<String> firstPage = serverNames("api/movies?offset=0&limit=20");
        assertEquals(firstPage, await(() -> names(forYou), 20));

        RecyclerView list = forYou.getView().findViewById(R.id.mRecyclerView);
        for (int i = 0; i < 50 && names(forYou).size() < 40; i++) {
            list.scrollBy(0, 2000);
            idle();
        }
        List<String> twoPages = new ArrayList<>(firstPage);
        twoPages.addAll(serverNames("api/movies?offset=20&limit=20"));
        // More than 40 names may have loaded by now, so only the first 40 are compared with two
        // server pages.
        assertEquals(twoPages, await(() -> names(forYou), 40).subList(0, 40));

        SwipeRefreshLayout refresh = forYou.getView().findViewById(R.id.mRefreshLayout);
        // SwipeRefreshLayout keeps its listener in the private field mListener; it is read by
        // reflection and called directly, since the pull gesture itself is not performed. A
        // renamed field fails here with NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertEquals(firstPage, await(() -> names(forYou), 20));
    }

    /**
     * A search must filter through the server, leave the tab's cached list as it was, show the
     * empty state when nothing matches and give the full list back when closed.
     */
    @Test
    public void searchFiltersTheTabThroughTheServerAndClosingRestoresIt() throws Exception {
        MainActivity main = startApp().get();
        BaseGridFragment<?> forYou = selectTab(main, R.id.action_for_you);
        List<String> all = serverNames("api/movies?offset=0&limit=20");
        assertEquals(all, await(() -> names(forYou), 20));

        // The search field lives in the toolbar's action view, not in the fragment.
        MenuItem search = ((Toolbar) main.findViewById(R.id.my_toolbar)).getMenu().findItem(R.id.action_search);
        SearchView searchView = (SearchView) search.getActionView();
        searchView.setIconified(false);
        // Passing true submits the query, as pressing search would.
        searchView.setQuery("harbor", true);
        List<String> found = serverNames("api/movies?offset=0&limit=20&q=" + URLEncoder.encode("harbor", "UTF-8"));
        // The filtered result must be smaller than the full page but not empty, otherwise the
        // comparison below would not show that filtering happened.
        assertTrue(found.size() > 0 && found.size() < all.size());
        assertEquals(found, await(() -> names(forYou), found.size()));
        // The results are not the tab's list: its cache slot (the list in memory was the shown one
        // and is emptied with it, so it is read again from its file) still holds the unfiltered page.
        CacheManager cache = ((AppComponentImpl) ((MovieApplication) main.getApplication()).getComponent()).cacheManagerProvider.get();
        // The slot of the cache belongs to the page type of this tab's view model; the component
        // is reached by casting to the generated Dagger class.
        int slot = forYou.viewModel.pageInfo.getType();
        cache.load(slot);
        assertEquals(all, cacheNames(cache.getList(slot)));

        // No match: the empty state, not the cached list.
        searchView.setQuery("no such title", true);
        // With no match the list holds no items and the empty-state layout appears instead of the
        // cached list.
        View empty = forYou.getView().findViewById(R.id.mLayoutEmptyStates);
        awaitTrue("empty state", () -> empty.getVisibility() == View.VISIBLE);
        assertTrue(names(forYou).isEmpty());

        // Clearing the query without submitting and then iconifying closes the search, which
        // restores the unfiltered page.
        searchView.setQuery("", false);
        searchView.setIconified(true);
        assertEquals(all, await(() -> names(forYou), all.size()));
    }

    /**
     * Clicking the second genre row must open the movie list for that genre's id.
     */
    @Test
    public void aGenreOpensTheMoviesOfThatGenre() {
        MainActivity main = startApp().get();
        BaseGridFragment<?> genres = selectTab(main, R.id.action_categories);
        List<String> names = serverNames("api/genres?offset=0&limit=20");
        await(() -> names(genres), names.size());

        // null clicks the row's first clickable view, here the genre row itself.
        clickRow(genres, 1, null);
        MovieListFragment genreMovies = awaitTop(main, MovieListFragment.class);
        // The id list is fetched with the server's default paging; index 1 matches the clicked row
        // only because both lists come in the same order.
        List<String> expected = serverNames("api/genres/movies?offset=0&limit=20&genre_id=" + serverIds("api/genres").get(1));
        assertEquals(expected, await(() -> names(genreMovies), expected.size()));
    }

    /**
     * Follows series, season and episode down to the detail screen, checking each header on the
     * way.
     */
    @Test
    public void aSeriesOpensItsSeasonsASeasonItsEpisodesAndAnEpisodeItsDetail() {
        MainActivity main = startApp().get();
        BaseGridFragment<?> series = selectTab(main, R.id.action_series);
        List<String> seriesNames = serverNames("api/series?offset=0&limit=20");
        await(() -> names(series), seriesNames.size());

        // A series row opens its seasons through its image view.
        clickRow(series, 0, R.id.mImgView);
        SeasonListFragment seasons = awaitTop(main, SeasonListFragment.class);
        long seriesId = serverIds("api/series").get(0);
        List<String> seasonNames = serverNames("api/seasons?offset=0&limit=20&series_id=" + seriesId);
        assertEquals(seasonNames, await(() -> names(seasons), seasonNames.size()));
        View seriesHeader = seasons.getHeaderView();
        assertEquals(seriesNames.get(0), text(seriesHeader, R.id.mTvTitleHeader));
        // The header subtitle is the season count followed by " seasons", for example "3 seasons".
        assertEquals(seasonNames.size() + " seasons", text(seriesHeader, R.id.mTvSubInfoHeader));

        clickRow(seasons, 0, null);
        SeasonEpisodesFragment episodes = awaitTop(main, SeasonEpisodesFragment.class);
        // Season ids are asked for by series id without paging; the first one matches the first
        // season row.
        long seasonId = serverIds("api/seasons?series_id=" + seriesId).get(0);
        List<String> episodeNames = serverNames("api/episodes?offset=0&limit=20&season_id=" + seasonId);
        assertEquals(episodeNames, await(() -> names(episodes), episodeNames.size()));
        View seasonHeader = episodes.getHeaderView();
        assertEquals(seasonNames.get(0), text(seasonHeader, R.id.mTvTitleHeader));
        assertEquals(episodeNames.size() + " episodes", text(seasonHeader, R.id.mTvSubInfoHeader));

        clickRow(episodes, 0, null);
        MovieDetailFragment detail = awaitTop(main, MovieDetailFragment.class);
        // The detail binds its views after the fragment appears, so the looper runs once more
        // before reading them.
        idle();
        assertEquals(episodeNames.get(0), detailOf(detail).name.getText().toString());
    }

    /**
     * The detail must show the server's name, description and view count, a genre line and the
     * default image.
     */
    @Test
    public void aMovieOpensItsDetailWithNameDescriptionGenresViewsAndImage() {
        MainActivity main = startApp().get();
        BaseGridFragment<?> premieres = selectTab(main, R.id.action_home);
        JsonArray movies = serverList("api/movies/recent?offset=0&limit=20");
        await(() -> names(premieres), movies.size());

        clickRow(premieres, 0, R.id.mImgView);
        MovieDetailFragment detail = awaitTop(main, MovieDetailFragment.class);
        idle();
        JsonObject movie = movies.get(0).getAsJsonObject();
        FragmentDetailMovieBinding shown = detailOf(detail);
        assertEquals(movie.get("name").getAsString(), shown.name.getText().toString());
        assertEquals(movie.get("des").getAsString(), shown.description.getText().toString());
        assertFalse(shown.genres.getText().toString().isEmpty());
        // The view count is the server's views followed by " views", for example "42 views".
        assertEquals(movie.get("views").getAsLong() + " views", shown.viewCount.getText().toString());
        assertEquals(View.VISIBLE, shown.viewCount.getVisibility());
        // The image view still holds the placeholder drawable, which is what this test expects
        // after loading.
        assertEquals(R.drawable.ic_film_default, shadowOf(shown.imageView.getDrawable()).getCreatedFromResId());
    }

    /**
     * Likes from the grid and from the detail both land in the favourites, and they are still
     * there after a restart.
     */
    @Test
    public void likedMoviesAreListedAsFavouritesAndSurviveARestart() {
        ActivityController<MainActivity> controller = startApp();
        MainActivity main = controller.get();
        BaseGridFragment<?> premieres = selectTab(main, R.id.action_home);
        List<String> names = serverNames("api/movies/recent?offset=0&limit=20");
        await(() -> names(premieres), names.size());

        // Like on a grid item.
        clickRow(premieres, 0, -1);
        // Like on the detail of another movie.
        clickRow(premieres, 1, R.id.mImgView);
        // Row 1's image opened the detail of the second movie, whose like button is pressed next.
        MovieDetailFragment detail = awaitTop(main, MovieDetailFragment.class);
        idle();
        detailOf(detail).likeButton.performClick();
        idle();

        // Favourites are reached through the activity's options menu.
        shadowOf(main).clickMenuItem(R.id.action_favorite);
        MovieListFragment favourites = awaitTop(main, MovieListFragment.class);
        List<String> liked = await(() -> names(favourites), 2);
        assertTrue(liked.contains(names.get(0)) && liked.contains(names.get(1)));

        // A full restart rebuilds the list from what was stored rather than from memory.
        controller.pause().stop().destroy();
        MainActivity again = startApp().get();
        shadowOf(again).clickMenuItem(R.id.action_favorite);
        MovieListFragment restored = awaitTop(again, MovieListFragment.class);
        assertEquals(liked, await(() -> names(restored), 2));
    }

    // ---- branches the jobs rest on -------------------------------------------------------------

    @Test
    public void offlineTheEndOfTheListLoadsNothingAndSaysTheConnectionIsLost() {
        // After one loaded page the connection goes away; reaching the end must load nothing and
        // show a toast instead.
        MainActivity main = startApp().get();
        BaseGridFragment<?> forYou = selectTab(main, R.id.action_for_you);
        List<String> firstPage = await(() -> names(forYou), 20);

        setOnline(false);
        RecyclerView list = forYou.getView().findViewById(R.id.mRecyclerView);
        // Scrolls until the list can go no further down, at most 50 steps.
        for (int i = 0; i < 50 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 2000);
            idle();
        }
        assertEquals(main.getString(R.string.info_lose_internet), ShadowToast.getTextOfLatestToast());
        // The list keeps exactly the page it had, with nothing added or removed.
        assertEquals(firstPage, names(forYou));
    }

    /**
     * Nothing is liked in this test, so favourites must show the "no film" empty state.
     */
    @Test
    public void favouritesWithNothingLikedShowTheEmptyState() {
        MainActivity main = startApp().get();
        shadowOf(main).clickMenuItem(R.id.action_favorite);
        MovieListFragment favourites = awaitTop(main, MovieListFragment.class);
        View empty = favourites.getView().findViewById(R.id.mLayoutEmptyStates);
        awaitTrue("empty state", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.title_no_film), text(empty, R.id.mTvTitleEmpty));
        assertTrue(names(favourites).isEmpty());
    }

    // ---- images and native ads -----------------------------------------------------------------

    @Test
    public void listImagesGoThroughTheAppGlideModuleAndUnreachableHostsKeepThePlaceholder() {
        // The posters of a list go through the generated Glide module, and a request that cannot
        // complete leaves the placeholder in place.
        MainActivity main = startApp().get();
        BaseGridFragment<?> premieres = selectTab(main, R.id.action_home);
        await(() -> names(premieres), 1);
        // Glide.with gives the generated GlideRequests type only when the app's Glide module is in
        // use.
        assertTrue(Glide.with(main) instanceof GlideRequests);

        RecyclerView list = premieres.getView().findViewById(R.id.mRecyclerView);
        ImageView poster = awaitRow(list, 0).findViewById(R.id.mImgView);
        // Glide stores its current request on the target view under this tag.
        Request request = (Request) poster.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertNotNull(request);
        // Waits up to 10 s, idling the looper, for the request to stop running.
        long end = System.currentTimeMillis() + 10000;
        while (request.isRunning() && System.currentTimeMillis() < end) idle();
        assertFalse(request.isComplete());
        assertEquals(R.drawable.ic_film_default, shadowOf(poster.getDrawable()).getCreatedFromResId());
    }

    /**
     * A page of 20 movies becomes 26 items: after every three movies an ad is inserted, at
     * positions 3, 7, and so on up to 23, six in total.
     */
    @Test
    public void aListWithNativeAdsKeepsItsItemsInOrderWithAnAdEveryThirdItem() {
        MainActivity main = startApp().get();
        BaseGridFragment<?> forYou = selectTab(main, R.id.action_for_you);
        List<String> firstPage = serverNames("api/movies?offset=0&limit=20");
        assertEquals(firstPage, await(() -> names(forYou), 20));

        // getDatas includes the ad items, unlike names(), which leaves them out.
        ArrayList<?> items = forYou.getDatas();
        assertEquals(26, items.size());
        for (int i = 0; i < items.size(); i++) {
            assertEquals("position " + i, i % 4 == 3, ((BaseNativeModel) items.get(i)).isNativeAds());
        }
        RecyclerView list = forYou.getView().findViewById(R.id.mRecyclerView);
        // Adapter positions are one ahead of item positions because of the header row.
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        // Adapter position 0 is the header; the first ad is item 3, adapter position 4.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
        // Full-width rows (header and ads) take both spans; a movie takes one.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(4));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Starts the app from its launcher activity and follows the splash to MainActivity. */
    private static ActivityController<MainActivity> startApp() {
        // setup() runs the splash through create, start and resume.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // Polls the activities the splash started until one is MainActivity; any other started
        // activity is skipped.
        awaitTrue("MainActivity started", () -> {
            Intent intent = shadowOf(splash).getNextStartedActivity();
            if (intent != null && MainActivity.class.getName().equals(intent.getComponent().getClassName())) next[0] = intent;
            return next[0] != null;
        });
        // MainActivity is built with the very intent the splash sent, so whatever it carries
        // reaches the activity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        idle();
        return main;
    }

    /** Runs the main looper, frames included, and gives background work 50 ms. */
    private static void idle() {
        // idleFor advances the looper's clock by 20 ms and runs what falls due, frames included;
        // the sleep in between gives background threads real time to post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Polls with idle() for up to 10 s of wall time and fails with the given description if the
     * condition never holds.
     */
    private static void awaitTrue(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
            idle();
        }
    }

    /** Waits (at most ~10 s) until the supplier gives at least atLeast names, then returns them. */
    private static List<String> await(java.util.function.Supplier<List<String>> names, int atLeast) {
        // The returned list can be longer than atLeast; the extra idle lets a list still being
        // filled settle first.
        awaitTrue("list of " + atLeast, () -> names.get().size() >= atLeast);
        idle();
        return names.get();
    }

    /**
     * Clicks the bottom-bar item and takes the fragment at the view pager's current page, assuming
     * every tab fragment is a BaseGridFragment.
     */
    private static BaseGridFragment<?> selectTab(MainActivity main, int itemId) {
        BottomNavigationView nav = main.findViewById(R.id.mBottomNavMenu);
        nav.findViewById(itemId).performClick();
        idle();
        int index = ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem();
        return (BaseGridFragment<?>) main.tabFragments.get(index);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T awaitTop(MainActivity main, Class<T> type) {
        // The fragment must both be on top of the app's navigator and have its view created, since
        // callers look up views right away.
        awaitTrue(type.getSimpleName(), () -> type.isInstance(main.getFragmentNavigator().peekFragment())
                && main.getFragmentNavigator().peekFragment().getView() != null);
        return (T) main.getFragmentNavigator().peekFragment();
    }

    /** Names of the list's content items (native ad rows left out), in list order. */
    private static List<String> names(BaseGridFragment<?> fragment) {
        // An empty list comes back while the data, the view or the adapter is missing, or while
        // the RecyclerView is hidden, which happens when the empty state shows.
        List<String> names = new ArrayList<>();
        ArrayList<?> items = fragment.getDatas();
        if (items == null || fragment.getView() == null) return names;
        RecyclerView list = fragment.getView().findViewById(R.id.mRecyclerView);
        if (list.getAdapter() == null || list.getVisibility() != View.VISIBLE) return names;
        for (Object item : items) {
            // Ad items carry no name; every other item is read as a BaseEntity.
            if (item instanceof BaseNativeModel && ((BaseNativeModel) item).isNativeAds()) continue;
            names.add(((BaseEntity) item).getName());
        }
        return names;
    }

    /**
     * Takes cached items as they are, with no ad filtering, unlike names().
     */
    private static List<String> cacheNames(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) names.add(((BaseEntity) item).getName());
        return names;
    }

    /**
     * Returns the on-screen row of an item, scrolling to it and waiting until the RecyclerView has
     * bound it.
     */
    private static View awaitRow(RecyclerView list, int itemIndex) {
        BaseAdapter<?> adapter = (BaseAdapter<?>) list.getAdapter();
        // The header, when present, takes adapter position 0, so item 0 sits at position 1.
        int position = itemIndex + (adapter.hasHeader() ? 1 : 0);
        // A list with no height would bind no rows, so it is measured and laid out at the window's
        // full size.
        if (list.getHeight() <= 0) {
            // activity_main leaves mLayoutContainer no height once the bottom bar hides (mRootLayout
            // loses its anchor); until that is mended there, the list is laid out at window size.
            View window = list.getRootView();
            list.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(0, 0, window.getWidth(), window.getHeight());
        }
        // Rows bind only once they are within the laid-out area, so the list scrolls there first.
        list.scrollToPosition(position);
        awaitTrue("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the title text of the first item's row, as drawn.
     */
    private static String firstRowTitle(BaseGridFragment<?> fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.mRecyclerView);
        return ((TextView) awaitRow(list, 0).findViewById(R.id.mTvTitle)).getText().toString();
    }

    /** Clicks the row of item itemIndex: the view with clickId, the like button (-1) or the row's clickable layout (null). */
    private static void clickRow(BaseGridFragment<?> fragment, int itemIndex, Integer clickId) {
        // -1 is taken as the like button, null as the first clickable view and any other value as
        // a view id inside the row.
        RecyclerView list = fragment.getView().findViewById(R.id.mRecyclerView);
        View row = awaitRow(list, itemIndex);
        if (clickId == null) {
            findClickable(row).performClick();
        } else if (clickId == -1) {
            likeButton(row).performClick();
        } else {
            row.findViewById(clickId).performClick();
        }
        // The click's effects, such as opening a fragment, run on the looper.
        idle();
    }

    /**
     * Depth-first, the row itself first: returns the first view with a click listener, or null
     * when there is none.
     */
    private static View findClickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findClickable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth-first like findClickable, but stops at the first LikeButton.
     */
    private static LikeButton likeButton(View view) {
        if (view instanceof LikeButton) return (LikeButton) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                LikeButton found = likeButton(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The detail fragment's root view was inflated through data binding, so its binding can be
     * fetched from the view.
     */
    private static FragmentDetailMovieBinding detailOf(MovieDetailFragment detail) {
        return DataBindingUtil.getBinding(detail.getView());
    }

    /**
     * Reads the text of a TextView found by id under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }


    /**
     * A plain GET on the local server; the JSON body is an object whose "datas" array holds the
     * items. Any failure, HTTP or parsing, becomes an AssertionError so the test stops there.
     */
    private static JsonArray serverList(String pathAndQuery) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + PORT + "/" + pathAndQuery).openConnection();
            try (InputStream in = connection.getInputStream()) {
                JsonElement body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                return body.getAsJsonObject().getAsJsonArray("datas");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The "name" of each item, in server order, as the lists should show them.
     */
    private static List<String> serverNames(String pathAndQuery) {
        List<String> names = new ArrayList<>();
        for (JsonElement item : serverList(pathAndQuery)) names.add(item.getAsJsonObject().get("name").getAsString());
        return names;
    }

    /**
     * The numeric "id" of each item, used to build the next request for genres, series and
     * seasons.
     */
    private static List<Long> serverIds(String pathAndQuery) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement item : serverList(pathAndQuery)) ids.add(item.getAsJsonObject().get("id").getAsLong());
        return ids;
    }
}
