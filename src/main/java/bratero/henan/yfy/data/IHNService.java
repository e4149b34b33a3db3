/*
 * Three GET endpoints that return String bodies: play takes Type and Name query parameters, and
 * keepalive and release take SessionId.
 */
package bratero.henan.yfy.data;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IHNService {
    @GET("play")
    Call<String> playUrl(@Query("Type") String type, @Query("Name") String name);

    @GET("keepalive")
    Call<String> keepAlive(@Query("SessionId") String sessionId);

    @GET("release")
    Call<String> releaseUDP(@Query("SessionId") String sessionId);
}
