/*
 * Builds and holds the application's object graph. initialize wires a chain of providers from the
 * context and two modules, and most of them are wrapped so each yields one shared instance for the
 * life of this component. A nested activity component, made through ActivityComponentBuilder for
 * one activity, reaches back into this outer instance through the static access methods to reuse
 * those shared providers. It also builds its own use case and view model providers and fills each
 * activity's fields. View models reach an activity either through a class-keyed map inside
 * ViewModelFactory or as instances set directly on a field.
 */
package app.di;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

import app.cache.CacheDirectory;
import app.cache.CacheManager;
import app.cache.CacheModel;
import app.chat.database.ChatDatabase;
import app.chat.database.FirebaseDataSource;
import app.di.modules.ApiAppServiceFactory;
import app.di.modules.ApiRepositoryFactory;
import app.di.modules.ApiServiceFactory;
import app.di.modules.AppRepositoryFactory;
import app.di.modules.CacheDataModelFactory;
import app.di.modules.CacheDirectoryFactory;
import app.di.modules.CacheModule;
import app.di.modules.CacheStoreFactory;
import app.di.modules.FcmApiServiceFactory;
import app.di.modules.FcmRepositoryFactory;
import app.di.modules.HttpClientProviderFactory;
import app.di.modules.LocalStorageFactory;
import app.di.modules.NetworkModule;
import app.di.modules.OkHttpClientFactory;
import app.di.modules.RealtimeDatabaseFactory;
import app.di.modules.RealtimeRepositoryFactory;
import app.di.modules.SignatureFactory;
import app.di.modules.StorageFactory;
import app.friend.local.FriendLocalRepository;
import app.network2.HttpClientProvider;
import app.network2.SignatureProvider;
import app.chat.msg.FragmentFieldInjector;
import app.inject.chathome.ChatHomeFieldInjector;
import app.inject.main.MainFieldInjector;
import app.inject.profile.ProfileFieldInjector;
import app.inject.signin.SignInFieldInjector;
import app.inject.splash.SplashFieldInjector;
import app.movie.usecase.AppUpdateUseCase;
import app.movie.usecase.AppUpdateUseCaseFactory;
import app.movie.usecase.BaseRequestUseCase;
import app.movie.usecase.BaseRequestUseCaseFactory;
import app.movie.usecase.BlockUserUseCase;
import app.movie.usecase.BlockUserUseCaseFactory;
import app.movie.usecase.CacheSetupUseCase;
import app.movie.usecase.CacheSetupUseCaseFactory;
import app.movie.usecase.CachedListUseCase;
import app.movie.usecase.CachedListUseCase2;
import app.movie.usecase.CachedListUseCaseFactory;
import app.movie.usecase.CachedListUseCaseFactory2;
import app.movie.usecase.DeleteAccountUseCase;
import app.movie.usecase.DeleteAccountUseCaseFactory;
import app.movie.usecase.FavoriteMovieUseCase;
import app.movie.usecase.FavoriteMovieUseCaseFactory;
import app.movie.usecase.FcmNotificationUseCase;
import app.movie.usecase.FcmNotificationUseCaseFactory;
import app.movie.usecase.MovieLinkUseCase;
import app.movie.usecase.MovieLinkUseCaseFactory;
import app.movie.usecase.RegisterUseCase;
import app.movie.usecase.RegisterUseCaseFactory;
import app.movie.usecase.SettingUseCase;
import app.movie.usecase.SettingUseCaseFactory;
import app.movie.usecase.UpdateProfileUseCase;
import app.movie.usecase.UpdateProfileUseCaseFactory;
import app.movie.usecase.UploadFileUseCase;
import app.movie.usecase.UploadFileUseCaseFactory;
import app.movie.usecase.UserDataUseCase;
import app.movie.usecase.UserDataUseCaseFactory;
import app.network.ApiRepository;
import app.network.appupdate.AppUpdateRepository;
import app.network.fcm.FcmRepository;
import app.prefs.storage.SharePrefs;
import app.prefs.storage.SharedPrefStorage;
import app.prefs.storage.SharedPrefStorage_Factory;
import app.ui.dialog.DialogManager;
import app.ui.viewmodel.ViewModelFactory;
import app.viewmodel.AppUpdateViewModel;
import app.viewmodel.AppUpdateViewModelFactory;
import app.viewmodel.CategoriesViewModel;
import app.viewmodel.ChatViewModel;
import app.viewmodel.ChatViewModelFactory;
import app.viewmodel.EpisodeViewModel;
import app.viewmodel.EpisodeViewModelFactory;
import app.viewmodel.FavoriteMoviePageViewModelFactory;
import app.viewmodel.FavoriteMovieViewModelFactory;
import app.viewmodel.FavoriteMoviesViewModel;
import app.viewmodel.FavoriteViewModelFactory;
import app.viewmodel.GenreMoviesViewModel;
import app.viewmodel.GenreViewModelFactory;
import app.viewmodel.GroupChatViewModel;
import app.viewmodel.GroupChatViewModelFactory;
import app.viewmodel.MovieDetailViewModel;
import app.viewmodel.MovieLinkViewModel;
import app.viewmodel.MovieLinkViewModelFactory;
import app.viewmodel.MovieListViewModelFactory;
import app.viewmodel.MoviePageViewModelFactory;
import app.viewmodel.MovieViewModelFactory;
import app.viewmodel.PrivateChatViewModel;
import app.viewmodel.PrivateChatViewModelFactory;
import app.viewmodel.PrivateMessageViewModel;
import app.viewmodel.PrivateMessageViewModelFactory;
import app.viewmodel.SeasonViewModel;
import app.viewmodel.SeasonViewModelFactory;
import app.viewmodel.SeriesPageViewModelFactory;
import app.viewmodel.SeriesViewModel;
import app.viewmodel.SignInViewModel;
import app.viewmodel.SignInViewModelFactory;
import app.viewmodel.TopRatedMoviesViewModel;
import app.viewmodel.TrendingMoviesViewModel;
import app.viewmodel.UpcomingMoviesViewModel;

import com.google.common.collect.ImmutableMap;
import com.ixnedex.peliculas.online.ui.chatgroup.ChatGroupActivity;
import com.ixnedex.peliculas.online.ui.chathome.ChatHomeActivity;
import com.ixnedex.peliculas.online.ui.chatprivate.ChatPrivateActivity;
import com.ixnedex.peliculas.online.ui.main.MainActivity;
import com.ixnedex.peliculas.online.ui.profile.ProfileActivity;
import com.ixnedex.peliculas.online.ui.signin.SignInActivity;
import com.ixnedex.peliculas.online.ui.splash.SplashActivity;
import com.weldetra.data.model.EpisodeModel;
import com.weldetra.data.model.GenreModel;
import com.weldetra.data.model.MovieModel;
import com.weldetra.data.model.SeasonModel;
import com.weldetra.data.model.SeriesModel;
import com.weldetra.data.repository.ApiService;
import com.weldetra.data.repository.app.ApiAppService;
import com.weldetra.data.repository.fcm.FCMApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Obtained through builder(), which supplies a fresh CacheModule and NetworkModule. Every provider
 * field is null until initialize has run in the constructor.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Returns the exact Context given to the factory on every get(). Every storage, cache and HTTP
   * provider below that needs a context takes it from here.
   */
  public Provider<Context> contextProvider;

  public Provider<SharePrefs> sharePrefsProvider;

  public Provider<SharedPrefStorage> sharedPrefStorageProvider;

  public Provider<SignatureProvider> signatureProvider;

  public Provider<HttpClientProvider> httpClientProvider;

  public Provider<OkHttpClient> okHttpClientProvider;

  public Provider<ApiService> apiServiceProvider;

  public Provider<ApiRepository> apiRepositoryProvider;

  public Provider<CacheDirectory> cacheDirectoryProvider;

  public Provider<CacheModel> cacheModelProvider;

  public Provider<CacheManager> cacheManagerProvider;

  public Provider<ApiAppService> apiAppServiceProvider;

  public Provider<AppUpdateRepository> appUpdateRepositoryProvider;

  /**
   * Scoped, so chatDatabaseProvider and createChatDatabase both receive the same data source
   * object from this component.
   */
  public Provider<FirebaseDataSource> realtimeDatabaseProvider;

  /**
   * Unlike its neighbours, this provider is not wrapped in DoubleCheck, so this class caches no
   * ChatDatabase. Any reuse of instances is left to RealtimeRepositoryFactory.
   */
  public Provider<ChatDatabase> chatDatabaseProvider;

  public Provider<FriendLocalRepository> friendLocalRepositoryProvider;

  public Provider<FCMApiService> fcmApiServiceProvider;

  public Provider<FcmRepository> fcmRepositoryProvider;

  /**
   * Kept after construction because createChatDatabase calls the module method directly. The
   * CacheModule is needed only inside initialize and is not stored.
   */
  public final NetworkModule networkModule;

  public AppComponentImpl(CacheModule cacheModuleParam, NetworkModule networkModuleParam,
      Context contextParam) {
    this.networkModule = networkModuleParam;
    // Wiring happens once here, so a constructed component is complete before any getter or
    // activity builder can reach it.
    initialize(cacheModuleParam, networkModuleParam, contextParam);

  }

  // Static accessors used by the activity component.
  public static Provider accessFcmRepositoryProvider(AppComponentImpl component) {
    return component.fcmRepositoryProvider;
  }

  /**
   * These accessors return raw Provider types, so callers in the activity component cast the
   * result of get() to the type they expect, for example (SharedPrefStorage).
   */
  public static Provider accessSharedPrefStorageProvider(AppComponentImpl component) {
    return component.sharedPrefStorageProvider;
  }

  public static Provider accessCacheDirectoryProvider(AppComponentImpl component) {
    return component.cacheDirectoryProvider;
  }

  public static Provider accessApiRepositoryProvider(AppComponentImpl component) {
    return component.apiRepositoryProvider;
  }

  /**
   * Unlike the other accessors, this one returns an object rather than a provider. It calls
   * createChatDatabase on each use instead of going through chatDatabaseProvider.
   */
  public static ChatDatabase accessChatDatabase(AppComponentImpl component) {
    return component.createChatDatabase();
  }

  public static Provider accessCacheManagerProvider(AppComponentImpl component) {
    return component.cacheManagerProvider;
  }

  public static Provider accessAppUpdateRepositoryProvider(AppComponentImpl component) {
    return component.appUpdateRepositoryProvider;
  }

  public static Provider accessChatDatabaseProvider(AppComponentImpl component) {
    return component.chatDatabaseProvider;
  }

  public static Provider accessFriendLocalRepositoryProvider(AppComponentImpl component) {
    return component.friendLocalRepositoryProvider;
  }

  /**
   * Builds a ChatDatabase through the module's provide method, handing it the one scoped data
   * source. ChatViewModel, UpdateProfileUseCase and PrivateChatViewModel, when built directly in
   * the activity component, get their database this way and not from chatDatabaseProvider.
   */
  public final ChatDatabase createChatDatabase() {
    return RealtimeRepositoryFactory.provideChatDatabase(networkModule, realtimeDatabaseProvider.get());
  }

  /**
   * The order is required. Each factory captures the provider objects passed to it at this moment,
   * so a provider must be assigned before any line that passes it on, or the dependent factory
   * would hold null. Example: signatureProvider feeds httpClientProvider, which feeds
   * okHttpClientProvider, which feeds both apiServiceProvider and apiAppServiceProvider.
   * DoubleCheck makes a wrapped provider build its object on the first get() and return that same
   * object afterwards. Nothing is constructed here; the providers are only wired.
   */
  @SuppressWarnings("unchecked")
  public final void initialize(final CacheModule cacheModuleParam, final NetworkModule networkModuleParam,
      final Context contextParam) {
    // InstanceFactory already returns one fixed instance, so it is not wrapped in DoubleCheck.
    this.contextProvider = InstanceFactory.create(contextParam);
    this.sharePrefsProvider = DoubleCheck.provider(StorageFactory.create(cacheModuleParam, contextProvider));
    this.sharedPrefStorageProvider = DoubleCheck.provider(SharedPrefStorage_Factory.create(sharePrefsProvider));
    this.signatureProvider = DoubleCheck.provider(SignatureFactory.create(networkModuleParam));
    this.httpClientProvider = DoubleCheck.provider(HttpClientProviderFactory.create(networkModuleParam, signatureProvider));
    // OkHttpClient depends on both the context and the HTTP client provider, which itself depends
    // on the signature provider; all three are shared.
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(networkModuleParam, contextProvider, httpClientProvider));
    this.apiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(networkModuleParam, okHttpClientProvider));
    this.apiRepositoryProvider = DoubleCheck.provider(ApiRepositoryFactory.create(networkModuleParam, apiServiceProvider));
    // The cache chain runs from the directory (built from the context) to the data model over that
    // directory to the manager over the model. All three are shared, so every cached-list use case
    // sees the same CacheManager.
    this.cacheDirectoryProvider = DoubleCheck.provider(CacheDirectoryFactory.create(cacheModuleParam, contextProvider));
    this.cacheModelProvider = DoubleCheck.provider(CacheDataModelFactory.create(cacheModuleParam, cacheDirectoryProvider));
    this.cacheManagerProvider = DoubleCheck.provider(CacheStoreFactory.create(cacheModuleParam, cacheModelProvider));
    this.apiAppServiceProvider = DoubleCheck.provider(ApiAppServiceFactory.create(networkModuleParam, okHttpClientProvider));
    this.appUpdateRepositoryProvider = DoubleCheck.provider(AppRepositoryFactory.create(networkModuleParam, apiAppServiceProvider));
    this.realtimeDatabaseProvider = DoubleCheck.provider(RealtimeDatabaseFactory.create(networkModuleParam));
    // Whatever this factory returns per get(), the data source handed to it comes from the scoped
    // provider above, which is one object for this component.
    this.chatDatabaseProvider = RealtimeRepositoryFactory.create(networkModuleParam, realtimeDatabaseProvider);
    this.friendLocalRepositoryProvider = DoubleCheck.provider(LocalStorageFactory.create(networkModuleParam, contextProvider));
    // Takes httpClientProvider directly, not okHttpClientProvider as the API and app update
    // services do.
    this.fcmApiServiceProvider = DoubleCheck.provider(FcmApiServiceFactory.create(networkModuleParam, httpClientProvider));
    this.fcmRepositoryProvider = DoubleCheck.provider(FcmRepositoryFactory.create(networkModuleParam, fcmApiServiceProvider));
  }

  /**
   * Each factory returned builds an independent component with its own modules, so two components
   * built this way share none of their scoped instances.
   */
  public static AppComponent.Factory builder() {
    return new AppComponentBuilder();
  }

  @Override
  public ApiRepository getApiRepository() {
    // The first call runs the whole network chain behind the repository; later calls return the
    // same repository.
    return apiRepositoryProvider.get();
  }

  @Override
  public SharedPrefStorage getSharedPrefStorage() {
    return sharedPrefStorageProvider.get();
  }

  @Override
  public MainComponent.ActivityInjectorBuilder getActivityInjectorBuilder() {
    return new ActivityComponentBuilder();
  }

  public static final class AppComponentBuilder implements AppComponent.Factory {
    @Override
    public AppComponent create(Context contextParam) {
      // A null Context fails here with NullPointerException, before either module is made.
      // NetworkModule also receives the context.
      Preconditions.checkNotNull(contextParam);
      return new AppComponentImpl(new CacheModule(), new NetworkModule(contextParam), contextParam);
    }
  }

  /**
   * Per-activity injector, holding the outer component through AppComponentImpl.this. None of its
   * own providers are wrapped in DoubleCheck, so this class caches nothing itself; shared objects
   * come only from the outer component's providers.
   */
  public final class ActivityComponentImpl implements MainComponent {
    /**
     * Used only to build DialogManager instances.
     */
    public final AppCompatActivity activity;

    public Provider<CacheSetupUseCase> cacheSetupUseCaseProvider;

    /**
     * Built over the outer shared CacheManager. Movies, series, seasons and episodes each get
     * their own provider of this shape, differing only in the model type.
     */
    public Provider<CachedListUseCase<GenreModel>> genreCachedListUseCaseProvider;

    /**
     * Combines the API repository with genreCachedListUseCaseProvider. The same pairing repeats
     * for movies, series, seasons and episodes.
     */
    public Provider<CachedListUseCase2<GenreModel>> genreListRequestUseCaseProvider;

    public Provider<CategoriesViewModel> categoriesViewModelProvider;

    public Provider<UpdateProfileUseCase> updateProfileUseCaseProvider;

    public Provider<BaseRequestUseCase> baseRequestUseCaseProvider;

    public Provider<UploadFileUseCase> uploadFileUseCaseProvider;

    public Provider<ChatViewModel> chatViewModelProvider;

    public Provider<UserDataUseCase> userDataUseCaseProvider;

    public Provider<BlockUserUseCase> blockUserUseCaseProvider;

    public Provider<GroupChatViewModel> groupChatViewModelProvider;

    public Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider;

    public Provider<PrivateChatViewModel> privateChatViewModelProvider;

    public Provider<FcmNotificationUseCase> fcmNotificationUseCaseProvider;

    public Provider<PrivateMessageViewModel> privateMessageViewModelProvider;

    public Provider<AppUpdateUseCase> appUpdateUseCaseProvider;

    public Provider<AppUpdateViewModel> appUpdateViewModelProvider;

    public Provider<CachedListUseCase<MovieModel>> movieCachedListUseCaseProvider;

    public Provider<CachedListUseCase2<MovieModel>> movieListRequestUseCaseProvider;

    public Provider<FavoriteMovieUseCase> favoriteMovieUseCaseProvider;

    public Provider<TrendingMoviesViewModel> trendingViewModelProvider;

    public Provider<TopRatedMoviesViewModel> topRatedViewModelProvider;

    public Provider<UpcomingMoviesViewModel> upcomingViewModelProvider;

    public Provider<GenreMoviesViewModel> genreMoviesViewModelProvider;

    public Provider<FavoriteMoviesViewModel> favoriteMoviesViewModelProvider;

    public Provider<MovieDetailViewModel> movieDetailViewModelProvider;

    public Provider<MovieLinkUseCase> movieLinkUseCaseProvider;

    public Provider<SettingUseCase> settingUseCaseProvider;

    public Provider<MovieLinkViewModel> movieLinkViewModelProvider;

    public Provider<CachedListUseCase<SeriesModel>> seriesCachedListUseCaseProvider;

    public Provider<CachedListUseCase2<SeriesModel>> seriesListRequestUseCaseProvider;

    public Provider<SeriesViewModel> seriesViewModelProvider;

    public Provider<CachedListUseCase<SeasonModel>> seasonCachedListUseCaseProvider;

    public Provider<CachedListUseCase2<SeasonModel>> seasonListRequestUseCaseProvider;

    public Provider<SeasonViewModel> seasonViewModelProvider;

    public Provider<CachedListUseCase<EpisodeModel>> episodeCachedListUseCaseProvider;

    public Provider<CachedListUseCase2<EpisodeModel>> episodeListRequestUseCaseProvider;

    public Provider<EpisodeViewModel> episodeViewModelProvider;

    public Provider<RegisterUseCase> registerUseCaseProvider;

    public Provider<SignInViewModel> signInViewModelProvider;

    public ActivityComponentImpl(AppCompatActivity activityParam) {
      this.activity = activityParam;
      // initialize runs before the constructor returns, so createViewModelMap never meets null
      // providers on a constructed component.
      initialize(activityParam);

    }

    /**
     * Makes a new factory and a new map on each call. Every fill method calls it once, so each
     * activity gets its own factory over the same providers.
     */
    public final ViewModelFactory createViewModelFactory() {
      return new ViewModelFactory(createViewModelMap());
    }

    /**
     * Makes a new DialogManager bound to this component's activity on each call.
     */
    public final DialogManager createDialogManager() {
      return new DialogManager(activity);
    }

    /**
     * Uses the same kinds of dependencies as chatViewModelProvider, but its ChatDatabase comes
     * from createChatDatabase. The instance goes straight into ProfileActivity and is separate
     * from any ChatViewModel made through the factory map.
     */
    public final ChatViewModel createChatViewModel() {
      return new ChatViewModel(createUpdateProfileUseCase(), createBaseRequestUseCase(), createUploadFileUseCase(), AppComponentImpl.accessChatDatabase(AppComponentImpl.this));
    }

    public final UpdateProfileUseCase createUpdateProfileUseCase() {
      // The repository is the outer scoped instance, cast from the raw Provider the accessor
      // returns.
      return new UpdateProfileUseCase((ApiRepository) AppComponentImpl.accessApiRepositoryProvider(AppComponentImpl.this).get(), AppComponentImpl.accessChatDatabase(AppComponentImpl.this));
    }

    public final BaseRequestUseCase createBaseRequestUseCase() {
      return new BaseRequestUseCase((ApiRepository) AppComponentImpl.accessApiRepositoryProvider(AppComponentImpl.this).get());
    }

    public final UploadFileUseCase createUploadFileUseCase() {
      return new UploadFileUseCase((ApiRepository) AppComponentImpl.accessApiRepositoryProvider(AppComponentImpl.this).get());
    }

    /**
     * Built directly for ChatHomeActivity, independent of the privateChatViewModelProvider entry
     * in the map.
     */
    public final PrivateChatViewModel createPrivateChatViewModel() {
      return new PrivateChatViewModel(createDeleteAccountUseCase(), AppComponentImpl.accessChatDatabase(AppComponentImpl.this));
    }

    public final DeleteAccountUseCase createDeleteAccountUseCase() {
      return new DeleteAccountUseCase((ApiRepository) AppComponentImpl.accessApiRepositoryProvider(AppComponentImpl.this).get());
    }

    /**
     * Maps each of the seventeen ViewModel classes to its provider, and the expected size matches
     * the seventeen puts. Guava rejects null values and duplicate keys, so a provider left
     * unassigned, or a class added twice, throws instead of yielding a partial map. The raw
     * Provider casts let typed providers sit under Provider<ViewModel>. To add a view model,
     * assign its provider in initialize and add one put here.
     */
    @SuppressWarnings("unchecked")
    public final Map<Class<? extends ViewModel>, Provider<ViewModel>> createViewModelMap(
        ) {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(17).put(CategoriesViewModel.class, (Provider) categoriesViewModelProvider).put(AppUpdateViewModel.class, (Provider) appUpdateViewModelProvider).put(TrendingMoviesViewModel.class, (Provider) trendingViewModelProvider).put(TopRatedMoviesViewModel.class, (Provider) topRatedViewModelProvider).put(UpcomingMoviesViewModel.class, (Provider) upcomingViewModelProvider).put(GenreMoviesViewModel.class, (Provider) genreMoviesViewModelProvider).put(FavoriteMoviesViewModel.class, (Provider) favoriteMoviesViewModelProvider).put(MovieDetailViewModel.class, (Provider) movieDetailViewModelProvider).put(MovieLinkViewModel.class, (Provider) movieLinkViewModelProvider).put(SeriesViewModel.class, (Provider) seriesViewModelProvider).put(SeasonViewModel.class, (Provider) seasonViewModelProvider).put(EpisodeViewModel.class, (Provider) episodeViewModelProvider).put(SignInViewModel.class, (Provider) signInViewModelProvider).put(ChatViewModel.class, (Provider) chatViewModelProvider).put(GroupChatViewModel.class, (Provider) groupChatViewModelProvider).put(PrivateChatViewModel.class, (Provider) privateChatViewModelProvider).put(PrivateMessageViewModel.class, (Provider) privateMessageViewModelProvider).build();
    }

    public final SettingUseCase createSettingUseCase() {
      return new SettingUseCase((ApiRepository) AppComponentImpl.accessApiRepositoryProvider(AppComponentImpl.this).get());
    }

    /**
     * Set on MainActivity's open-movie field. It pairs a link use case and a setting use case,
     * both over the shared repository.
     */
    public final MovieLinkViewModel createMovieLinkViewModel() {
      return new MovieLinkViewModel(createMovieLinkUseCase(), createSettingUseCase());
    }

    public final MovieLinkUseCase createMovieLinkUseCase() {
      return new MovieLinkUseCase((ApiRepository) AppComponentImpl.accessApiRepositoryProvider(AppComponentImpl.this).get());
    }

    public final RegisterUseCase createRegisterUseCase() {
      return new RegisterUseCase((ApiRepository) AppComponentImpl.accessApiRepositoryProvider(AppComponentImpl.this).get());
    }

    /**
     * SignInActivity gets this instance directly and also a factory whose map can make another one
     * through signInViewModelProvider.
     */
    public final SignInViewModel createSignInViewModel() {
      return new SignInViewModel(createRegisterUseCase());
    }

    /**
     * Wires providers only; no use case or view model is created until some get() runs. The order
     * matters as in the outer initialize: genreCachedListUseCaseProvider must be assigned before
     * genreListRequestUseCaseProvider, which must come before categoriesViewModelProvider. None of
     * these providers takes the activity parameter.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final AppCompatActivity activityParam) {
      // Every use case here built on accessCacheManagerProvider shares the outer component's
      // single CacheManager.
      this.cacheSetupUseCaseProvider = CacheSetupUseCaseFactory.create(AppComponentImpl.accessCacheManagerProvider(AppComponentImpl.this));
      this.genreCachedListUseCaseProvider = CachedListUseCaseFactory.create(AppComponentImpl.accessCacheManagerProvider(AppComponentImpl.this));
      this.genreListRequestUseCaseProvider = CachedListUseCaseFactory2.create(AppComponentImpl.accessApiRepositoryProvider(AppComponentImpl.this), genreCachedListUseCaseProvider);
      this.categoriesViewModelProvider = GenreViewModelFactory.create(genreListRequestUseCaseProvider);
      this.updateProfileUseCaseProvider = UpdateProfileUseCaseFactory.create(AppComponentImpl.accessApiRepositoryProvider(AppComponentImpl.this), AppComponentImpl.accessChatDatabaseProvider(AppComponentImpl.this));
      this.baseRequestUseCaseProvider = BaseRequestUseCaseFactory.create(AppComponentImpl.accessApiRepositoryProvider(AppComponentImpl.this));
      this.uploadFileUseCaseProvider = UploadFileUseCaseFactory.create(AppComponentImpl.accessApiRepositoryProvider(AppComponentImpl.this));
      // Gets the ChatDatabase provider, unlike createChatViewModel, which calls
      // createChatDatabase.
      this.chatViewModelProvider = ChatViewModelFactory.create(updateProfileUseCaseProvider, baseRequestUseCaseProvider, uploadFileUseCaseProvider, AppComponentImpl.accessChatDatabaseProvider(AppComponentImpl.this));
      this.userDataUseCaseProvider = UserDataUseCaseFactory.create(AppComponentImpl.accessApiRepositoryProvider(AppComponentImpl.this), AppComponentImpl.accessFriendLocalRepositoryProvider(AppComponentImpl.this));
      this.blockUserUseCaseProvider = BlockUserUseCaseFactory.create(AppComponentImpl.accessApiRepositoryProvider(AppComponentImpl.this), AppComponentImpl.accessFriendLocalRepositoryProvider(AppComponentImpl.this));
      // GroupChat and PrivateMessage view models take the same userDataUseCaseProvider and
      // blockUserUseCaseProvider objects. Those providers are not scoped here, so this class does
      // not force one shared use case between them.
      this.groupChatViewModelProvider = GroupChatViewModelFactory.create(AppComponentImpl.accessChatDatabaseProvider(AppComponentImpl.this), userDataUseCaseProvider, blockUserUseCaseProvider);
      this.deleteAccountUseCaseProvider = DeleteAccountUseCaseFactory.create(AppComponentImpl.accessApiRepositoryProvider(AppComponentImpl.this));
      this.privateChatViewModelProvider = PrivateChatViewModelFactory.create(deleteAccountUseCaseProvider, AppComponentImpl.accessChatDatabaseProvider(AppComponentImpl.this));
      this.fcmNotificationUseCaseProvider = FcmNotificationUseCaseFactory.create(AppComponentImpl.accessFcmRepositoryProvider(AppComponentImpl.this));
      this.privateMessageViewModelProvider = PrivateMessageViewModelFactory.create(AppComponentImpl.accessChatDatabaseProvider(AppComponentImpl.this), userDataUseCaseProvider, fcmNotificationUseCaseProvider, blockUserUseCaseProvider);
      this.appUpdateUseCaseProvider = AppUpdateUseCaseFactory.create(AppComponentImpl.accessAppUpdateRepositoryProvider(AppComponentImpl.this));
      // Takes cacheSetupUseCaseProvider, assigned at the top of this method, alongside the update
      // use case over the outer update repository.
      this.appUpdateViewModelProvider = AppUpdateViewModelFactory.create(appUpdateUseCaseProvider, cacheSetupUseCaseProvider);
      // Movie chain: one request use case provider serves the five movie list view models below,
      // each of which also takes favoriteMovieUseCaseProvider.
      this.movieCachedListUseCaseProvider = CachedListUseCaseFactory.create(AppComponentImpl.accessCacheManagerProvider(AppComponentImpl.this));
      this.movieListRequestUseCaseProvider = CachedListUseCaseFactory2.create(AppComponentImpl.accessApiRepositoryProvider(AppComponentImpl.this), movieCachedListUseCaseProvider);
      this.favoriteMovieUseCaseProvider = FavoriteMovieUseCaseFactory.create(AppComponentImpl.accessCacheManagerProvider(AppComponentImpl.this));
      // The factory class names here do not match the ViewModel types they build; each is
      // assigned to the field of the ViewModel it makes.
      this.trendingViewModelProvider = MovieViewModelFactory.create(movieListRequestUseCaseProvider, favoriteMovieUseCaseProvider);
      this.topRatedViewModelProvider = FavoriteMoviePageViewModelFactory.create(movieListRequestUseCaseProvider, favoriteMovieUseCaseProvider);
      this.upcomingViewModelProvider = MoviePageViewModelFactory.create(movieListRequestUseCaseProvider, favoriteMovieUseCaseProvider);
      this.genreMoviesViewModelProvider = MovieListViewModelFactory.create(movieListRequestUseCaseProvider, favoriteMovieUseCaseProvider);
      this.favoriteMoviesViewModelProvider = FavoriteMovieViewModelFactory.create(movieListRequestUseCaseProvider, favoriteMovieUseCaseProvider);
      // Needs only the favourites use case, not the list request chain.
      this.movieDetailViewModelProvider = FavoriteViewModelFactory.create(favoriteMovieUseCaseProvider);
      this.movieLinkUseCaseProvider = MovieLinkUseCaseFactory.create(AppComponentImpl.accessApiRepositoryProvider(AppComponentImpl.this));
      this.settingUseCaseProvider = SettingUseCaseFactory.create(AppComponentImpl.accessApiRepositoryProvider(AppComponentImpl.this));
      this.movieLinkViewModelProvider = MovieLinkViewModelFactory.create(movieLinkUseCaseProvider, settingUseCaseProvider);
      // Series, seasons and episodes each repeat the genre pattern: a cached list over
      // CacheManager, then a request use case over that list and the repository, then a view model
      // taking only the request use case.
      this.seriesCachedListUseCaseProvider = CachedListUseCaseFactory.create(AppComponentImpl.accessCacheManagerProvider(AppComponentImpl.this));
      this.seriesListRequestUseCaseProvider = CachedListUseCaseFactory2.create(AppComponentImpl.accessApiRepositoryProvider(AppComponentImpl.this), seriesCachedListUseCaseProvider);
      this.seriesViewModelProvider = SeriesPageViewModelFactory.create(seriesListRequestUseCaseProvider);
      this.seasonCachedListUseCaseProvider = CachedListUseCaseFactory.create(AppComponentImpl.accessCacheManagerProvider(AppComponentImpl.this));
      this.seasonListRequestUseCaseProvider = CachedListUseCaseFactory2.create(AppComponentImpl.accessApiRepositoryProvider(AppComponentImpl.this), seasonCachedListUseCaseProvider);
      this.seasonViewModelProvider = SeasonViewModelFactory.create(seasonListRequestUseCaseProvider);
      this.episodeCachedListUseCaseProvider = CachedListUseCaseFactory.create(AppComponentImpl.accessCacheManagerProvider(AppComponentImpl.this));
      this.episodeListRequestUseCaseProvider = CachedListUseCaseFactory2.create(AppComponentImpl.accessApiRepositoryProvider(AppComponentImpl.this), episodeCachedListUseCaseProvider);
      this.episodeViewModelProvider = EpisodeViewModelFactory.create(episodeListRequestUseCaseProvider);
      this.registerUseCaseProvider = RegisterUseCaseFactory.create(AppComponentImpl.accessApiRepositoryProvider(AppComponentImpl.this));
      this.signInViewModelProvider = SignInViewModelFactory.create(registerUseCaseProvider);
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
      fillSplashActivity(splashActivity);
    }

    @Override
    public void injectChatGroupActivity(ChatGroupActivity chatGroupActivity) {
      fillChatGroupActivity(chatGroupActivity);
    }

    @Override
    public void injectSignInActivity(SignInActivity signInActivity) {
      fillSignInActivity(signInActivity);
    }

    @Override
    public void injectProfileActivity(ProfileActivity profileActivity) {
      fillProfileActivity(profileActivity);
    }

    @Override
    public void injectChatPrivateActivity(ChatPrivateActivity chatPrivateActivity) {
      fillChatPrivateActivity(chatPrivateActivity);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      fillMainActivity(mainActivity);
    }

    @Override
    public void injectChatHomeActivity(ChatHomeActivity chatHomeActivity) {
      fillChatHomeActivity(chatHomeActivity);
    }

    public final SplashActivity fillSplashActivity(SplashActivity instance) {
      // Each fill method passes this component to the activity, so the activity can build further
      // objects from the same graph.
      SplashFieldInjector.setMainComponent(instance, this);
      SplashFieldInjector.setDialogManager(instance, createDialogManager());
      SplashFieldInjector.setViewModelFactory(instance, createViewModelFactory());
      return instance;
    }

    /**
     * ChatGroupActivity and ChatPrivateActivity are filled through the same FragmentFieldInjector
     * with the same four values and no direct view model.
     */
    public final ChatGroupActivity fillChatGroupActivity(ChatGroupActivity instance) {
      FragmentFieldInjector.setMainComponent(instance, this);
      FragmentFieldInjector.setViewModelFactory(instance, createViewModelFactory());
      FragmentFieldInjector.setDialogManager(instance, createDialogManager());
      // SharedPrefStorage is the outer scoped instance, so every activity filled by any activity
      // component gets the same storage object.
      FragmentFieldInjector.setSharedPrefStorage(instance, (SharedPrefStorage) AppComponentImpl.accessSharedPrefStorageProvider(AppComponentImpl.this).get());
      return instance;
    }

    public final SignInActivity fillSignInActivity(SignInActivity instance) {
      SignInFieldInjector.setMainComponent(instance, this);
      SignInFieldInjector.setDialogManager(instance, createDialogManager());
      SignInFieldInjector.setSharedPrefStorage(instance, (SharedPrefStorage) AppComponentImpl.accessSharedPrefStorageProvider(AppComponentImpl.this).get());
      SignInFieldInjector.setViewModelFactory(instance, createViewModelFactory());
      SignInFieldInjector.setSignInViewModel(instance, createSignInViewModel());
      return instance;
    }

    public final ProfileActivity fillProfileActivity(ProfileActivity instance) {
      ProfileFieldInjector.setMainComponent(instance, this);
      ProfileFieldInjector.setViewModelFactory(instance, createViewModelFactory());
      ProfileFieldInjector.setDialogManager(instance, createDialogManager());
      ProfileFieldInjector.setSharedPrefStorage(instance, (SharedPrefStorage) AppComponentImpl.accessSharedPrefStorageProvider(AppComponentImpl.this).get());
      // The profile view model field receives a ChatViewModel from createChatViewModel.
      ProfileFieldInjector.setProfileViewModel(instance, createChatViewModel());
      // The root cache directory is the outer component's single CacheDirectory, the same one the
      // CacheModel is built over.
      ProfileFieldInjector.setRootCacheDirectory(instance, (CacheDirectory) AppComponentImpl.accessCacheDirectoryProvider(AppComponentImpl.this).get());
      return instance;
    }

    public final ChatPrivateActivity fillChatPrivateActivity(ChatPrivateActivity instance) {
      FragmentFieldInjector.setMainComponent(instance, this);
      FragmentFieldInjector.setViewModelFactory(instance, createViewModelFactory());
      FragmentFieldInjector.setDialogManager(instance, createDialogManager());
      FragmentFieldInjector.setSharedPrefStorage(instance, (SharedPrefStorage) AppComponentImpl.accessSharedPrefStorageProvider(AppComponentImpl.this).get());
      return instance;
    }

    public final MainActivity fillMainActivity(MainActivity instance) {
      MainFieldInjector.setMainComponent(instance, this);
      MainFieldInjector.setOpenMovieViewModel(instance, createMovieLinkViewModel());
      MainFieldInjector.setViewModelFactory(instance, createViewModelFactory());
      // MainActivity gets the shared CacheManager itself, the same object behind every cached-list
      // and favourites use case.
      MainFieldInjector.setCacheManager(instance, (CacheManager) AppComponentImpl.accessCacheManagerProvider(AppComponentImpl.this).get());
      MainFieldInjector.setDialogManager(instance, createDialogManager());
      MainFieldInjector.setSharePrefStorage(instance, (SharedPrefStorage) AppComponentImpl.accessSharedPrefStorageProvider(AppComponentImpl.this).get());
      return instance;
    }

    public final ChatHomeActivity fillChatHomeActivity(ChatHomeActivity instance) {
      ChatHomeFieldInjector.setMainComponent(instance, this);
      ChatHomeFieldInjector.setViewModelFactory(instance, createViewModelFactory());
      ChatHomeFieldInjector.setDialogManager(instance, createDialogManager());
      ChatHomeFieldInjector.setSharedPrefStorage(instance, (SharedPrefStorage) AppComponentImpl.accessSharedPrefStorageProvider(AppComponentImpl.this).get());
      // Receives the directly built PrivateChatViewModel, not one from the factory map.
      ChatHomeFieldInjector.setChatHomeViewModel(instance, createPrivateChatViewModel());
      return instance;
    }
  }

  /**
   * Bound to the outer component. activity() must receive a non-null activity before build() is
   * called.
   */
  public final class ActivityComponentBuilder implements MainComponent.ActivityInjectorBuilder {
    public AppCompatActivity activity;

    @Override
    public MainComponent.ActivityInjectorBuilder activity(AppCompatActivity activityParam) {
      // setActivity throws NullPointerException on null, so a null activity fails here rather than
      // in build().
      setActivity(activityParam);
      return this;
    }

    @Override
    public MainComponent build() {
      // Throws IllegalStateException when no activity was set. The builder keeps the activity
      // after build, so calling build again makes a second component for the same activity.
      Preconditions.checkBuilderRequirement(activity, AppCompatActivity.class);
      return new ActivityComponentImpl(activity);
    }

    public ActivityComponentBuilder setActivity(AppCompatActivity activityParam) {
      Preconditions.checkNotNull(activityParam);
      this.activity = activityParam;
      return this;
    }
  }
}
