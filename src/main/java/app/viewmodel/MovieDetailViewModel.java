/*
 * Lets a detail screen mark or unmark a movie as favorite and watch the outcome. toggleFavorite
 * fills one reusable MovieState and runs the favorite use case with an observer built over
 * movieLive. onCleared disposes that use case.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.weldetra.data.model.MovieModel;

import app.data.observer.LiveDataObserver;
import app.movie.usecase.FavoriteMovieUseCase;
import app.movie.usecase.MovieState;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public final class MovieDetailViewModel extends ViewModel {
    public final FavoriteMovieUseCase favoriteUseCase;
    /**
     * A single MovieState shared by every toggleFavorite call; its movie and favorite flag are
     * overwritten each time before execute runs.
     */
    public final MovieState favoriteRequest;
    @NotNull
    public MutableLiveData<MovieModel> movieLive;
    @NotNull
    public final LiveDataObserver<MovieModel> favoritePair;

    @NotNull
    public final MutableLiveData<MovieModel> getMovieLive() {
        return this.movieLive;
    }

    public final void toggleFavorite( MovieModel model, boolean isFavorite) {
        this.favoriteRequest.setMovie(model);
        this.favoriteRequest.setFavorite(isFavorite);
        this.favoriteUseCase.execute(this.favoriteRequest, this.favoritePair);
    }

    public void onCleared() {
        super.onCleared();
        this.favoriteUseCase.dispose();
    }

    @Inject
    public MovieDetailViewModel( FavoriteMovieUseCase favoriteUseCase) {
        super();
        this.favoriteUseCase = favoriteUseCase;
        this.movieLive = new MutableLiveData();
        // null is passed as the second LiveData, so unlike the other view models here this pair
        // has no response LiveData.
        this.favoritePair = new LiveDataObserver<>(this.movieLive, null);
        this.favoriteRequest = new MovieState(null, false);
    }
}
