/*
 * Converts a BasePacket with op code 212 into a VersionInfoCommand. A null packet or another op
 * code gives null. A type-1 packet becomes a new command without parameters. Any other type reads
 * a fixed 32-byte version name into a VersionInfoResponse and attaches it, with sequence number
 * and status, to the pending command or to a new one.
 */
package parser;

import command.VersionInfoCommand;

import handler.PacketHandler;

import protocol.packet.BasePacket;
import protocol.packet.CommandBase;

import response.VersionInfoResponse;

public class VersionInfoParser implements PacketHandler {

    @Override
    public CommandBase handle(BasePacket basePacket, CommandBase oldCommand) {
        if (basePacket == null) {
            return null;
        }

        if (basePacket.getOpCode() != 212) {
            return null;
        }

        byte[] payload = basePacket.getParamData();
        CommandBase versionInfoCommand = null;
        if (basePacket.getType() == 1) {
            VersionInfoCommand cmd = new VersionInfoCommand();
            cmd.setOpCodeSn(basePacket.getOpCodeSn());
            versionInfoCommand = cmd;
        } else {
            VersionInfoResponse versionInfo = null;
            String versionName = "";
            // The name is the first 32 bytes decoded with the platform default charset, and
            // nothing is trimmed, so padding bytes stay in the string. Bytes after the 32nd are
            // ignored. Fewer than 32 bytes leave the name as the initial empty string.
            if (payload != null && payload.length >= 32) {
                try {
                    versionName = new String(payload, 0, 32);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                versionInfo = new VersionInfoResponse(versionName);
            } else {
                versionInfo = new VersionInfoResponse(versionName);
            }
            versionInfo.setData(payload);

            VersionInfoCommand cmd = null;
            // The pending VersionInfoCommand is reused when present. Otherwise a new command
            // carries the reply.
            if (oldCommand instanceof VersionInfoCommand) {
                cmd = (VersionInfoCommand) oldCommand;
            } else {
                cmd = new VersionInfoCommand();
            }

            cmd.setOpCodeSn(basePacket.getOpCodeSn());
            cmd.setResponse(versionInfo);
            cmd.setStatus(basePacket.getStatus());
            versionInfoCommand = cmd;
        }

        return versionInfoCommand;
    }
}
