/*
 * Converts media packets with op codes 194, 195 and 196 into read, notify and write command
 * messages. A null packet or any other op code gives null. A type-1 packet becomes a new message
 * whose command is built from the packet. Any other type is a reply: only 195 and 196 are decoded,
 * and each attaches its response, with sequence number and status, to the pending message of the
 * matching class or to a fresh one.
 */
package parser;

import handler.PacketHandler;

import helper.PacketUtils;

import media.NotifyCommand;
import media.ReadCommand;
import media.WriteCommand;

import protocol.message.NotifyCommandMessage;
import protocol.message.ReadCommandMessage;
import protocol.message.WriteCommandMessage;

import protocol.packet.BasePacket;
import protocol.packet.CommandBase;
import protocol.packet.CommonResponse;

import response.MessageResponse;

import util.ByteUtils;

public class MediaCommandParser implements PacketHandler {

    @Override
    public CommandBase handle(BasePacket basePacket, CommandBase oldCommand) {
        if (basePacket == null) {
            return null;
        }

        int opCode = basePacket.getOpCode();
        if (opCode != 194 && opCode != 195
                && opCode != 196) {
            return null;
        }

        CommandBase commandBase = null;
        byte[] payload = basePacket.getParamData();
        // For requests, 194 reads its fields through PacketUtils, while 195 and 196 take a single
        // parameter from payload byte 0.
        if (basePacket.getType() == 1) {
            switch (opCode) {
                case 194:
                    ReadCommand readCommand = new ReadCommand();
                    // ReadCommand is filled by PacketUtils.fillReadCommand from the whole packet,
                    // not from the payload here.
                    PacketUtils.fillReadCommand(readCommand, basePacket);
                    ReadCommandMessage readCommandMessage = new ReadCommandMessage(readCommand);
                    readCommandMessage.setOpCodeSn(basePacket.getOpCodeSn());
                    commandBase = readCommandMessage;
                    break;

                case 195:
                    // A missing first byte leaves the notify parameter at 0.
                    int notifyParam = 0;
                    if (payload != null && payload.length > 0) {
                        notifyParam = ByteUtils.byteToInt(payload[0]);
                    }
                    NotifyCommand notifyCommand = new NotifyCommand(notifyParam);
                    NotifyCommandMessage notityCommandMessage = new NotifyCommandMessage(notifyCommand);
                    notityCommandMessage.setOpCodeSn(basePacket.getOpCodeSn());
                    commandBase = notityCommandMessage;
                    break;

                case 196:
                    // Same single-byte rule as the notify case: byte 0, or 0 when the payload is
                    // empty.
                    int writeParam = 0;
                    if (payload != null && payload.length > 0) {
                        writeParam = ByteUtils.byteToInt(payload[0]);
                    }
                    WriteCommand writeCommand = new WriteCommand(writeParam);
                    WriteCommandMessage writeCommandMessage = new WriteCommandMessage(writeCommand);
                    writeCommandMessage.setOpCodeSn(basePacket.getOpCodeSn());
                    commandBase = writeCommandMessage;
                    break;

                default:
                    break;
            }
        } else {
            // A reply to 194 matches neither branch, so commandBase stays null and the method
            // returns null.
            if (opCode == 195) {
                // The media device defaults to -1 when there is no first byte. Request parameters
                // default to 0 instead.
                int mediaDevice = -1;
                if (payload != null && payload.length > 0) {
                    mediaDevice = ByteUtils.byteToInt(payload[0]);
                }
                MessageResponse messageResponse = new MessageResponse(mediaDevice);
                messageResponse.setData(payload);

                NotifyCommandMessage notifyCommandMsg = null;
                // The pending message is reused if it is a NotifyCommandMessage. Otherwise a
                // placeholder with notify parameter 0 is made.
                if (oldCommand instanceof NotifyCommandMessage) {
                    notifyCommandMsg = (NotifyCommandMessage) oldCommand;
                } else {
                    notifyCommandMsg = new NotifyCommandMessage(new NotifyCommand(0));
                }

                notifyCommandMsg.setOpCodeSn(basePacket.getOpCodeSn());
                notifyCommandMsg.setStatus(basePacket.getStatus());
                notifyCommandMsg.setResponse(messageResponse);
                commandBase = notifyCommandMsg;
            } else if (opCode == 196) {
                // A write reply is not decoded; the CommonResponse only holds the raw payload.
                CommonResponse commonResponse = new CommonResponse();
                commonResponse.setData(payload);
                WriteCommandMessage writeCommand = null;
                // The pending WriteCommandMessage is reused when present. Otherwise a placeholder
                // with write parameter 0 is made.
                if (oldCommand instanceof WriteCommandMessage) {
                    writeCommand = (WriteCommandMessage) oldCommand;
                } else {
                    writeCommand = new WriteCommandMessage(new WriteCommand(0));
                }
                writeCommand.setOpCodeSn(basePacket.getOpCodeSn());
                writeCommand.setStatus(basePacket.getStatus());
                writeCommand.setResponse(commonResponse);
                commandBase = writeCommand;
            }
        }
        return commandBase;
    }
}
