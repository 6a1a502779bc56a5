/*
 * Mutable holder for one byte array, stored and returned by reference without copying.
 */
package protocol.packet;

public class BaseData {
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
