/*
 * Contract that turns a packet and the previous command into a new command.
 */
package app.transform;

import protocol.packet.BasePacket;
import protocol.packet.CommandBase;

public interface Handler2 {
    CommandBase transform(BasePacket packet, CommandBase prev);
}
