/*
 * OkHttp interceptor that rebuilds every outgoing request with a JSON Content-Type and an
 * Authorization header of the form key=<serverKey>, then hands it on down the chain. The key is
 * fixed when the interceptor is constructed.
 */
package app.network2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class AuthInterceptor implements Interceptor {
    private final String serverKey;

    public AuthInterceptor(String serverKey) {
        this.serverKey = serverKey;
    }

    @NotNull
    @Override
    public final Response intercept(@NotNull Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder().addHeader("Content-Type",
                "application/json");
        // For example, serverKey "abc" gives "key=abc". addHeader appends, so a header of the same
        // name already on the request stays alongside this one.
        String authorization = String.format("key=%s", serverKey);
        Request request = requestBuilder
                .addHeader("Authorization", authorization)
                .method(original.method(), original.body())
                .build();
        return chain.proceed(request);
    }
}
