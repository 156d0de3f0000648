/*
 * Builds the network, push and chat objects, each new per call. A SignatureProvider feeds an
 * HttpClientProvider, which yields the shared OkHttpClient built with the api_key string. Over
 * that client, ApiService and ApiAppService are made on their own base URLs and wrapped in
 * ApiRepository and AppUpdateRepository. The FCM service gets its own client from the FCM server
 * key. Chat runs FirebaseDataSource into ChatDatabase, and FriendLocalRepository is built straight
 * from a Context.
 */
package app.di.modules;

import android.content.Context;

import com.ixnedex.peliculas.online.R;
import com.weldetra.data.repository.ApiService;
import com.weldetra.data.repository.app.ApiAppService;
import com.weldetra.data.repository.fcm.FCMApiService;

import app.chat.database.ChatDatabase;
import app.chat.database.FirebaseDataSource;
import app.friend.local.FriendLocalRepository;
import app.network.ApiRepository;
import app.network.appupdate.AppUpdateRepository;
import app.network.fcm.FcmRepository;
import app.network2.HttpClientProvider;
import app.network2.SignatureProvider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Network, push and chat services of the app graph. The base URLs and keys are settings: string
 * resources (res/values/settings.xml) read through the Context.
 */
public final class NetworkModule {
    /**
     * Read for the settings strings in provideApiService, provideApiAppService and
     * provideFcmApiService; provideOkHttpClient and provideFriendLocalRepository use the Context
     * they are passed instead.
     */
    private final Context context;

    public NetworkModule(Context context) {
        this.context = context;
    }

    public SignatureProvider provideSignatureProvider() {
        return new SignatureProvider();
    }

    public HttpClientProvider provideHttpClientProvider(SignatureProvider signatureProvider) {
        return new HttpClientProvider(signatureProvider);
    }

    public OkHttpClient provideOkHttpClient(Context context, HttpClientProvider httpClientProvider) {
        return httpClientProvider.createAppClient(context, context.getString(R.string.api_key), false, true);
    }

    public ApiService provideApiService(OkHttpClient okHttpClient) {
        return createRetrofit(context.getString(R.string.api_base_url), okHttpClient).create(ApiService.class);
    }

    public ApiRepository provideApiRepository(ApiService apiService) {
        return new ApiRepository(apiService);
    }

    public ApiAppService provideApiAppService(OkHttpClient okHttpClient) {
        return createRetrofit(context.getString(R.string.app_update_base_url), okHttpClient).create(ApiAppService.class);
    }

    public AppUpdateRepository provideAppUpdateRepository(ApiAppService apiAppService) {
        return new AppUpdateRepository(apiAppService);
    }

    public FirebaseDataSource provideRealtimeDatabase() {
        return new FirebaseDataSource();
    }

    public ChatDatabase provideChatDatabase(FirebaseDataSource firebaseDataSource) {
        return new ChatDatabase(firebaseDataSource);
    }

    public FriendLocalRepository provideFriendLocalRepository(Context context) {
        return new FriendLocalRepository(context);
    }

    public FCMApiService provideFcmApiService(HttpClientProvider httpClientProvider) {
        // Builds its own client from the server key rather than taking the shared OkHttpClient, so
        // FCM calls do not go through the app client.
        OkHttpClient client = httpClientProvider.createServerClient(context.getString(R.string.fcm_server_key), false);
        return createRetrofit(context.getString(R.string.fcm_base_url), client).create(FCMApiService.class);
    }

    public FcmRepository provideFcmRepository(FCMApiService fcmApiService) {
        return new FcmRepository(fcmApiService);
    }

    /**
     * Each call makes a new Retrofit. Gson turns JSON bodies into the service's types, and the
     * RxJava2 adapter lets service methods return RxJava 2 types such as Observable. Retrofit
     * rejects a base URL whose path does not end in '/'.
     */
    private Retrofit createRetrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
