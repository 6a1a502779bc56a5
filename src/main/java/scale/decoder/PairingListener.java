/*
 * Receives the outcomes PairedBroadcastDecoder reports: onPaired when pairing succeeds, onOccupied
 * when another phone holds the scale.
 */
package scale.decoder;

public interface PairingListener {
    void onPaired();
    void onOccupied();
}
