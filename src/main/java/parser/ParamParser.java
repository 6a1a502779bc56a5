/*
 * Converts a BasePacket with op code 209 into a CurrentParamCommand that carries a single two-byte
 * value. A null packet or another op code gives null. A type-1 packet becomes a new command with
 * the value from the payload. Any other type builds a CurrentParamResponse and attaches it, with
 * sequence number and status, to the pending command or to a placeholder.
 */
package parser;

import command.CurrentParamCommand;

import handler.PacketHandler;

import protocol.packet.BasePacket;
import protocol.packet.CommandBase;

import param.CurrentParam;

import response.CurrentParamResponse;

import util.ByteUtils;

public class ParamParser implements PacketHandler {

    @Override
    public CommandBase handle(BasePacket basePacket, CommandBase oldCommand) {
        if (basePacket == null) {
            return null;
        }

        if (basePacket.getOpCode() != 209) {
            return null;
        }

        byte[] payload = basePacket.getParamData();
        CommandBase paramCommand = null;
        if (basePacket.getType() == 1) {
            CurrentParam bParam = null;
            // The value is bytes 0 and 1 combined with ByteUtils.twoBytesToInt. With fewer than 2
            // bytes the parameter falls back to 530.
            if (payload != null && payload.length >= 2) {
                int value = ByteUtils.twoBytesToInt(payload[0], payload[1]);
                bParam = new CurrentParam(value);
            } else {
                bParam = new CurrentParam(530);
            }

            CurrentParamCommand cmd = new CurrentParamCommand(bParam);
            cmd.setOpCodeSn(basePacket.getOpCodeSn());
            paramCommand = cmd;
        } else {
            // The response starts at the same 530 fallback and is overwritten only when at least 2
            // payload bytes are present.
            CurrentParamResponse bResp = new CurrentParamResponse(530);
            bResp.setData(payload);
            if (payload != null && payload.length >= 2) {
                int value = ByteUtils.twoBytesToInt(payload[0], payload[1]);
                bResp.setValue(value);
            }

            CurrentParamCommand cmd = null;
            // The pending command is reused if it is a CurrentParamCommand. Otherwise a
            // placeholder with the 530 fallback is created.
            if (oldCommand instanceof CurrentParamCommand) {
                cmd = (CurrentParamCommand) oldCommand;
            } else {
                cmd = new CurrentParamCommand(new CurrentParam(530));
            }
            cmd.setOpCodeSn(basePacket.getOpCodeSn());
            cmd.setStatus(basePacket.getStatus());
            cmd.setResponse(bResp);
            paramCommand = cmd;
        }

        return paramCommand;
    }
}
