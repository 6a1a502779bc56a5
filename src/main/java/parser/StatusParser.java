/*
 * Converts a BasePacket with op code 1 into a status command. A null packet or another op code
 * gives null. A type-1 packet becomes a StatusNotifyCommand when it expects no response, and a
 * StatusCommand otherwise, both built from the raw param data and xm op code. Any other type wraps
 * the payload in a CommonResponse and attaches it, with sequence number and status, to a
 * StatusCommand.
 */
package parser;

import command.StatusCommand;
import command.StatusNotifyCommand;

import handler.PacketHandler;

import protocol.packet.BasePacket;
import protocol.packet.BaseParameter;
import protocol.packet.CommandBase;
import protocol.packet.CommonResponse;

import param.StatusParam;

public class StatusParser implements PacketHandler {

    @Override
    public CommandBase handle(BasePacket basePacket, CommandBase oldCommand) {
        if (basePacket == null) {
            return null;
        }

        if (basePacket.getOpCode() != 1) {
            return null;
        }

        CommandBase statusCommand = null;
        if (basePacket.getType() == 1) {
            // The param data goes into StatusParam undecoded. The casts below depend on
            // setXmOpCode returning that same StatusParam.
            BaseParameter parameter = new StatusParam(basePacket.getParamData()).setXmOpCode(basePacket.getXmOpCode());
            // hasResponse 0 selects the notify variant; any other value selects StatusCommand.
            if (basePacket.getHasResponse() == 0) {
                statusCommand = new StatusNotifyCommand((StatusParam) parameter);
            } else {
                statusCommand = new StatusCommand((StatusParam) parameter);
            }

            statusCommand.setOpCodeSn(basePacket.getOpCodeSn());
        } else {
            CommonResponse response = new CommonResponse();
            response.setData(basePacket.getParamData());
            response.setXmOpCode(basePacket.getXmOpCode());
            StatusCommand cmd;
            // The pending command is reused only if it is a StatusCommand. Otherwise a placeholder
            // with an empty StatusParam is created.
            if (oldCommand instanceof StatusCommand) {
                cmd = (StatusCommand) oldCommand;
            } else {
                cmd = new StatusCommand(new StatusParam(new byte[0]));
            }
            cmd.setOpCodeSn(basePacket.getOpCodeSn());
            cmd.setStatus(basePacket.getStatus());
            cmd.setResponse(response);
            statusCommand = cmd;
        }
        return statusCommand;
    }
}
