/*
 * Serves a list from the cache manager as a one-shot observable, choosing between cached data and
 * an empty list from the content type and the force-load flag set on the instance. getCachedList
 * reads the cache and loads it once on a miss, saveList writes back, and loadList wraps the read
 * so subscribers get the list or an error.
 */
package app.movie.usecase;

import app.cache.CacheManager;
import app.domain.model.PageModel;
import app.core.domain.usecase.UseCase;
import app.fragment.ContentType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Reads a list from the cache for the policy's type. forceLoad and policy are set
 * on the instance before subscribing rather than passed as input.
 */
public final class CachedListUseCase<T> extends UseCase<PageModel, ArrayList<T>> {
    /**
     * When true, cache reads are skipped unless the content type is marked as offline data.
     */
    public boolean forceLoad;
    public ContentType policy;
    public final CacheManager cacheManager;

    @Inject
    public CachedListUseCase(CacheManager cacheManager) {
        super();
        this.cacheManager = cacheManager;
    }

    public final boolean isForceLoad() {
        return this.forceLoad;
    }

    public final void setForceLoad(boolean z) {
        this.forceLoad = z;
    }

    public final ContentType getPolicy() {
        return this.policy;
    }

    public final void setPolicy(ContentType contentType) {
        this.policy = contentType;
    }

    /**
     * Returns null when no policy is set, or when the cache still has nothing after one load.
     */
    public final ArrayList<T> getCachedList() {
        ArrayList arrayList = null;
        if (this.policy != null) {
            int type = this.policy.getType();
            arrayList = this.cacheManager.getList(type);
            // On a miss the manager is asked to load that type, then read once more; no further
            // retry is made.
            if (arrayList == null) {
                this.cacheManager.load(type);
                arrayList = this.cacheManager.getList(type);
            }
        }
        return arrayList;
    }

    public final void saveList(ArrayList<T> listModels) {
        // Without a policy, nothing is stored.
        if (this.policy != null) {
            this.cacheManager.setList(this.policy.getType(), listModels);
        }
    }

    public final Observable<ArrayList<T>> loadList() {
        Observable<ArrayList<T>> observable = Observable.create(new ObservableOnSubscribe<ArrayList<T>>() {
            @Override
            public final void subscribe(ObservableEmitter<ArrayList<T>> emitter) {
                try {
                    // Example: with forceLoad false, cache reading allowed and type 0, the cache
                    // is skipped and an empty list is emitted; an offline-data type reads the
                    // cache even when forceLoad is true.
                    ContentType policy = getPolicy();
                    ArrayList<T> arrayList;
                    // A missing policy throws here and is reported through onError.
                    if (policy.isOfflineData() || (!isForceLoad() && policy.isAllowReadCache() && policy.getType() > 0)) {
                        arrayList = getCachedList();
                    } else {
                        arrayList = null;
                    }
                    // A skipped or empty cache read becomes a new empty list, so subscribers never
                    // receive null.
                    if (arrayList == null) {
                        arrayList = new ArrayList<>();
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onNext(arrayList);
                        emitter.onComplete();
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                    if (!emitter.isDisposed()) {
                        emitter.onError(error);
                    }
                }
            }
        });
        return observable;
    }

    @Override
    public Observable<ArrayList<T>> buildObservable(PageModel input) {
        // The page model is not read; the output depends only on the policy and forceLoad fields.
        return loadList();
    }
}
