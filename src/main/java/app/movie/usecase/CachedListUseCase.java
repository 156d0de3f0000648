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
 * Reads a list from the cache for the current request type. forceLoad and currentRequest are set
 * on the instance before subscribing rather than passed as input.
 */
public final class CachedListUseCase<T> extends UseCase<PageModel, ArrayList<T>> {
    public boolean forceLoad;
    public ContentType currentRequest;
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

    public final ContentType getCurrentRequest() {
        return this.currentRequest;
    }

    public final void setCurrentRequest(ContentType contentType) {
        this.currentRequest = contentType;
    }

    /**
     * Returns null when no request is set, or when the cache still has nothing after one load.
     */
    public final ArrayList<T> getCachedList() {
        ArrayList arrayList = null;
        if (this.currentRequest != null) {
            int type = this.currentRequest.getType();
            arrayList = this.cacheManager.getList(type);
            // On a miss, loads the type into the cache once and then reads it again.
            if (arrayList == null) {
                this.cacheManager.load(type);
                arrayList = this.cacheManager.getList(type);
            }
        }
        return arrayList;
    }

    public final void saveList(ArrayList<T> listModels) {
        // Without a current request, nothing is stored.
        if (this.currentRequest != null) {
            this.cacheManager.setList(this.currentRequest.getType(), listModels);
        }
    }

    /**
     * Emits one list and then completes. A null cache result becomes an empty list, so subscribers
     * never receive null.
     */
    public final Observable<ArrayList<T>> loadList() {
        Observable<ArrayList<T>> observable = Observable.create(new ObservableOnSubscribe<ArrayList<T>>() {
            @Override
            public final void subscribe(ObservableEmitter<ArrayList<T>> emitter) {
                try {
                    ContentType currentRequest = getCurrentRequest();
                    ArrayList<T> arrayList;
                    // A missing request throws here and is reported through onError.
                    if (currentRequest.isOfflineData() || (!isForceLoad() && getCurrentRequest().isAllowReadCache() && getCurrentRequest().getType() > 0)) {
                        arrayList = getCachedList();
                    } else {
                        arrayList = null;
                    }
                    if (arrayList == null) {
                        arrayList = new ArrayList<>();
                    }
                    // Skips emitting once the subscriber has disposed.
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
        return loadList();
    }
}
