/*
 * Robolectric tests for the local layer: file-backed cache slots, the stored user in shared
 * preferences, and content-type paging presets. Each CacheManager built here reads the same
 * directory, so a second instance shows what the first one wrote.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.weldetra.data.model.MovieModel;
import com.weldetra.data.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.fragment.ContentType;
import app.prefs.storage.SharePrefs;
import app.prefs.storage.SharedPrefStorage;
import kotlin.jvm.internal.Reflection;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirstLayerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static MovieModel movie(long id) {
        return new MovieModel(id, "Movie " + id, "m" + id + ".jpg", null, null, null, new ArrayList<>(), null, null, null, 0, false);
    }

    private CacheManager newCacheManager() {
        // Slot 7 is registered with a limit of 0 and slot 5 with a limit of 2; the second test
        // shows slot 5 keeping only two items.
        CacheManager manager = new CacheManager(new CacheModel(new CacheDirectory(context)));
        manager.register(7, Reflection.getOrCreateKotlinClass(MovieModel[].class), null, 0);
        manager.register(5, Reflection.getOrCreateKotlinClass(MovieModel[].class), null, 2);
        return manager;
    }

    @Test
    public void favouritesMoveToTheFrontAndSurviveAReloadFromDisk() {
        CacheManager manager = newCacheManager();
        manager.loadAll();
        manager.add(7, movie(1));
        manager.add(7, movie(2));
        // Adding movie 1 again moves it to the front instead of storing a second copy, and
        // removing movie 3, never added, changes nothing.
        manager.add(7, movie(1));
        manager.remove(7, movie(3));

        CacheManager reloaded = newCacheManager();
        // A fresh manager holds nothing in memory until load or loadAll reads the slot from disk.
        assertNull(reloaded.getList(7));
        reloaded.load(7);
        ArrayList<MovieModel> list = reloaded.getList(7);
        assertEquals(2, list.size());
        // After adds of 1, 2, 1 the order is newest first: [1, 2].
        assertEquals(1, list.get(0).getId());
        assertEquals("Movie 2", list.get(1).getName());

        reloaded.remove(7, movie(1));
        CacheManager again = newCacheManager();
        again.loadAll();
        // Removal is written to disk too: the third manager sees only movie 2.
        assertEquals(1, again.<MovieModel>getList(7).size());
    }

    @Test
    public void aSlotWithAMaximumDropsItsOldestItems() {
        CacheManager manager = newCacheManager();
        manager.load(5);
        // Traced: adding 1 gives [1], 2 gives [2, 1], 3 gives [3, 2, 1] cut to the limit of 2, so
        // [3, 2] and movie 1 is dropped.
        for (long id = 1; id <= 3; id++) manager.add(5, movie(id));
        ArrayList<MovieModel> list = manager.getList(5);
        assertEquals(2, list.size());
        assertEquals(3, list.get(0).getId());
        assertEquals(2, list.get(1).getId());
    }

    @Test
    public void theStoredUserLogsInAndOut() {
        SharedPrefStorage storage = new SharedPrefStorage(new SharePrefs(context));
        assertFalse(storage.isLoggedIn());
        // Before any user is saved, reading user_name gives an empty string rather than null.
        assertEquals("", storage.read("user_name", Reflection.getOrCreateKotlinClass(String.class)));

        storage.saveUser(new UserModel(5, "Ana", "", "token", null, "ana@example.org", "push", 0, 0, 0));
        assertTrue(storage.isLoggedIn());
        assertEquals("Ana", storage.read("user_name", Reflection.getOrCreateKotlinClass(String.class)));

        storage.clearUser();
        assertFalse(storage.isLoggedIn());
    }

    @Test
    public void pagedPresetsLoadTwentyAPageAndSimpleListsDoNotPage() {
        // Tab presets allow load more, with 20 items a page and a maxPage of 10.
        ContentType tab = ContentType.FragmentConfig.PRESETS.forTab(1).build();
        assertTrue(tab.getAllowLoadMore() && tab.getTab());
        assertEquals(20, tab.getItemsPerPage());
        assertEquals(10, tab.getMaxPage());

        // Simple list presets do not page: itemsPerPage is 0, data is offline and type keeps the
        // slot id 7.
        ContentType favourites = ContentType.FragmentConfig.PRESETS.forSimpleList(7).build();
        assertFalse(favourites.getAllowLoadMore());
        assertEquals(0, favourites.getItemsPerPage());
        assertTrue(favourites.isOfflineData());
        assertEquals(7, favourites.getType());
    }
}
