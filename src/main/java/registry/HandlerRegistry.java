/*
 * Maps numeric command ids to the PacketParser objects that handle them, kept in one static map
 * shared by every caller of getHandlers. The map is filled on the first call and reused
 * afterwards, so callers get the same parser instances each time. Several ids share a parser class
 * but not an instance: 0xE1 to 0xE8 each get their own MultiCommandParser, and 0xC2 to 0xC4 each
 * get their own MediaCommandParser.
 */
package registry;

import parser.DataPacketParser;
import parser.CounterParser;
import parser.LevelParser;
import parser.MediaCommandParser;
import parser.MultiCommandParser;
import parser.ParamParser;
import parser.RcspCommandParser;
import parser.ShortPacketParser;
import parser.StatusParser;
import parser.TimeParser;
import parser.VersionInfoParser;
import app.elletix.PacketParser;

import java.util.HashMap;
import java.util.Map;

public class HandlerRegistry {
    private static Map<Integer, PacketParser> handlers;

    // Lazily builds the map from command id to its parser.
    public static Map<Integer, PacketParser> getHandlers(){
        // Checking size as well as null means that if a caller clears the returned map, the next
        // call rebuilds it with fresh parser objects.
        if (handlers == null || handlers.size() == 0) {
            handlers = new HashMap<Integer, PacketParser>();
            handlers.put(0x01, new StatusParser());
            handlers.put(0x02, new TimeParser());
            handlers.put(0x03, new CounterParser());
            handlers.put(0x06, new ShortPacketParser());
            handlers.put(0x0B, new LevelParser());
            handlers.put(0xE1, new MultiCommandParser());
            handlers.put(0xE2, new MultiCommandParser());
            handlers.put(0xE3, new MultiCommandParser());
            handlers.put(0xE4, new MultiCommandParser());
            handlers.put(0xE5, new MultiCommandParser());
            handlers.put(0xE6, new MultiCommandParser());
            handlers.put(0xE7, new MultiCommandParser());
            handlers.put(0xE8, new MultiCommandParser());
            handlers.put(0xD1, new ParamParser());
            handlers.put(0xD4, new VersionInfoParser());
            handlers.put(0xF0, new RcspCommandParser());
            handlers.put(0xFF, new DataPacketParser());
            handlers.put(0xC2, new MediaCommandParser());
            handlers.put(0xC3, new MediaCommandParser());
            handlers.put(0xC4, new MediaCommandParser());
        }

        return handlers;
    }
}
