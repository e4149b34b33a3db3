/*
 * Wraps the three IHNService requests (play, keepalive, release) in asynchronous calls against a
 * base address that the caller supplies. Each method logs the request, enqueues it and logs the
 * outcome. Only playUrl passes a result on to its listener, and only when the response body is
 * non-null.
 */
package bratero.henan.yfy.data;

import android.util.Log;

import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HNDataLoder {
    /**
     * One Retrofit proxy, built in the constructor and reused for every request.
     */
    private IHNService service;
    public HNDataLoder(String baseUrl){
        service = ServiceGenerator.createService(IHNService.class, baseUrl);
    }


    /**
     * The listener gets the raw body with an empty second argument. It is not called on failure or
     * when the body is null, as Retrofit leaves it for a non-success status, so a caller waiting
     * on it gets no signal in those cases.
     */
    public void playUrl(final String type, String name, final AsyncDataLoadListener<String> listener) {
        Log.e("HNDataLoderplayUrl","start type="+type+",name="+name);
        service.playUrl(type,name).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null)
                    listener.onDataLoaded(response.body(), "");
                Log.e("HNDataLoderplayUrl","onResponse: "+response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("HNDataLoderplayUrl","onFailure: "+t.getMessage());
            }
        });
    }

    /**
     * Sends the session id to keepalive. Both success and failure only reach the log.
     */
    public void keepAlive(final String sessionId, final AsyncDataLoadListener<String> listener) {
        Log.e("HNDataLoderkeepAlive","start sessionId="+sessionId);
        service.keepAlive(sessionId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null)
                    Log.e("HNDataLoderkeepAlive","onResponse: "+response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("HNDataLoderkeepAlive","onFailure: "+t.getMessage());
            }
        });
    }

    /**
     * Sends the session id to release. As with keepAlive, the outcome is only logged.
     */
    public void releaseUDP(final String sessionId, final AsyncDataLoadListener<String> listener) {
        Log.e("HNDataLoderreleaseUDP","start sessionId="+sessionId);
        service.releaseUDP(sessionId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null)
                    Log.e("HNDataLoderreleaseUDP","onResponse: "+response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("HNDataLoderreleaseUDP","onFailure: "+t.getMessage());
            }
        });
    }
}
