/*
 * Builds Retrofit service proxies that all share one OkHttpClient with 10-second connect, read and
 * write timeouts. Callbacks are delivered on the main thread through a Handler. createService
 * builds a new Retrofit for every call, so each caller passes its own base URL. Converters are
 * tried in the order they are added, so the scalars converter takes String bodies before Gson
 * handles the rest.
 */
package bratero.henan.yfy.data;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit services. Call<String> replies are read as plain text, all others as json.
 */
public class ServiceGenerator {

    /**
     * A single client for all services, so they share its connection pool and its timeout
     * settings.
     */
    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * Callbacks run on the main thread, as Retrofit does on a device
     */
    private static final Executor mainThread = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posting to the main-looper Handler runs each callback later on the UI thread, never
            // inline on the network thread.
            handler.post(command);
        }
    };

    public static <S> S createService(Class<S> serviceClass, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .callbackExecutor(mainThread)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
