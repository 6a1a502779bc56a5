/*
 * Converts a BasePacket with op code 11 into a LevelCommand. A null packet or another op code
 * gives null. A type-1 packet carries left and right levels in its first two bytes. Any other type
 * builds a LevelResponse from the first byte and attaches it, with sequence number and status, to
 * the pending command or to a zero-level placeholder.
 */
package parser;

import command.LevelCommand;

import handler.PacketHandler;

import protocol.packet.BasePacket;
import protocol.packet.CommandBase;

import param.LevelParam;

import response.LevelResponse;

import util.ByteUtils;

public class LevelParser implements PacketHandler {

    @Override
    public CommandBase handle(BasePacket basePacket, CommandBase oldCommand) {
        if (basePacket == null) {
            return null;
        }

        if (basePacket.getOpCode() != 11) {
            return null;
        }

        byte[] payload = basePacket.getParamData();
        CommandBase levelCommand = null;
        if (basePacket.getType() == 1) {
            int leftLevel = 0;
            int rightLevel = 0;
            // Byte 0 is the left level and byte 1 the right level, each converted with
            // ByteUtils.byteToInt. A missing byte leaves its level at 0, so a 1-byte payload sets
            // only the left level.
            if (payload != null && payload.length > 0) {
                leftLevel = ByteUtils.byteToInt(payload[0]);
                if (payload.length > 1) {
                    rightLevel = ByteUtils.byteToInt(payload[1]);
                }
            }
            LevelParam levelParam = new LevelParam(leftLevel, rightLevel);
            LevelCommand cmd = new LevelCommand(levelParam);
            cmd.setOpCodeSn(basePacket.getOpCodeSn());
            levelCommand = cmd;
        } else {
            LevelResponse level = new LevelResponse();
            level.setData(payload);
            // Only the first byte feeds the response level. A null or empty payload leaves the
            // level at whatever LevelResponse starts with.
            if (payload != null && payload.length >= 1) {
                level.setLevel(ByteUtils.byteToInt(payload[0]));
            }
            LevelCommand cmd = null;
            // The pending command is reused when it is a LevelCommand. Otherwise a placeholder
            // with levels 0 and 0 carries the response.
            if (oldCommand instanceof LevelCommand) {
                cmd = (LevelCommand) oldCommand;
            } else {
                cmd = new LevelCommand(new LevelParam(0, 0));
            }
            cmd.setOpCodeSn(basePacket.getOpCodeSn());
            cmd.setStatus(basePacket.getStatus());
            cmd.setResponse(level);
            levelCommand = cmd;
        }
        return levelCommand;
    }
}
