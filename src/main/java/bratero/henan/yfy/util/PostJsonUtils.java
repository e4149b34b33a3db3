/*
 * Wraps a string as an OkHttp request body with the JSON UTF-8 media type.
 */
package bratero.henan.yfy.util;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * post请求体
 */

public class PostJsonUtils {

    public static RequestBody createBody(String body) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
    }
}
