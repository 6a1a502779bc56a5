/*
 * Builds an AnalysisInfo around a ButtonConfig2 of a given width and scale, and a CommandBase
 * wrapping a NotifyCommand with an id. The default variants pass width -1, scale 0 and id 0.
 */
package app.util3;

import app.ui.events.AnalysisInfo;

import protocol.button.ButtonConfig2;

import protocol.command.NotifyCommand;

import protocol.message.NotifyCommandMessage;

import protocol.packet.CommandBase;

public class ClientFactory {
    public static AnalysisInfo newClient(int width, byte scale) {
        return new AnalysisInfo(new ButtonConfig2(width).withScale(scale));
    }

    public static AnalysisInfo newDefaultClient() {
        return newClient(-1, (byte) 0);
    }

    public static CommandBase createSession(int id) {
        return new NotifyCommandMessage(new NotifyCommand(id));
    }

    public static CommandBase createDefaultSession() {
        return createSession(0);
    }
}
