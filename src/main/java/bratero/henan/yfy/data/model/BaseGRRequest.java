/*
 * Generic reply holding a payload of type T and status code text.
 */
package bratero.henan.yfy.data.model;

public class BaseGRRequest<T> {
    public T data;
    public String statusCode;
}
