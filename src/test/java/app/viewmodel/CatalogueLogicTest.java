/*
 * Runs the catalogue view models, use cases, network and cache against a local ApiServer, which is
 * started once per class on a fixed port. Graph builds the provider graph by hand from the DI
 * factories, and each provider is wrapped in DoubleCheck. As a result, one Graph holds one OkHttp
 * client, one ApiRepository and one CacheManager, and a second Graph behaves like a new process.
 * Tests drive a view model through next or loaded: these clear a LiveData, run the request, then
 * pump the main looper in await until a value arrives. Tests that read or write cache slots build
 * their Graph with started() first. The last test stops the server and restarts it in finally, so
 * the port is live again for later tests and for stopServer.
 */
package app.viewmodel;

import static com.ixnedex.peliculas.online.StartAppTest.startServerOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.weldetra.data.model.EpisodeModel;
import com.weldetra.data.model.GenreModel;
import com.weldetra.data.model.MovieLinkModel;
import com.weldetra.data.model.MovieModel;
import com.weldetra.data.model.SeasonModel;
import com.weldetra.data.model.UserModel;
import com.weldetra.domain.entity.YPYResponse;
import com.weldetra.domain.entity.YPYResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import javax.inject.Provider;

import apiserver.ApiServer;
import app.cache.CacheManager;
import app.core.domain.usecase.AdRequest;
import app.data.observer.DataLoadCallback;
import app.di.modules.ApiAppServiceFactory;
import app.di.modules.ApiRepositoryFactory;
import app.di.modules.ApiServiceFactory;
import app.di.modules.AppRepositoryFactory;
import app.di.modules.CacheDataModelFactory;
import app.di.modules.CacheDirectoryFactory;
import app.di.modules.CacheModule;
import app.di.modules.CacheStoreFactory;
import app.di.modules.HttpClientProviderFactory;
import app.di.modules.NetworkModule;
import app.di.modules.OkHttpClientFactory;
import app.di.modules.SignatureFactory;
import app.fragment.ContentType;
import app.movie.usecase.AppUpdateUseCaseFactory;
import app.movie.usecase.CacheSetupUseCaseFactory;
import app.movie.usecase.CachedListUseCaseFactory;
import app.movie.usecase.CachedListUseCaseFactory2;
import app.movie.usecase.FavoriteMovieUseCaseFactory;
import app.movie.usecase.MovieLinkUseCaseFactory;
import app.movie.usecase.RegisterInput;
import app.movie.usecase.RegisterUseCaseFactory;
import app.movie.usecase.SettingUseCaseFactory;
import app.network.ApiRepository;
import app.network2.HttpClientProvider;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import okhttp3.OkHttpClient;

/**
 * The catalogue logic (view models, use cases, network and cache) against the stand-in API server,
 * wired with the app's own DI modules and factories the way AppComponentImpl wires them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CatalogueLogicTest {
    /**
     * The last test restarts the server on this same port, so the value must stay fixed for the
     * whole class.
     */
    private static final int PORT = 8089;
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws InterruptedException {
        // A single server instance serves every test in this class.
        server = startServerOn(PORT);
    }

    @AfterClass
    public static void stopServer() {
        // The null check keeps teardown from throwing when startServerOn failed before the
        // assignment.
        if (server != null) server.stop();
    }

    /** The app's root graph (AppComponentImpl.initialize) for the parts the catalogue uses. */
    private static final class Graph {
        /**
         * Every provider below resolves from this Robolectric application context.
         */
        final Context context = RuntimeEnvironment.getApplication();
        final NetworkModule net = new NetworkModule(context);
        final CacheModule cacheModule = new CacheModule();
        final Provider<Context> contextProvider = InstanceFactory.create(context);
        /**
         * DoubleCheck.provider memoizes each factory, so within one Graph every consumer gets the
         * same signature, client provider and client instance.
         */
        final Provider<HttpClientProvider> http = DoubleCheck.provider(HttpClientProviderFactory.create(net, DoubleCheck.provider(SignatureFactory.create(net))));
        final Provider<OkHttpClient> okHttp = DoubleCheck.provider(OkHttpClientFactory.create(net, contextProvider, http));
        final Provider<ApiRepository> api = DoubleCheck.provider(ApiRepositoryFactory.create(net, DoubleCheck.provider(ApiServiceFactory.create(net, okHttp))));
        /**
         * Field initializers run top to bottom, so newCache can use cacheModule and
         * contextProvider only because they are declared above this line.
         */
        final Provider<CacheManager> cache = newCache();

        /**
         * The chain is directory, then data model, then store, each memoized. A fresh Graph
         * therefore builds a fresh CacheManager that has to load its data again.
         */
        Provider<CacheManager> newCache() {
            return DoubleCheck.provider(CacheStoreFactory.create(cacheModule, DoubleCheck.provider(CacheDataModelFactory.create(cacheModule,
                    DoubleCheck.provider(CacheDirectoryFactory.create(cacheModule, contextProvider))))));
        }

        <T> CachedListUseCaseFactory2<T> list() {
            // T is chosen at the call site, for example g.<MovieModel>list(). Each call returns a
            // new factory over the shared api and cache.
            return CachedListUseCaseFactory2.create(api, CachedListUseCaseFactory.<T>create(cache));
        }

        /** What SplashActivity does first: the update check and the cache slots. */
        AppUpdateViewModel splash() {
            // Calling get() at the end builds a new view model on every call to splash().
            return AppUpdateViewModelFactory.create(
                    AppUpdateUseCaseFactory.create(DoubleCheck.provider(AppRepositoryFactory.create(net,
                            DoubleCheck.provider(ApiAppServiceFactory.create(net, okHttp))))),
                    CacheSetupUseCaseFactory.create(cache)).get();
        }

        /** Registers and loads the cache slots, as the splash does before the tabs open. */
        Graph started() {
            AppUpdateViewModel splash = splash();
            // initCache completes asynchronously, so the ready value is awaited. If nothing
            // arrives within the deadline, assertNotNull fails the test.
            splash.initCache();
            assertNotNull(await(splash.getCacheReadyLive()::getValue));
            // Returning this allows the chained form new Graph().started().
            return this;
        }
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** Runs the main looper until the supplier gives a value (at most ~5 s). */
    private static <T> T await(Supplier<T> value) {
        // The deadline is wall-clock time. On timeout the loop ends with v still null, and callers
        // assert on that.
        long end = System.currentTimeMillis() + 5000;
        T v;
        while ((v = value.get()) == null && System.currentTimeMillis() < end) {
            // idle runs the tasks posted to the main looper, so LiveData posts get delivered. The
            // sleep then gives background threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption is turned into a test failure rather than a silent early return.
                throw new AssertionError(e);
            }
        }
        return v;
    }

    private static <T> YPYResult<T> next(MutableLiveData<YPYResult<T>> live, Runnable request) {
        // Clearing the value first keeps await from returning the previous request's result
        // straight away.
        live.setValue(null);
        request.run();
        YPYResult<T> result = await(live::getValue);
        assertNotNull("no result", result);
        return result;
    }

    private static <T> List<T> loaded(BaseViewModel<T> vm, String query) {
        YPYResult<T> result = next(vm.getResultLiveData(), () -> vm.refresh(true, true, query));
        // A response counts as loaded only with status 200. Any other status fails the test before
        // the data is read.
        assertEquals(200, result.getStatus());
        return result.getDatas();
    }

    private static ContentType tab(int type) {
        // Builds the preset ContentType for the given tab number. The same number is used as the
        // cache slot, as the slot-4 check below shows.
        return ContentType.FragmentConfig.PRESETS.forTab(type).build();
    }

    private static Set<Long> ids(List<MovieModel> movies) {
        // A set collapses duplicates, so an empty intersection of two pages means they share no
        // id.
        Set<Long> ids = new HashSet<>();
        for (MovieModel m : movies) ids.add(m.getId());
        return ids;
    }

    // ---- tests -----------------------------------------------------------------------------

    @Test
    public void startThenTabLoadsPagesUntilTheLastAndCachesPageOne() {
        Graph g = new Graph();
        AppUpdateViewModel splash = g.splash();
        // The update check must report the default package before the cache slots are set up.
        splash.updateApp(new AdRequest("177"));
        assertEquals("com.ixnedex.peliculas.online", await(splash.getAppUpdateLive()::getValue).getPkgName());
        splash.initCache();
        assertNotNull(await(splash.getCacheReadyLive()::getValue));

        // "For you": 45 movies on the server, 20 per page.
        TopRatedMoviesViewModel vm = FavoriteMoviePageViewModelFactory.create(g.<MovieModel>list(),
                FavoriteMovieUseCaseFactory.create(g.cache)).get();
        vm.setPageInfo(tab(4));
        YPYResult<MovieModel> first = next(vm.getResultLiveData(), () -> vm.refresh(false, true, null));
        assertEquals(200, first.getStatus());
        assertEquals(20, first.getResultSize());
        assertTrue(vm.hasMoreResults(first, 0));
        // Page one of tab 4 is written into cache slot 4 as well as being delivered.
        assertEquals(20, g.cache.get().getList(4).size());

        YPYResult<MovieModel> second = next(vm.getResultLiveData(), () -> vm.loadPage(20));
        assertEquals(20, second.getResultSize());
        Set<Long> seen = ids(first.getDatas());
        // retainAll leaves only the ids common to both pages.
        seen.retainAll(ids(second.getDatas()));
        assertTrue("the next page repeats page one", seen.isEmpty());
        assertTrue(vm.hasMoreResults(second, 20));

        // Offsets 0, 20 and 40 give 20, 20 and 5 items, which adds up to 45. The short last page
        // is what makes hasMoreResults false.
        YPYResult<MovieModel> last = next(vm.getResultLiveData(), () -> vm.loadPage(40));
        assertEquals(5, last.getResultSize());
        assertFalse(vm.hasMoreResults(last, 40));
    }

    @Test
    public void searchGenreMoviesSeasonsAndEpisodes() {
        Graph g = new Graph();
        TrendingMoviesViewModel premieres = MovieViewModelFactory.create(g.<MovieModel>list(),
                FavoriteMovieUseCaseFactory.create(g.cache)).get();
        premieres.setPageInfo(tab(1));
        // Each tab returns a different count from the server fixture, which shows the tab number
        // selects the listing.
        assertEquals(9, loaded(premieres, null).size());
        UpcomingMoviesViewModel featured = MoviePageViewModelFactory.create(g.<MovieModel>list(),
                FavoriteMovieUseCaseFactory.create(g.cache)).get();
        featured.setPageInfo(tab(5));
        assertEquals(11, loaded(featured, null).size());

        // Search on "For you", then closing the search restores the list.
        TopRatedMoviesViewModel forYou = FavoriteMoviePageViewModelFactory.create(g.<MovieModel>list(),
                FavoriteMovieUseCaseFactory.create(g.cache)).get();
        forYou.setPageInfo(tab(4));
        // The query replaces the listing with matching titles. Loading again with a null query
        // restores the 20-item first page.
        List<MovieModel> found = loaded(forYou, "garden");
        assertEquals(6, found.size());
        for (MovieModel m : found) assertTrue(m.getName(), m.getName().toLowerCase().contains("garden"));
        assertEquals(20, loaded(forYou, null).size());

        CategoriesViewModel categories = GenreViewModelFactory.create(g.<GenreModel>list()).get();
        categories.setPageInfo(tab(3));
        assertEquals(6, loaded(categories, null).size());

        GenreMoviesViewModel genre = MovieListViewModelFactory.create(g.<MovieModel>list(),
                FavoriteMovieUseCaseFactory.create(g.cache)).get();
        genre.setPageInfo(ContentType.FragmentConfig.PRESETS.forPagedList(6).build());
        ((GenrePageInput) genre.getPageRequest()).setId(1);
        List<MovieModel> genrePage1 = loaded(genre, null);
        assertEquals(20, genrePage1.size());
        // 23 movies: the second page holds the other 3.
        List<MovieModel> genrePage2 = next(genre.getResultLiveData(), () -> genre.loadPage(20)).getDatas();
        assertEquals(3, genrePage2.size());
        Set<Long> both = ids(genrePage1);
        both.retainAll(ids(genrePage2));
        assertTrue("the next page repeats page one", both.isEmpty());

        SeasonViewModel seasons = SeasonViewModelFactory.create(g.<SeasonModel>list()).get();
        seasons.setPageInfo(ContentType.FragmentConfig.PRESETS.forPagedList(10).build());
        ((SeasonPageInput) seasons.getPageRequest()).setSeasonId(101);
        List<SeasonModel> seasonList = loaded(seasons, null);
        assertEquals(2, seasonList.size());

        EpisodeViewModel episodes = EpisodeViewModelFactory.create(g.<EpisodeModel>list()).get();
        episodes.setPageInfo(ContentType.FragmentConfig.PRESETS.forPagedList(11).build());
        ((EpisodePageModelInput) episodes.getPageRequest()).setId(seasonList.get(0).getId());
        assertEquals(3, loaded(episodes, null).size());
    }

    @Test
    public void linkResolutionViewCountAndSignIn() {
        Graph g = new Graph();
        MovieLinkViewModel link = MovieLinkViewModelFactory.create(MovieLinkUseCaseFactory.create(g.api),
                SettingUseCaseFactory.create(g.api)).get();
        // The empty third argument and the link text make isNeedDecrypt true. The play link is
        // then expected to come from the server's resolution.
        MovieLinkModel encrypted = new MovieLinkModel("en",
                "aHR0cDovL21lZGlhLmV4YW1wbGUvc3RyZWFtL21vdmllLTMvZW4ubXA0", "");
        assertTrue(encrypted.isNeedDecrypt());
        YPYResult<MovieLinkModel> resolved = next(link.getLinkResult(), () -> link.resolveLink(encrypted));
        assertEquals(200, resolved.getStatus());
        assertEquals("http://media.example/stream/movie-3/en.mp4", resolved.firstModel().getLinkPlay());
        link.updateMovieView(3);
        // viewResult is read as a field directly, because no getter is used here.
        assertEquals(200, await(() -> link.viewResult.getValue()).getStatus());

        SignInViewModel signIn = SignInViewModelFactory.create(RegisterUseCaseFactory.create(g.api)).get();
        // The returned id must equal the one the server stored for the same email, which shows the
        // server created or found that user.
        YPYResult<UserModel> user = next(signIn.getUserResultLive(), () -> signIn.signIn(
                new RegisterInput("ann@example.com", "gg_42", "Ann", "", "push-1", "1.0")));
        assertEquals(200, user.getStatus());
        assertEquals("Ann", user.firstModel().getName());
        assertFalse(user.firstModel().getUserToken().isEmpty());
        assertEquals(server.userIdByEmail("ann@example.com"), user.firstModel().getId());
    }

    @Test
    public void favouritesAreMarkedInLoadedListsAndSurviveARestart() {
        // started() is required because toggleFavorite writes to a cache slot that has to be
        // registered first.
        Graph g = new Graph().started();
        TopRatedMoviesViewModel vm = FavoriteMoviePageViewModelFactory.create(g.<MovieModel>list(),
                FavoriteMovieUseCaseFactory.create(g.cache)).get();
        vm.setPageInfo(tab(4));
        MovieModel liked = loaded(vm, null).get(2);
        vm.toggleFavorite(liked, true);
        // The favourite LiveData emits the toggled movie itself.
        assertEquals(liked.getId(), await(vm.getLiveData()::getValue).getId());

        ArrayList<MovieModel> reloaded = new ArrayList<>(loaded(vm, null));
        // refreshFavorites sets the flag in place on the given list. Only the liked movie may come
        // out marked.
        vm.refreshFavorites(reloaded);
        for (MovieModel m : reloaded) assertEquals(m.getId() == liked.getId(), m.isFavorite());

        // A new process: a fresh cache graph reads slot 7 back from its file.
        Graph restarted = new Graph().started();
        // The new Graph has its own DoubleCheck instances, so the favourite can come only from
        // persisted cache data.
        FavoriteMoviesViewModel favourites = FavoriteMovieViewModelFactory.create(restarted.<MovieModel>list(),
                FavoriteMovieUseCaseFactory.create(restarted.cache)).get();
        favourites.setPageInfo(ContentType.FragmentConfig.PRESETS.forSimpleList(7).build());
        YPYResult<MovieModel> kept = next(favourites.getResultLiveData(), () -> favourites.refresh(false, true, null));
        assertEquals(1, kept.getResultSize());
        assertEquals(liked.getId(), kept.firstModel().getId());
    }

    @Test
    public void pageOneComesFromTheCacheWhenTheServerFails() throws InterruptedException {
        // started() registers the slots, so the online load below also fills the cache slot for
        // tab 1.
        Graph g = new Graph().started();
        TrendingMoviesViewModel vm = MovieViewModelFactory.create(g.<MovieModel>list(),
                FavoriteMovieUseCaseFactory.create(g.cache)).get();
        ContentType premieres = tab(1);
        vm.setPageInfo(premieres);
        List<MovieModel> online = loaded(vm, null);

        List<ArrayList<MovieModel>> pages = new ArrayList<>();
        List<Boolean> fromServer = new ArrayList<>();
        // The callback's server parameter shadows the static field inside the lambda. It records
        // whether each page came from the server.
        vm.setPageCallback((DataLoadCallback<MovieModel>) (items, page, server, next) -> {
            pages.add(items);
            fromServer.add(server);
        });
        // Stopping the server makes the next refresh fail over the network.
        server.stop();
        try {
            // Clearing the response value lets await detect the ERROR that this refresh produces.
            vm.getResponseLiveData().setValue(null);
            vm.refresh(true, true, null);
            // The supplier yields ERROR or null, so await keeps polling until the failure is
            // posted.
            assertEquals(YPYResponse.ERROR.INSTANCE, await(() ->
                    vm.getResponseLiveData().getValue() == YPYResponse.ERROR.INSTANCE ? YPYResponse.ERROR.INSTANCE : null));
            // Exactly one fallback page must arrive, not from the server, holding the same ids as
            // the online load.
            assertEquals(1, pages.size());
            assertFalse(fromServer.get(0));
            assertEquals(ids(online), ids(pages.get(0)));

            // Offline (no network): the cached page is served without asking the server.
            premieres.setEnabled(false);
            YPYResult<MovieModel> offline = next(vm.getResultLiveData(), () -> vm.refresh(false, true, null));
            // Status 1, not 200, marks this result, and its items match the earlier online page.
            assertEquals(1, offline.getStatus());
            assertEquals(ids(online), ids(offline.getDatas()));
        } finally {
            // The server is restarted on the same port and the static field is reassigned, so
            // later tests and stopServer see a running server.
            server = startServerOn(PORT);
        }
    }
}
