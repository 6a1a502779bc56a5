/*
 * Command of type 3 whose param stays null until set; R types its response.
 */
package protocol.packet;

public class ResponseCommand<R extends CommonResponse> extends CommandBase<BaseParameter, R> {

    public ResponseCommand(int opCode, String name) {
        super(opCode, name, 3);
    }
}
