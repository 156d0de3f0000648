/*
 * Keeps the favorite movies in cache slot 7 and keeps each MovieModel's favorite flag in step with
 * that slot. execute wraps applyFavorite in an Observable for a MovieState. The other methods look
 * up a movie id in the slot or stamp flags onto lists of results.
 */
package app.movie.usecase;

import com.weldetra.data.model.MovieModel;

import java.util.ArrayList;

import javax.inject.Inject;

import app.cache.CacheManager;
import app.core.domain.usecase.UseCase;
import io.reactivex.Observable;

public final class FavoriteMovieUseCase extends UseCase<MovieState, MovieModel> {

    public final CacheManager cache;

    @Inject public FavoriteMovieUseCase(CacheManager cacheManager) {
        this.cache = cacheManager;
        // 7 is the cache slot holding the favorite movies
        cacheManager.load(7);
    }

    @Override
    public Observable<MovieModel> execute(MovieState input) {
        Observable<MovieModel> observable =  Observable.create(emitter -> {
            try {
                // The change runs synchronously when subscribed, before the disposal check, so a
                // disposed subscriber still gets the cache updated.
                boolean toggled = applyFavorite(input.getMovie(), input.isFavorite());
                if (emitter.isDisposed()) return;
                // A failed toggle or a null movie ends in an error carrying a fixed message. The
                // onComplete after onError is ignored by the RxJava emitter once it has
                // terminated.
                if (!toggled || input.getMovie() == null) {
                    emitter.onError(new Exception("Update favorite error"));
                    emitter.onComplete();
                } else {
                    MovieModel model = input.getMovie();
                    if (model != null) {
                        emitter.onNext(model);
                        emitter.onComplete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (!emitter.isDisposed()) {
                    // Any exception thrown while applying the change, such as one from the cache,
                    // is passed on as the stream's error.
                    emitter.onError(e);
                }
            }
        });
        return observable;
    }

    public final boolean isFavorite(Long movieId) {
        // A null id is never a favorite. Exceptions from the cache are printed and also give
        // false.
        if (movieId == null) return false;
        try {
            ArrayList<MovieModel> cached = cache.getList(7);
            if (cached != null && cached.size() > 0) {
                // This is a linear scan of the whole slot, comparing ids (not object identity)
                // against the unboxed movieId.
                for (MovieModel movieModel : cached) {
                    final long id = movieModel.getId();
                    if (movieId != null && id == movieId) {
                        return true;
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final boolean applyFavorite(MovieModel entry, boolean isfavorite) {
        if (entry == null) return false;
        if (!isfavorite) {
            // Un-favoriting succeeds only if the cache reports a removal; otherwise the entry's
            // flag is left unchanged and false is returned.
            if (cache.remove(7, entry)) {
                entry.setFavorite(false);
            } else {
                return false;
            }
        } else {
            // A separate copy, already flagged, is stored in the cache. The add result is not
            // checked, so adding always returns true for a non-null entry.
            MovieModel clone = entry.clone();
            clone.setFavorite(true);
            cache.add(7, clone);
            entry.setFavorite(true);
        }
        return true;
    }

    /**
     * Flags the first movie whose id matches and returns its indexOf position. It returns -1 for a
     * null or empty list, a null id, or no match.
     */
    public final int markFavorite(ArrayList<MovieModel> results, Long movieId, boolean favorite) {
        if (results != null && results.size() > 0 && movieId != null) {
            for (MovieModel movie : results) {
                final long id = movie.getId();
                if (movieId != null && id == movieId) {
                    movie.setFavorite(favorite);
                    return results.indexOf(movie);
                }
            }
        }
        return -1;
    }

    public final void refreshFavorites(ArrayList<MovieModel> results) {
        if (results != null && results.size() > 0) {
            for (MovieModel movie : results) {
                // Each movie triggers its own scan of slot 7, so 20 results against 50 favorites
                // can take up to 1000 id comparisons.
                movie.setFavorite(isFavorite(movie.getId()));
            }
        }
    }
}
