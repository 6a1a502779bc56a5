/*
 * Command of type 1 that takes a parameter and expects a CommonResponse.
 */
package protocol.packet;

public class ParamCommand<P extends BaseParameter> extends CommandBase<P, CommonResponse> {

    public ParamCommand(int opCode, String name, P param) {
        super(opCode, name, 1);
        setParam(param);
    }
}
