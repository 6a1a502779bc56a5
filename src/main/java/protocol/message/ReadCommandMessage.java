/*
 * Wraps a ReadCommand in a ParamCommand, passing 194 and this class's simple name.
 */
package protocol.message;

import commands.ReadCommand;

import protocol.packet.ParamCommand;

public class ReadCommandMessage extends ParamCommand<ReadCommand> {

    public ReadCommandMessage(ReadCommand command) {
        super(194, ReadCommandMessage.class.getSimpleName(), command);
    }
}
