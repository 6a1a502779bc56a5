/*
 * Converts a BasePacket with op code 2 into a TimeCommand. A null packet or another op code gives
 * null. A type-1 packet becomes a new command without parameters. Any other type decodes a 4-byte
 * time into a TimeResponse and attaches it, with sequence number and status, to the pending
 * command or to a new one.
 */
package parser;

import command.TimeCommand;

import handler.PacketHandler;

import protocol.packet.BasePacket;
import protocol.packet.CommandBase;

import response.TimeResponse;

import util.ByteUtils;

public class TimeParser implements PacketHandler {

    @Override
    public CommandBase handle(BasePacket basePacket, CommandBase oldCommand) {
        if (basePacket == null) {
            return null;
        }

        if (basePacket.getOpCode() != 2) {
            return null;
        }

        byte[] payload = basePacket.getParamData();
        CommandBase timeCommand = null;
        if (basePacket.getType() == 1) {
            // A time request carries no decoded parameters.
            TimeCommand cmd = new TimeCommand();
            cmd.setOpCodeSn(basePacket.getOpCodeSn());
            timeCommand = cmd;
        } else {
            TimeResponse time = new TimeResponse();
            time.setData(payload);
            // Bytes 0 to 3 form the time through ByteUtils.bytesToInt. Extra bytes are ignored,
            // and a payload under 4 bytes leaves the time unset while data still keeps the raw
            // bytes.
            if (payload != null && payload.length >= 4) {
                byte[] data = new byte[4];
                System.arraycopy(payload, 0, data, 0, 4);
                int timeValue = ByteUtils.bytesToInt(data);
                time.setTime(timeValue);
            }

            TimeCommand cmd = null;
            // The pending TimeCommand is reused when present, so the reply stays tied to it.
            if (oldCommand instanceof TimeCommand) {
                cmd = (TimeCommand) oldCommand;
            } else {
                cmd = new TimeCommand();
            }
            cmd.setOpCodeSn(basePacket.getOpCodeSn());
            cmd.setStatus(basePacket.getStatus());
            cmd.setResponse(time);
            timeCommand = cmd;
        }

        return timeCommand;
    }
}
