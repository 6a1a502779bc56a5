/*
 * Converts a BasePacket with op code 255 into a DataCommand that carries an opaque payload
 * together with the packet's xm op code. A null packet or another op code gives null. A type-1
 * packet becomes a new command wrapping the payload. Any other type builds a DataResponse and
 * attaches it, with sequence number and status, to the pending command or to an empty placeholder.
 */
package parser;

import command.DataCommand;

import handler.PacketHandler;

import protocol.packet.BasePacket;
import protocol.packet.CommandBase;

import param.DataParam;

import response.DataResponse;

import java.io.ByteArrayOutputStream;

public class DataPacketParser implements PacketHandler {

    @Override
    public CommandBase handle(BasePacket basePacket, CommandBase oldCommand) {
        if (basePacket == null) {
            return null;
        }

        if (basePacket.getOpCode() != 255) {
            return null;
        }

        byte[] payload = basePacket.getParamData();
        // The command kind given to DataCommand is 2 when the packet's hasResponse flag is 1, and
        // 1 otherwise.
        int type = 1;
        if (basePacket.getHasResponse() == 1) {
            type = 2;
        }
        CommandBase dataCmd = null;
        if (basePacket.getType() == 1) {
            // A null or empty payload is replaced by an empty array, so DataParam is never built
            // with null.
            if (payload == null || payload.length <= 0) {
                payload = new byte[0];
            }
            DataParam dataParam = new DataParam(payload);
            dataParam.setXmOpCode(basePacket.getXmOpCode());
            CommandBase<DataParam, DataResponse> cmd = new DataCommand(type, dataParam);
            dataCmd = cmd;
            cmd.setOpCodeSn(basePacket.getOpCodeSn());
        } else {
            DataResponse dataRsp = new DataResponse();
            // data is the xm op code as one leading byte followed by the raw payload, while
            // payload keeps the bytes alone. For example, xm op code 7 and payload {1, 2} give
            // data {7, 1, 2}. A null payload throws inside write and is caught, which leaves data
            // as just the op-code byte.
            ByteArrayOutputStream bstream = new ByteArrayOutputStream();
            bstream.write(basePacket.getXmOpCode());
            try {
                bstream.write(payload);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dataRsp.setData(bstream.toByteArray());
            dataRsp.setPayload(payload);
            dataRsp.setXmOpCode(basePacket.getXmOpCode());

            CommandBase cmd;
            // The pending DataCommand is reused if there is one. Otherwise the placeholder gets
            // the kind computed above and an empty parameter.
            if (oldCommand instanceof DataCommand) {
                cmd = (DataCommand) oldCommand;
            } else {
                cmd = new DataCommand(type, new DataParam(new byte[0]));
            }
            cmd.setOpCodeSn(basePacket.getOpCodeSn());
            cmd.setStatus(basePacket.getStatus());
            cmd.setResponse(dataRsp);
            dataCmd = cmd;
        }
        return dataCmd;
    }
}
