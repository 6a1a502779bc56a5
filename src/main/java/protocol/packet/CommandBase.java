/*
 * Generic command envelope pairing a parameter type P with a response type R. opCode, name and
 * type are fixed at construction; opCodeSn, status, param and response start at 0 or null and are
 * filled through setters that return this.
 */
package protocol.packet;

public class CommandBase<P extends BaseParameter, R extends CommonResponse> {
    private final int opCode;
    private final String name;
    private final int type;

    private int opCodeSn;
    private int status;
    private P param;
    private R response;

    public CommandBase(int opCode, String name) {
        this(opCode, name, 0);
    }

    /**
     * type defaults to 0 through the two-argument constructor; the subclasses here pass 1 for
     * ParamCommand, 2 for TypedCommand and 3 for ResponseCommand.
     */
    public CommandBase(int opCode, String name, int type) {
        this.opCode = opCode;
        this.name = name;
        this.type = type;
    }

    public int getOpCode() {
        return opCode;
    }

    public int getOpCodeSn() {
        return opCodeSn;
    }

    public P getParam() {
        return param;
    }

    public R getResponse() {
        return response;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    /**
     * Setters return the raw CommandBase type, so a chained call loses P and R.
     */
    public CommandBase setOpCodeSn(int opCodeSn) {
        this.opCodeSn = opCodeSn;
        return this;
    }

    public CommandBase setParam(P param) {
        this.param = param;
        return this;
    }

    public CommandBase setResponse(R response) {
        this.response = response;
        return this;
    }

    public CommandBase setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public String toString() {
        return "CommandBase{" +
                "OpCodeSn=" + opCodeSn +
                ", opCode=" + opCode +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", status=" + status +
                ", param=" + param +
                ", response=" + response +
                '}';
    }
}
