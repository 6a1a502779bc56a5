/*
 * Converts a BasePacket with op code 3 into a CounterCommand. A null packet or any other op code
 * gives null. A type-1 packet becomes a new command whose parameters come from the payload. Any
 * other type builds a CounterResponse and attaches it, with sequence number and status, to the
 * pending command or to a zero-valued placeholder.
 */
package parser;

import command.CounterCommand;

import handler.PacketHandler;

import helper.PacketUtils;

import protocol.packet.BasePacket;
import protocol.packet.CommandBase;

import param.CounterParam;

import response.CounterResponse;

import util.ByteUtils;

public class CounterParser implements PacketHandler {

    @Override
    public CommandBase handle(BasePacket basePacket, CommandBase oldCommand) {
        if (basePacket == null) {
            return null;
        }

        if (basePacket.getOpCode() != 3) {
            return null;
        }

        byte[] payload = basePacket.getParamData();
        CommandBase counterCommand = null;
        if (basePacket.getType() == 1) {
            int value = 0;
            byte interval = 0;
            // Request payload layout: bytes 0 to 3 are the value, read with ByteUtils.bytesToInt,
            // and byte 4 is an optional interval. A 4-byte payload sets only the value. Anything
            // shorter leaves both at 0.
            if (payload != null && payload.length >= 4) {
                byte[] valueBytes = new byte[4];
                System.arraycopy(payload, 0, valueBytes, 0, 4);
                value = ByteUtils.bytesToInt(valueBytes);
                if (payload.length >= 5) {
                    interval = payload[4];
                }
            }
            CounterParam param = new CounterParam(value);
            param.setInterval(interval);

            CounterCommand cmd = new CounterCommand(param);
            cmd.setOpCodeSn(basePacket.getOpCodeSn());
            counterCommand = cmd;
        } else {
            CounterResponse counter = new CounterResponse();
            // The response keeps the raw payload, and PacketUtils.fillCounterResponse then fills
            // its fields from the whole packet.
            counter.setData(payload);
            PacketUtils.fillCounterResponse(counter, basePacket);

            CounterCommand cmd = null;
            // The pending command is reused when it is a CounterCommand, so its original
            // parameters stay paired with the reply. Otherwise a placeholder with value 0 and
            // interval 0 is created.
            if (oldCommand instanceof CounterCommand) {
                cmd = (CounterCommand) oldCommand;
            } else {
                cmd = new CounterCommand(new CounterParam(0).setInterval((byte) 0));
            }
            cmd.setOpCodeSn(basePacket.getOpCodeSn());
            cmd.setStatus(basePacket.getStatus());
            cmd.setResponse(counter);
            counterCommand = cmd;
        }

        return counterCommand;
    }
}
