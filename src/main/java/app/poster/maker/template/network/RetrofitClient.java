/*
 * Builds one Retrofit instance lazily, under the class lock, with Gson turning JSON bodies into
 * the model classes whose field names match the JSON keys.
 */
package app.poster.maker.template.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one client of the poster server. Callbacks run on the main thread.
 */
public class RetrofitClient {
    /**
     * The poster server: the stand-in in stubs/ on this machine's loopback.
     */
    public static final String BASE_URL = "http://127.0.0.1:8090/";
    public static Retrofit retrofit;

    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            // Callbacks are posted to the main looper, so enqueue callbacks may touch views
            // directly.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
