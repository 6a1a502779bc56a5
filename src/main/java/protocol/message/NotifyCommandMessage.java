/*
 * Wraps a NotifyCommand in a TypedCommand that expects a MessageResponse, passing 195 and this
 * class's simple name to the superclass.
 */
package protocol.message;

import commands.NotifyCommand;

import responses.MessageResponse;

import protocol.packet.TypedCommand;

public class NotifyCommandMessage extends TypedCommand<NotifyCommand, MessageResponse> {

    public NotifyCommandMessage(NotifyCommand packet) {
        super(195, NotifyCommandMessage.class.getSimpleName(), packet);
    }
}
