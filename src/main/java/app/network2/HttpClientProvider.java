/*
 * Builds two OkHttp clients and keeps them: a server client that signs requests with a key, and an
 * app client that stamps identifying headers and can use a disk cache. Each create method builds
 * its client on the first call and returns that same instance afterwards, so arguments on later
 * calls have no effect. SignatureProvider supplies the certificate hash that the app headers
 * depend on. createAppClientWithDefaults lets callers leave arguments out by means of a bitmask.
 */
package app.network2;

import android.content.Context;

import app.util2.AppInfo;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

@Singleton
public final class HttpClientProvider {
    /**
     * Used only by createAppClient to get the certificate hash for the X-App-Cert header.
     */
    public final SignatureProvider signatureProvider;
    /**
     * Stays null until createAppClient first runs, then holds that client.
     */
    public OkHttpClient appClient = null;
    /**
     * Stays null until createServerClient first runs, then holds that client.
     */
    public OkHttpClient serverClient = null;

    @Inject
    public HttpClientProvider(@NotNull SignatureProvider signature) {
        this.signatureProvider = signature;
    }

    @NotNull
    public final OkHttpClient createServerClient(@NotNull String serverKey, boolean verbose) {
        // Only the first call's serverKey and verbose flag are used.
        if (serverClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            long timeout = 20;
            builder.connectTimeout(timeout, TimeUnit.SECONDS);
            builder.writeTimeout(timeout, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.addInterceptor(new AuthInterceptor(serverKey));
            if (verbose) {
                // Added after AuthInterceptor, so it logs requests that already carry the
                // Authorization header; that is why the header is redacted below.
                HttpLoggingInterceptor log = new HttpLoggingInterceptor(HttpLogger.INSTANCE);
                log.setLevel(HttpLoggingInterceptor.Level.BODY);
                log.redactHeader("Authorization");
                builder.addInterceptor(log);
            }
            serverClient = builder.build();
        }
        return serverClient;
    }

    public final OkHttpClient createAppClient(Context context, String apiKey, boolean fullLog,
                                              boolean useCache) {
        if (appClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            long timeout = 20;
            builder.connectTimeout(timeout, TimeUnit.SECONDS);
            builder.writeTimeout(timeout, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            // With a null context the client gets neither the header interceptor nor the disk
            // cache, only the timeouts and optional logging.
            if (context != null) {
                String cert = signatureProvider.getAppSignatureHash(context);
                // If no signature hash can be computed, the whole header interceptor is skipped,
                // and the X-Api-Key header with it.
                if (cert != null) {
                    // Locale tag and version code are read again on each request, so a change to
                    // the default locale shows up in later requests.
                    builder.addInterceptor(chain -> {
                        Request origin = chain.request();
                        Request.Builder headerBuilder = origin.newBuilder()
                                .addHeader("X-App-Package", context.getPackageName())
                                .addHeader("X-App-Cert", cert)
                                .addHeader("X-App-Hl", getLocaleTag())
                                .addHeader("X-App-Version-Code", String.valueOf(AppInfo.INSTANCE.getVersionCode(context)))
                                .addHeader("X-Platform", "android")
                                .addHeader("Cache-Control", "no-cache")
                                .method(origin.method(), origin.body());
                        // Without an api key the header is left out.
                        if (apiKey != null) {
                            headerBuilder.addHeader("X-Api-Key", apiKey);
                        }
                        if (useCache) {
                            CacheControl cacheControl = new CacheControl.Builder()
                                    .maxAge(30, TimeUnit.MINUTES)
                                    .build();
                            headerBuilder
                                    .removeHeader("Pragma")
                                    .removeHeader("Cache-Control")
                                    .addHeader("Cache-Control", cacheControl.toString());
                        }
                        return chain.proceed(headerBuilder.build());
                    });
                }
                // Any failure here is printed and the client is built without a cache.
                try {
                    if (context.getCacheDir() != null) {
                        // 10 * 1024 * 1024 = 10,485,760 bytes, stored in "http-cache" under the
                        // app cache directory.
                        final long CACHE_SIZE = 10 * 1024 * 1024; //10MB
                        Cache cache = new Cache(new File(context.getCacheDir(), "http-cache"), CACHE_SIZE);
                        builder.cache(cache);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            // Added last, so it sees every header the earlier interceptor set; X-Api-Key is
            // redacted because of that.
            if (fullLog) {
                HttpLoggingInterceptor log = new HttpLoggingInterceptor(HttpBodyLogger.INSTANCE);
                log.setLevel(HttpLoggingInterceptor.Level.BODY);
                log.redactHeader("X-Api-Key");
                builder.addInterceptor(log);
            }
            appClient = builder.build();
        }
        return appClient;
    }

    /**
     * Fills in defaults chosen by bits of i: 1 sets context to null, 2 sets apiKey to null, 4 sets
     * fullLog to false, 8 sets useCache to true; obj is ignored. For example, i = 5 clears context
     * and fullLog but keeps the caller's apiKey and useCache.
     */
    @NotNull
    public static OkHttpClient createAppClientWithDefaults(HttpClientProvider httpClientProvider,
                                                           Context context, String apiKey,
                                                           boolean fullLog, boolean useCache, int i,
                                                           Object obj) {
        if ((i & 1) != 0) {
            context = null;
        }
        if ((i & 2) != 0) {
            apiKey = null;
        }
        if ((i & 4) != 0) {
            fullLog = false;
        }
        if ((i & 8) != 0) {
            useCache = true;
        }
        return httpClientProvider.createAppClient(context, apiKey, fullLog, useCache);
    }

    @NotNull
    private String getLocaleTag() {
        try {
            Locale mLocale = Locale.getDefault();
            return mLocale.getLanguage() + "-" + mLocale.getCountry();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "EN";
    }
}
