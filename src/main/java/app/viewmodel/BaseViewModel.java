/*
 * Shared base for paged list screens: it owns a CachedListUseCase2 plus result and response
 * LiveData bound together by one observer, and every page load goes through the use case, whose
 * remote source calls back into the subclass's fetchPage. setPageInfo must run before hasNextPage,
 * since it supplies the page size and page cap. loadPage and refresh then change the single
 * request returned by getPageRequest and fetch with it.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.weldetra.domain.entity.YPYResponse;
import com.weldetra.domain.entity.YPYResult;

import org.jetbrains.annotations.NotNull;

import app.data.observer.DataLoadCallback;
import app.data.observer.ResultLiveDataObserver;
import app.domain.model.PageModel;
import app.fragment.ContentType;
import app.movie.usecase.CachedListUseCase2;
import app.network.ApiRepository;
import app.util2.DebugLog;
import io.reactivex.Observable;

public abstract class BaseViewModel<T> extends ViewModel {

    public final CachedListUseCase2<T> pageUseCase;
    public MutableLiveData<YPYResult<T>> resultLiveData;
    public MutableLiveData<YPYResponse> responseLiveData;
    public DataLoadCallback<T> pageCallback;
    /**
     * Wraps resultLiveData and responseLiveData and is the observer handed to every fetch below.
     */
    public final ResultLiveDataObserver<T> pagingData;
    /**
     * Page cap: 0 means no cap, and a negative value makes hasNextPage always false; setPageInfo
     * replaces it.
     */
    public int maxPage = 10;
    public ContentType pageInfo;
    /**
     * Default request: offset 0, limit 20, no query; a subclass may return another object from
     * getPageRequest instead.
     */
    public PageModel pageRequest = new PageModel(0, 20, null);

    public BaseViewModel(CachedListUseCase2<T> pageUseCase) {
        super();
        this.pageUseCase = pageUseCase;
        resultLiveData = new MutableLiveData<>();
        this.responseLiveData = new MutableLiveData<>();
        this.pagingData = new ResultLiveDataObserver<>(resultLiveData, responseLiveData);
        // The registered source only forwards to fetchPage, so each subclass decides which
        // repository call serves a page.
        pageUseCase.setRemoteSource(new CachedListUseCase2.RemoteSource<T>() {
            @NotNull
            @Override
            public Observable<YPYResult<T>> load(@NotNull ApiRepository apiRepository, @NotNull PageModel input) {
                return fetchPage(apiRepository, input);
            }
        });

    }

    public boolean hasMoreResults(YPYResult<T> resultModel, int loadedCount) {
        return hasNextPage(resultModel.getResultSize(), loadedCount);
    }

    /**
     * True when the loaded total divided by the page size is under the cap and the latest result
     * filled a whole page. Example with 20 per page and cap 10: extraItems 20 plus 40 loaded gives
     * floor(60/20) = 3 < 10 and 20 >= 20, so true; extraItems 15 gives false.
     */
    public final boolean hasNextPage(int extraItems, int totalNumberofItems) {
        float itemsCount = totalNumberofItems + extraItems;
        if (pageInfo == null) {
            throw new NullPointerException();
        }
        int page = (int) Math.floor(itemsCount / pageInfo.getItemsPerPage());
        DebugLog.INSTANCE.error("DCM", "=======>page=" + page + "==>mMaxPage=" + maxPage);


        if ((maxPage > 0 && page < maxPage)
                || (maxPage == 0)
        ) {
            if (pageInfo == null) {
                throw new NullPointerException();
            }
            if (extraItems >= pageInfo.getItemsPerPage()) {
                return true;
            }
        }
        return false;
    }

    @NotNull
    public abstract Observable<YPYResult<T>> fetchPage(@NotNull ApiRepository apiRepository, @NotNull PageModel input);

    @NotNull
    public PageModel getPageRequest() {
        return pageRequest;
    }

    public final void loadPage(int offset) {
        getPageRequest().setOffset(offset);
        // Only the offset changes; limit and query from the last setPageInfo or refresh carry
        // over.
        pageUseCase.fetch(getPageRequest(), pagingData);
    }

    public final boolean hasPageOffset() {
        return getPageRequest().getOffset() > 0;
    }

    /**
     * Flags go to the use case before the fetch so this request sees them; offset returns to 0 so
     * the list restarts from the first page.
     */
    public final void refresh(boolean forceLoad, boolean firstLoad, String query) {
        pageUseCase.setForceLoad(forceLoad);
        pageUseCase.setFirstLoad(firstLoad);
        getPageRequest().setOffset(0);
        getPageRequest().setQuery(query);
        pageUseCase.fetch(getPageRequest(), pagingData);
    }

    public final MutableLiveData<YPYResult<T>> getResultLiveData() {
        return resultLiveData;
    }

    public final MutableLiveData<YPYResponse> getResponseLiveData() {
        return responseLiveData;
    }

    public final void setPageInfo(ContentType pageInfo) {
        this.pageInfo = pageInfo;
        if (pageInfo == null) {
            throw new NullPointerException();
        }
        this.maxPage = pageInfo.getMaxPage();
        // Written through getPageRequest, so a subclass that overrides it gets the page size in
        // its own request.
        getPageRequest().setLimit(pageInfo.getItemsPerPage());
        pageUseCase.setPolicy(pageInfo);
    }


    public final void setPageCallback(DataLoadCallback<T> pageCallback) {
        this.pageCallback = pageCallback;
        this.pageUseCase.setListener(this.pageCallback);
    }

    public final ContentType getPageInfo() {
        return pageInfo;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        pageUseCase.reset();
    }
}
