/*
 * Command of type 2 fixing its parameter at construction and typing its response as R.
 */
package protocol.packet;

public class TypedCommand<P extends BaseParameter, R extends CommonResponse> extends CommandBase<P, R> {

    public TypedCommand(int opCode, String name, P param) {
        super(opCode, name, 2);
        setParam(param);
    }
}
