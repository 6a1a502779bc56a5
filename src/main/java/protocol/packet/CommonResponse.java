/*
 * Response payload adding an xmOpCode, -1 until set, to the byte array from BaseData; toString
 * shows only xmOpCode, not the bytes.
 */
package protocol.packet;

public class CommonResponse extends BaseData {
    private int xmOpCode = -1;

    public int getXmOpCode() {
        return xmOpCode;
    }

    public void setXmOpCode(int xmOpCode) {
        this.xmOpCode = xmOpCode;
    }

    @Override
    public String toString() {
        return "CommonResponse{" +
                "xmOpCode=" + xmOpCode +
                '}';
    }
}
