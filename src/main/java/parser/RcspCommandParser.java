/*
 * Turns any BasePacket into a generic command, with no op-code filter. It picks one of three
 * command classes from whether the packet is a request, expects a response and carries parameters.
 * A reply with no pending command is logged in hex and dropped. Any other reply takes its kind
 * from the pending command's type and gets a CommonResponse holding its payload and xm op code.
 * Every command that is returned carries the packet's sequence number and status.
 */
package parser;

import handler.PacketHandler;

import helper.PacketUtils;

import protocol.packet.BasePacket;
import protocol.packet.BaseParameter;
import protocol.packet.CommandBase;
import protocol.packet.CommonResponse;
import protocol.packet.ParamCommand;
import protocol.packet.ResponseCommand;
import protocol.packet.TypedCommand;

import util.ByteUtils;
import util.LogUtil;

public class RcspCommandParser implements PacketHandler {

    private static final String TAG = "RcspCmdHandler";

    @Override
    public CommandBase handle(BasePacket basePacket, CommandBase oldCommand) {
        // basePacket must be non-null, because it is read immediately without a check.
        CommandBase command = null;
        int type = basePacket.getType();
        boolean hasResponse = basePacket.getHasResponse() == 1;
        boolean hasParams = basePacket.getParamData() != null && basePacket.getParamData().length > 0;
        boolean isRequest = type == 1;

        // Request kind: 1 = params only, 2 = expects a response, 3 = expects a response and has params
        int typeDetail = hasParams ? 1 : 0;
        // Worked cases for a request. With hasResponse 1 and parameters the kind is 3. With
        // hasResponse 1 and an empty payload it is 2. With hasResponse 0 it is 1 when there are
        // parameters and 0 when there are none.
        if (isRequest) {
            if (hasResponse) {
                typeDetail = hasParams ? 3 : 2;
            }
        } else {
            // A reply with nothing pending cannot be matched, so the whole packet is logged as hex
            // and null is returned.
            if (oldCommand == null) {
                byte[] packetData = PacketUtils.packetToBytes(basePacket);
                LogUtil.log(TAG, " unknown data ::::::: " + ByteUtils.toHex(packetData));
                return null;
            } else {
                // A reply reuses the kind recorded on the pending command, so it is decoded along
                // the same path as its request.
                typeDetail = oldCommand.getType();
            }
        }

        switch (typeDetail) {
            case 1:
                BaseParameter param = new BaseParameter();
                param.setXmOpCode(basePacket.getXmOpCode());
                param.setParamData(basePacket.getParamData());
                ParamCommand paramCommand = new ParamCommand(basePacket.getOpCode(), ParamCommand.class.getSimpleName(), param);
                command = paramCommand;
                break;


            // For a request, the kind-2 command keeps the packet's own param data. For a reply,
            // the parameter bytes are rebuilt from the pending command's param, and the reply
            // payload goes into a CommonResponse.
            case 2:
                BaseParameter p2 = new BaseParameter();
                p2.setXmOpCode(basePacket.getXmOpCode());
                TypedCommand typedCommand = null;
                if (isRequest) {
                    p2.setParamData(basePacket.getParamData());
                    typedCommand = new TypedCommand(basePacket.getOpCode(), TypedCommand.class.getSimpleName(), p2);
                } else {
                    if (oldCommand.getParam() != null) {
                        p2.setParamData(oldCommand.getParam().toBytes());
                    }
                    typedCommand = new TypedCommand(basePacket.getOpCode(), TypedCommand.class.getSimpleName(), p2);
                    CommonResponse response = new CommonResponse();
                    response.setData(basePacket.getParamData());
                    response.setXmOpCode(basePacket.getXmOpCode());
                    typedCommand.setResponse(response);
                }
                command = typedCommand;
                break;

            case 3:
                // ResponseCommand is built without a BaseParameter, so a kind-3 request keeps no
                // param data here. Only a reply gets a CommonResponse attached.
                ResponseCommand responseCommand = new ResponseCommand(basePacket.getOpCode(), ResponseCommand.class.getSimpleName());
                if (!isRequest) {
                    CommonResponse response = new CommonResponse();
                    response.setData(basePacket.getParamData());
                    response.setXmOpCode(basePacket.getXmOpCode());
                    responseCommand.setResponse(response);
                }

                command = responseCommand;
                break;

            default:
                // Kind 0, and any other value taken from a pending command, yields a bare
                // CommandBase. It returns here directly because it sets sequence number and status
                // itself.
                CommandBase commandBase = new CommandBase(basePacket.getOpCode(), CommandBase.class.getSimpleName());
                commandBase.setOpCodeSn(basePacket.getOpCodeSn());
                commandBase.setStatus(basePacket.getStatus());
                return commandBase;
        }
        // This shared tail stamps sequence number and status on every kind-1, kind-2 and kind-3
        // command.
        command.setOpCodeSn(basePacket.getOpCodeSn());
        command.setStatus(basePacket.getStatus());
        return command;
    }
}
