/*
 * Callback pair reporting connection and disconnection.
 */
package device.scale;

public interface ScaleCallbackA {
    /**
     * 连接成功
     */
    void onConnected();

    /**
     * 连接断开
     */
    void onDisconnected();
}
