/*
 * Dagger factory producing CategoriesViewModel over a genre-typed CachedListUseCase2: create
 * stores the provider, get asks it for a use case on each call and builds a new ViewModel, and
 * newInstance builds from a given use case.
 */
package app.viewmodel;

import com.weldetra.data.model.GenreModel;

import javax.inject.Provider;

import app.movie.usecase.CachedListUseCase2;
import dagger.internal.Factory;

public final class GenreViewModelFactory implements Factory<CategoriesViewModel> {
  public final Provider<CachedListUseCase2<GenreModel>> pageUseCaseProvider;

  public GenreViewModelFactory(Provider<CachedListUseCase2<GenreModel>> pageUseCaseProvider) {
    this.pageUseCaseProvider = pageUseCaseProvider;
  }

  @Override
  public CategoriesViewModel get() {
    return newInstance(pageUseCaseProvider.get());
  }

  public static GenreViewModelFactory create(
      Provider<CachedListUseCase2<GenreModel>> pageUseCaseProvider) {
    return new GenreViewModelFactory(pageUseCaseProvider);
  }

  public static CategoriesViewModel newInstance(CachedListUseCase2<GenreModel> pageUseCase) {
    return new CategoriesViewModel(pageUseCase);
  }
}
