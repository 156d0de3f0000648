/*
 * Construction registers six cache slots on the injected CacheManager, each tied to an array type:
 * four hold MovieModel arrays, one GenreModel and one SeriesModel. performAction later asks the
 * manager to load its slots, so the registrations are in place before any loading starts.
 */
package app.movie.usecase;

import com.weldetra.data.model.GenreModel;
import com.weldetra.data.model.MovieModel;
import com.weldetra.data.model.SeriesModel;

import javax.inject.Inject;

import app.cache.CacheManager;
import kotlin.jvm.internal.Reflection;

public final class CacheSetupUseCase extends ActionUseCase {

    public final CacheManager cache;

    @Inject public CacheSetupUseCase(CacheManager cacheManager) {
        this.cache = cacheManager;
        // registers each cache slot with the element type it stores
        cacheManager.register(7, Reflection.getOrCreateKotlinClass(MovieModel[].class), null, 0);
        // Slots 7, 1, 4 and 5 all register the same MovieModel[] type, so only the key tells these
        // lists apart; slot 7 is the one FavoriteMovieUseCase loads and edits.
        cacheManager.register(1, Reflection.getOrCreateKotlinClass(MovieModel[].class), null, 0);
        cacheManager.register(3, Reflection.getOrCreateKotlinClass(GenreModel[].class), null, 0);
        cacheManager.register(4, Reflection.getOrCreateKotlinClass(MovieModel[].class), null, 0);
        cacheManager.register(9, Reflection.getOrCreateKotlinClass(SeriesModel[].class), null, 0);
        cacheManager.register(5, Reflection.getOrCreateKotlinClass(MovieModel[].class), null, 0);
    }

    @Override
    public void performAction() {
        // This can only run on a constructed instance, so all six registrations have already been
        // made when loading begins.
        cache.loadAll();
    }
}
