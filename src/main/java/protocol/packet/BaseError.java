/*
 * Error value carrying code, subCode and message fixed at construction, plus an opCode settable
 * afterwards through a chaining setter; toString prints all four fields.
 */
package protocol.packet;

public class BaseError {
    private final int code;
    private final int subCode;
    private final String message;

    private int opCode;

    public BaseError(int code, int subCode, String message) {
        this.code = code;
        this.subCode = subCode;
        this.message = message;
    }

    /**
     * subCode repeats code here, so new BaseError(5, "msg") has code 5 and subCode 5.
     */
    public BaseError(int code, String message) {
        this(code, code, message);
    }

    public int getCode() {
        return code;
    }

    public BaseError setOpCode(int opCode) {
        this.opCode = opCode;
        return this;
    }

    @Override
    public String toString() {
        return "BaseError{" +
                "code=" + code +
                ", subCode=" + subCode +
                ", opCode=" + opCode +
                ", message='" + message + '\'' +
                '}';
    }
}
