/*
 * Input side of a measurer: scan results, data bytes tagged with a UUID, and connection loss.
 */
package device.scale;

import com.dravanex.qnble.scanner.ScanResult;

import java.util.UUID;

/**
 * 数据接收
 */
public interface ScaleListener {

    /**
     * 扫描到秤时回调。
     *
     * @param scanResult 扫描结果
     */
    void onScanResult(ScanResult scanResult);

    void onDataReceived(UUID uuid, byte[] bytes);

    void onConnectionLost();
}
