/*
 * Callback receiving a loaded value of type T and a message.
 */
package bratero.henan.yfy.data.intercept;

public interface AsyncDataLoadListener<T> {
    void onDataLoaded(T data, String msg);
}
