/*
 * Wraps a WriteCommand in a TypedCommand with CommonResponse as reply type, passing 196 and the
 * simple class name.
 */
package protocol.message;

import commands.WriteCommand;

import protocol.packet.CommonResponse;
import protocol.packet.TypedCommand;

public class WriteCommandMessage extends TypedCommand<WriteCommand, CommonResponse> {

    public WriteCommandMessage(WriteCommand packet) {
        super(196, WriteCommandMessage.class.getSimpleName(), packet);
    }
}
