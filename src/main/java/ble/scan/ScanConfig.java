/*
 * Declares no members; DebugConfig.getScanConfig returns this type.
 */
package ble.scan;

public interface ScanConfig {

}
