/*
 * Mutable packet record with int header fields and a parameter byte array; every setter returns
 * this so a packet can be filled in one chained expression, and toString renders the parameter
 * bytes through NumberUtil.bytesToString.
 */
package protocol.packet;

import protocol.util.NumberUtil;

public class BasePacket {
    private int type;
    private int hasResponse; //是否需要回复
    private int unused;
    private int opCode;
    /**
     * paramLen is set on its own and is neither derived from nor checked against paramData, so the
     * two can disagree unless both setters are called together.
     */
    private int paramLen;
    private int status;
    /**
     * Starts at -1 while the other int fields start at 0, so an unset sequence number differs from
     * a real sequence number of 0.
     */
    private int opCodeSn = -1;
    private int xmOpCode;
    private byte[] paramData;

    public int getHasResponse() {
        return hasResponse;
    }

    public int getOpCode() {
        return opCode;
    }

    public int getOpCodeSn() {
        return opCodeSn;
    }

    public byte[] getParamData() {
        return paramData;
    }

    public int getParamLen() {
        return paramLen;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getXmOpCode() {
        return xmOpCode;
    }

    public BasePacket setHasResponse(int hasResponse) {
        this.hasResponse = hasResponse;
        return this;
    }

    public BasePacket setOpCode(int opCode) {
        this.opCode = opCode;
        return this;
    }

    public BasePacket setOpCodeSn(int opCodeSn) {
        this.opCodeSn = opCodeSn;
        return this;
    }

    /**
     * The array is stored by reference; later changes to it show up in this packet.
     */
    public BasePacket setParamData(byte[] paramData) {
        this.paramData = paramData;
        return this;
    }

    public BasePacket setParamLen(int paramLen) {
        this.paramLen = paramLen;
        return this;
    }

    public BasePacket setStatus(int status) {
        this.status = status;
        return this;
    }

    public BasePacket setType(int type) {
        this.type = type;
        return this;
    }

    public BasePacket setXmOpCode(int xmOpCode) {
        this.xmOpCode = xmOpCode;
        return this;
    }

    @Override
    public String toString() {
        return "BasePacket{" +
                "type=" + type +
                ", hasResponse=" + hasResponse +
                ", unused=" + unused +
                ", opCode=" + opCode +
                ", paramLen=" + paramLen +
                ", status=" + status +
                ", opCodeSn=" + opCodeSn +
                ", xmOpCode=" + xmOpCode +
                ", paramData=" + NumberUtil.bytesToString(paramData) +
                '}';
    }
}
