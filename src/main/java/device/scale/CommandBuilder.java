/*
 * Assembles byte frames for the scale. Each frame is a command byte, the total frame length, the
 * payload bytes, and a final checksum equal to the low eight bits of the sum of every earlier
 * byte. The setting, user-info and time helpers build on buildTwoByteCommand: user values are
 * clamped, and time is encoded as seconds since BaseTime.
 */
package device.scale;

import ble.uuid.BaseTime;

import com.dravanex.scale.model.BleUser;

public class CommandBuilder {
    public static byte[] buildCommand(int commandId, int... params) {
        // Length is params + 3 for command, length and checksum. For example, buildCommand(5, 1,
        // 2) gives 05 05 01 02 0D, since 5 + 5 + 1 + 2 = 13.
        byte[] command = new byte[(params.length + 3)];

        command[0] = (byte) commandId;
        command[1] = (byte) command.length;

        for (int i = 0; i < params.length; i++) {
            command[i + 2] = (byte) params[i];
        }

        for (int i = 0; i < command.length - 1; i++) {
            // The loop stops before the last slot, so the checksum excludes itself, and byte
            // addition wraps, keeping the sum modulo 256.
            command[command.length - 1] += command[i];
        }
        return command;
    }

    public static byte[] buildTwoByteCommand(int command, int param1, int... params) {
        byte[] commandInfo = new byte[(params.length + 4)];

        commandInfo[0] = (byte) command;
        commandInfo[1] = (byte) commandInfo.length;
        commandInfo[2] = (byte) param1;

        for (int i = 0; i < params.length; i++) {
            commandInfo[i + 3] = (byte) params[i];
        }

        for (int i = 0; i < commandInfo.length - 1; i++) {
            commandInfo[commandInfo.length - 1] += commandInfo[i];
        }
        return commandInfo;
    }

    /**
     * Produces the same frame layout as buildTwoByteCommand: command, length, param1, params,
     * checksum.
     */
    public static byte[] buildUserCommand(int commandId, int param1, int... params) {
        byte[] commandInfo = new byte[(params.length + 4)];
        commandInfo[0] = (byte) commandId;
        commandInfo[1] = (byte) commandInfo.length;
        commandInfo[2] = (byte) param1;

        for (int i = 0; i < params.length; i++) {
            commandInfo[i + 3] = (byte) params[i];
        }

        for (int i = 0; i < commandInfo.length - 1; i++) {
            commandInfo[commandInfo.length - 1] += commandInfo[i];
        }

        return commandInfo;
    }

    public static byte[] buildSetting(int param1, int param2) {
        // Command 31 with param1 and param2 gives a five-byte frame.
        return CommandBuilder.buildTwoByteCommand(31, param1, param2);
    }

    public static byte[] buildUserInfo(int command, int param1, BleUser user) {
        int height = user.getHeight();
        // Height is clamped to 60..220 and age to 6..80, so out-of-range profiles still fit one
        // byte each. Gender and a fixed 1 follow them in the payload.
        if (height < 60) {
            height = 60;
        } else if (height > 220) {
            height = 220;
        }
        int age = user.a();
        if (age < 6) {
            age = 6;
        } else if (age > 80) {
            age = 80;
        }

        int gender = user.l();
        return CommandBuilder.buildTwoByteCommand(command, param1, height, age, gender, 1);
    }

    public static byte[] buildTime(int param, long currentTimeMillis) {
        return CommandBuilder.buildTwoByteCommand(32, param, timeBytes(currentTimeMillis));
    }

    public static int[] timeBytes(long timeMillis) {
        // Counts seconds since BaseTime and splits them least significant byte first, so 258
        // seconds gives 2, 1, 0, 0.
        long time = timeMillis / 1000 - BaseTime.getBaseTimeSeconds();
        int[] timeBytes = new int[4];
        for (int i = 0; i < timeBytes.length; i++) {
            timeBytes[i] = (int) (time >> (i * 8)) & 0xFF;
        }
        return timeBytes;
    }
}
