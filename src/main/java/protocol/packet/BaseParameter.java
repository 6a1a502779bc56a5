/*
 * Command parameter that serializes to bytes: toBytes emits an optional one-byte xmOpCode followed
 * by paramData.
 */
package protocol.packet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BaseParameter {
    private int xmOpCode = -1;
    private byte[] paramData;

    public byte[] toBytes() {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // -1 means no opcode byte; ByteArrayOutputStream.write(int) keeps only the low 8 bits, so
        // an xmOpCode of 300 is written as 44.
        if (xmOpCode != -1) os.write(xmOpCode);
        if (paramData != null && paramData.length > 0) {
            // The catch exists because write(byte[]) declares IOException; null or empty paramData
            // adds nothing to the output.
            try {
                os.write(paramData);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return os.toByteArray();
    }

    public int getXmOpCode() {
        return xmOpCode;
    }

    public BaseParameter setParamData(byte[] paramData) {
        this.paramData = paramData;
        return this;
    }

    public BaseParameter setXmOpCode(int xmOpCode) {
        this.xmOpCode = xmOpCode;
        return this;
    }

    @Override
    public String toString() {
        return "BaseParameter{" +
                "xmOpCode=" + xmOpCode + "}";
    }
}
