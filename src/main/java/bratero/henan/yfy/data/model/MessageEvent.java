/*
 * Holds an int type and an optional string. The one-argument constructor leaves path null, and
 * both fields stay public and mutable.
 */
package bratero.henan.yfy.data.model;

/**
 * EventBus message: type says what happened, path carries an optional value (url, channel id).
 */
public class MessageEvent {
    public int type;
    public String path;

    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, String path) {
        this.type = type;
        this.path = path;
    }
}
