/*
 * Loads one page of a list, either from a local cache use case or from a caller-supplied
 * RemoteSource, and reports each result to a DataLoadCallback. Pages past the first always go to
 * the network. The first page reads the cache, picks cache or network from the ContentType policy
 * and the force/first-load flags, then saves good online results or falls back to cached items.
 * policy, forceLoad and remoteSource must be set before execute runs.
 */
package app.movie.usecase;

import com.weldetra.domain.entity.YPYResult;

import java.util.ArrayList;

import javax.inject.Inject;

import app.data.observer.DataLoadCallback;
import app.domain.model.PageModel;
import app.core.domain.usecase.UseCase;
import app.fragment.ContentType;
import app.network.ApiRepository;
import app.util2.DebugLog;
import io.reactivex.Observable;

public final class CachedListUseCase2<T> extends UseCase<PageModel, YPYResult<T>> {

    /**
     * Copied into cacheUseCase by setForceLoad and again on every first-page execute. When true,
     * the first page goes to the network if the policy is enabled.
     */
    public boolean forceLoad;
    /**
     * Read only on the first page: when true, an empty cache sends the request to the network even
     * if forceLoad is false.
     */
    public boolean firstLoad;
    /**
     * Must be set before a first-page execute, because every step of that path calls it.
     */
    public ContentType policy;
    public DataLoadCallback<T> listener;
    /**
     * Must be set before execute for any page past the first, and for a first page that picks the
     * network.
     */
    public RemoteSource<T> remoteSource;
    public final ApiRepository api;
    public final CachedListUseCase<T> cacheUseCase;

    @Override
    public void reset() {
        super.reset();
        // Only the cache use case's flag is set here. This.forceLoad keeps its value, and the next
        // first-page execute copies that value onto cacheUseCase again.
        cacheUseCase.setForceLoad(true);
    }

    @Override
    public Observable<YPYResult<T>> execute(PageModel input) {
        final int page;
        // Offsets above 1 skip the cache and report their own offset as the page, so offset 3
        // reaches the listener as page 3. Offsets 0 and 1 both take the cache path and report page
        // 0.
        if (input.getOffset() > 1) {
            page = input.getOffset();
            Observable<YPYResult<T>> observable =  remoteSource.load(api, input).doOnNext(it -> {
                        DataLoadCallback<T> resultCallback = getListener();
                        if (resultCallback != null) {
                            // The fourth argument is true only on this path; first-page reports
                            // pass false.
                            resultCallback.onPageLoaded(it.getDatas(), page, true, true);
                        }
                    });
            return observable;
        }
        // Reapplied on every first-page call because policy and forceLoad are public fields
        // that can change without the setters.
        cacheUseCase.setPolicy(policy);
        cacheUseCase.setForceLoad(forceLoad);
        page = 0;
        // Search results are not the tab's list: they are neither saved to its cache nor replaced by it.
        final boolean searching = input.getQuery() != null && !input.getQuery().isEmpty();
        Observable<YPYResult<T>> observable = cacheUseCase.execute(input).flatMap(it -> {
                    final int size = it.size();
                    Observable<YPYResult<T>> source = null;
                    // Three-way choice. An offline policy keeps the cache. Otherwise the network
                    // is used unless all three hold: not forced, the cache has items or this is
                    // not a first load, and the policy does not ask to always update online.
                    // Example: firstLoad true, forceLoad false, cache empty gives (false ||
                    // false), so the network is used; with 5 cached items it gives (false ||
                    // true), so the 5 items are kept.
                    if (policy.isOfflineData()) {

                    } else if (!isForceLoad() &&
                            (!isFirstLoad() || size != 0) &&
                            !policy.isAlwaysUpdateWhenOnline()) {
                        // Do nothing
                    } else {
                        // An offline-choosing policy with isEnabled false still ends on the cached
                        // list below.
                        if (policy.isEnabled()) {
                            source = remoteSource.load(api, input);
                        }
                    }
                    if (source == null) {
                        // The cached list is wrapped as an offline result, so the listener later
                        // gets false for its online flag.
                        YPYResult<T> result = new YPYResult<T>(YPYResult.STATUS_RESULT_OFFLINE, "Offline", it);
                        result.setDatas(it);
                        source = Observable.just(result);
                    }
                    return source;
                }).doOnNext(it -> {
                    DebugLog.INSTANCE.error("DCM", "=======>it.status=" + it.getStatus() + "===>isNotEmpty=" + it.isNotEmpty());
                    if (it.getStatus() == YPYResult.STATUS_RESULT_ONLINE_OK && it.isNotEmpty()) {
                        // Saving needs all of these: an online-OK, non-empty result that is not a
                        // search, a policy that allows reading the cache, and a positive
                        // items-per-page.
                        if (!searching && policy.isAllowReadCache()) {
                            if (policy.getItemsPerPage() > 0) {
                                cacheUseCase.saveList(it.getDatas());
                            }
                        }
                    } else {
                        DebugLog.INSTANCE.error("DCM", "=======>msg=" + it.getMsg());
                        if (!searching && policy.isGetFromCacheWhenNoData()) {
                            if (it.getDatas() == null || it.getDatas().size() == 0) {
                                // The cached list is copied (a shallow ArrayList clone), so the
                                // result and the listener get their own list object while the
                                // items stay shared with the cache.
                                ArrayList<T> cachedItems = cacheUseCase.getCachedList();
                                cachedItems = cachedItems != null ? (ArrayList<T>) cachedItems.clone() : null;
                                it.setDatas(cachedItems instanceof ArrayList ? cachedItems : null);
                            }
                        }
                    }
                    DataLoadCallback<T> listener  = getListener();
                    if (listener != null) {
                        // The online flag comes from the final status, so a network failure that
                        // was backfilled from the cache still reports false.
                        listener.onPageLoaded(it.getDatas(), page, it.getStatus() == YPYResult.STATUS_RESULT_ONLINE_OK, false);
                    }
                }).doOnError(it -> {
                    DebugLog.INSTANCE.error("DCM", "=======>doOnError=" + it.getLocalizedMessage());
                    // This reports cached items to the listener but does not swallow the error,
                    // which still reaches the subscriber. This branch does not check the search
                    // flag.
                    if (policy.isGetFromCacheWhenNoData()) {
                        ArrayList<T> cachedItems = cacheUseCase.getCachedList();
                        DataLoadCallback<T> listener  = getListener();
                        if (listener != null) {
                            listener.onPageLoaded(cachedItems != null ? (ArrayList<T>) cachedItems.clone(): null,
                                    page,
                                    false,
                                    false);
                        }
                    }
                });
        return observable;
    }

    public final ContentType getPolicy() {
        return policy;
    }

    public final DataLoadCallback<T> getListener() {
        return listener;
    }

    public final RemoteSource<T> getRemoteSource() {
        return remoteSource;
    }

    public final boolean isFirstLoad() {
        return firstLoad;
    }

    public final boolean isForceLoad() {
        return forceLoad;
    }

    public final void setPolicy(ContentType contentType) {
        this.policy = contentType;
        // Keeps the cache use case on the same policy.
        cacheUseCase.setPolicy(this.policy);
    }

    public final void setFirstLoad(boolean firstLoad) {
        // Unlike the other setters, this is not passed on to cacheUseCase; only this class reads
        // it.
        this.firstLoad = firstLoad;
    }

    public final void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
        // Keeps the cache use case's force flag in step with this one.
        cacheUseCase.setForceLoad(this.forceLoad);
    }

    public final void setListener(DataLoadCallback<T> listener) {
        this.listener = listener;
    }

    public final void setRemoteSource(RemoteSource<T> remoteSource) {
        this.remoteSource = remoteSource;
    }

    @Inject public CachedListUseCase2(ApiRepository apiRepository,
                                     CachedListUseCase<T> cacheUseCase) {
        this.api = apiRepository;
        this.cacheUseCase = cacheUseCase;
    }

    /**
     * Supplies the network observable for one page, given the shared ApiRepository and the
     * caller's PageModel.
     */
    public interface RemoteSource<T> {
        Observable<YPYResult<T>> load(final ApiRepository api,
                                                 final PageModel input);
    }
}
