// Stand-in for the RIST band's command encoder (a device that can't be had here). Each command is
// a 16-byte packet: the command code first (the code the band echoes in its reply, see
// BluetoothLeService.handleCommand), its fields after it, and the low byte of the sum of the first
// fifteen bytes last.
package rist;

import java.nio.charset.StandardCharsets;

public final class BleCommandBuilder {

    private static final int PACKET_SIZE = 16;

    private BleCommandBuilder() {
    }

    /** A command that carries no fields, e.g. 65 to read the band's time. */
    public static byte[] buildCommand(byte command) {
        return withChecksum(new byte[PACKET_SIZE], command);
    }

    /** Asks for the activity of the day [daysAgo] days before today (0 = today); code 7. */
    public static byte[] buildDayDataCommand(int daysAgo) {
        byte[] packet = new byte[PACKET_SIZE];
        packet[1] = (byte) daysAgo;
        return withChecksum(packet, (byte) 7);
    }

    /** Sends one setting value to the band (the sync screen's time format button sends 4); code 55. */
    public static byte[] buildSettingCommand(int setting) {
        byte[] packet = new byte[PACKET_SIZE];
        packet[1] = (byte) setting;
        return withChecksum(packet, (byte) 55);
    }

    /** Sets the band's clock; each field is sent as BCD, year as two digits; code 1. */
    public static byte[] buildSetTimeCommand(int year, int month, int day, int hour, int minute, int second) {
        byte[] packet = new byte[PACKET_SIZE];
        packet[1] = toBcd(year % 100);
        packet[2] = toBcd(month);
        packet[3] = toBcd(day);
        packet[4] = toBcd(hour);
        packet[5] = toBcd(minute);
        packet[6] = toBcd(second);
        return withChecksum(packet, (byte) 1);
    }

    /** Renames the band; the name's first fourteen ASCII bytes fit in the packet; code 61. */
    public static byte[] buildSetDeviceNameCommand(String name) {
        byte[] packet = new byte[PACKET_SIZE];
        if (name != null) {
            byte[] chars = name.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(chars, 0, packet, 1, Math.min(chars.length, PACKET_SIZE - 2));
        }
        return withChecksum(packet, (byte) 61);
    }

    /** Sex (1 male, 0 otherwise), age, height, weight and stride length; code 2. */
    public static byte[] buildPersonalInfoCommand(int sex, int age, int height, int weight, int stride) {
        byte[] packet = new byte[PACKET_SIZE];
        packet[1] = (byte) sex;
        packet[2] = (byte) age;
        packet[3] = (byte) height;
        packet[4] = (byte) weight;
        packet[5] = (byte) stride;
        return withChecksum(packet, (byte) 2);
    }

    /** The daily step goal in three bytes, lowest first (as BleDataParser.readRange reads it); code 11. */
    public static byte[] buildSetTargetStepsCommand(int targetSteps) {
        byte[] packet = new byte[PACKET_SIZE];
        packet[1] = (byte) (targetSteps & 0xFF);
        packet[2] = (byte) ((targetSteps >> 8) & 0xFF);
        packet[3] = (byte) ((targetSteps >> 16) & 0xFF);
        return withChecksum(packet, (byte) 11);
    }

    private static byte toBcd(int value) {
        return (byte) (((value / 10) << 4) | (value % 10));
    }

    private static byte[] withChecksum(byte[] packet, byte command) {
        packet[0] = command;
        int sum = 0;
        for (int i = 0; i < PACKET_SIZE - 1; i++) {
            sum += packet[i];
        }
        packet[PACKET_SIZE - 1] = (byte) (sum & 0xFF);
        return packet;
    }
}
