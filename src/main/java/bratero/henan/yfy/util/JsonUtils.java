/*
 * Wraps one shared Gson instance for turning objects into JSON, parsing JSON into a class, and
 * checking whether a string parses to a JSON object.
 */
package bratero.henan.yfy.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

/**
 * json工具类
 */

public class JsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * @return null when json can't be read as clazz
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * 是否为json对象
     */
    public static boolean IsJSONObject(String json) {
        if (json == null) {
            return false;
        }
        try {
            // Only an object counts: a string that parses to an array or a primitive gives false,
            // as does malformed input.
            return new JsonParser().parse(json) instanceof JsonObject;
        } catch (JsonSyntaxException e) {
            return false;
        }
    }
}
