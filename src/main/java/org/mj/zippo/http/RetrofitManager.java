package org.mj.zippo.http;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import org.mj.zippo.http.interceptors.InternetInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app. The server address comes from the system property "zippo.server"
 * (default http://127.0.0.1:8080, no trailing slash); set it before the first getInstance().
 */
public class RetrofitManager {

    /**
     * Prefix of every image path and of the invite link; the server's paths start with "/".
     */
    public static String picbaseUrl = System.getProperty("zippo.server", "http://127.0.0.1:8080");

    /**
     * Base of the endpoints; ends in "/" as Retrofit requires.
     */
    public static String baseUrl = picbaseUrl + "/";

    /**
     * Read and written only inside the synchronized getInstance.
     */
    private static RetrofitManager mInstance;

    private final Retrofit retrofit;

    /**
     * The application whose network state the interceptor checks.
     */
    private final Application app;

    private RetrofitManager(Application app) {
        this.app = app;
        // No network fails a request with NoNetException before it is sent.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new InternetInterceptor(app))
                .build();
        // baseUrl was fixed from picbaseUrl when the class loaded. Assigning picbaseUrl later does
        // not change it.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // Calls run on the io scheduler unless the caller says otherwise, so a request
                // without subscribeOn does not run on the main thread.
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    /**
     * Built lazily on the first call, from baseUrl as it is then; built again if the application
     * has changed since (as it does between tests).
     */
    public static synchronized RetrofitManager getInstance() {
        // Captured for the interceptor and for the identity check below.
        Application app = Utils.getApp();
        // Compared by identity. A different Application object rebuilds the client and Retrofit,
        // and the old ones are dropped.
        if (mInstance == null || mInstance.app != app) {
            mInstance = new RetrofitManager(app);
        }
        return mInstance;
    }

    /**
     * Returns the service proxy from the shared Retrofit, so every service uses the same client
     * and base URL.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
