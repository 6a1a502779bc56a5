/*
 * Converts a BasePacket with op code 6 into a ShortPacketCommand. A null packet or another op code
 * gives null. A type-1 packet becomes a new command without parameters. Any other type wraps the
 * raw payload in a CommonResponse and attaches it, with sequence number and status, to the pending
 * command or to a new one.
 */
package parser;

import command.ShortPacketCommand;

import handler.PacketHandler;

import protocol.packet.BasePacket;
import protocol.packet.CommandBase;
import protocol.packet.CommonResponse;

public class ShortPacketParser implements PacketHandler {

    @Override
    public CommandBase handle(BasePacket basePacket, CommandBase oldCommand) {
        if (basePacket == null) {
            return null;
        }

        if (basePacket.getOpCode() != 6) {
            return null;
        }

        byte[] payload = basePacket.getParamData();
        CommandBase shortPacketCommand = null;
        // The request carries no decoded parameters; only the sequence number is copied.
        if (basePacket.getType() == 1) {
            ShortPacketCommand cmd = new ShortPacketCommand();
            cmd.setOpCodeSn(basePacket.getOpCodeSn());
            shortPacketCommand = cmd;
        } else {
            CommonResponse response = new CommonResponse();
            response.setData(payload);
            ShortPacketCommand cmd = null;
            // The pending command is reused when it is a ShortPacketCommand. Otherwise a new one
            // is made to carry the reply.
            if (oldCommand instanceof ShortPacketCommand) {
                cmd = (ShortPacketCommand) oldCommand;
            } else {
                cmd = new ShortPacketCommand();
            }
            cmd.setOpCodeSn(basePacket.getOpCodeSn());
            cmd.setStatus(basePacket.getStatus());
            cmd.setResponse(response);
            shortPacketCommand = cmd;
        }

        return shortPacketCommand;
    }
}
