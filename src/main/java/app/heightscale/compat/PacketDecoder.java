/*
 * Marker interface tying packet decoders to Callback2; it declares no methods.
 */
package app.heightscale.compat;

import app.session.Callback2;

public interface PacketDecoder extends Callback2 {
}
