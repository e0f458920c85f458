/*
 * Checks connectivity before each OkHttp call. isConnect reads the active network from
 * ConnectivityManager. intercept throws NoNetException when isConnect is false and otherwise
 * forwards the untouched request down the chain. Callers see the failure as an IOException, like
 * any other network error.
 */
package org.mj.zippo.interceptors;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.mj.zippo.exception.NoNetException;
import org.mj.zippo.listener.NetMonitor;

public class InternetInterceptor implements NetMonitor, Interceptor {
    private Context applicationContext;

    public InternetInterceptor(Context applicationContext){
        this.applicationContext = applicationContext;
    }

    @Override
    public boolean isConnect() {
        ConnectivityManager cm = (ConnectivityManager) applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // A null active network means no network at all; a connecting one is treated as usable.
        if(activeNetwork != null && activeNetwork.isConnectedOrConnecting()){
            return true;
        }else{
            return  false;
        }
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!isConnect()){
            throw new NoNetException();
        }
        Request request = chain.request();
        return chain.proceed(request);
    }
}
