/*
 * Genre list screen: reuses BaseViewModel's paging path but loads all genres with a single call.
 */
package app.viewmodel;

import com.weldetra.data.model.GenreModel;
import com.weldetra.domain.entity.YPYResult;

import org.jetbrains.annotations.NotNull;

import javax.inject.Inject;

import app.domain.model.PageModel;
import app.movie.usecase.CachedListUseCase2;
import app.network.ApiRepository;
import io.reactivex.Observable;

public final class CategoriesViewModel extends BaseViewModel<GenreModel> {

    @Inject
    public CategoriesViewModel(CachedListUseCase2<GenreModel> pageUseCase) {
        super(pageUseCase);
    }

    @NotNull
    @Override
    public Observable<YPYResult<GenreModel>> fetchPage(@NotNull ApiRepository apiRepository, @NotNull PageModel input) {
        // Offset, limit and query in input are ignored, so every page request returns the same
        // genre list.
        return apiRepository.getGenres();
    }
}
