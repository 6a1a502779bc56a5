/*
 * Reassembles a payload split across several received chunks and hands it to one of two KalmanBean
 * decoders. Each parse method drains the shared queue through joinPayloads, which keeps bytes 4 to
 * length-2 of every chunk in queue order, and returns null when joining fails.
 */
package app.elletix;

import app.log.VaLogger;

import java.util.concurrent.ConcurrentLinkedQueue;

public class PacketParser {
    // 通用方法：拼接数据
    private static byte[] joinPayloads(ConcurrentLinkedQueue<byte[]> queue) {
        // The first pass only sizes the buffer. Each chunk needs at least 5 bytes, since a shorter
        // one gives a negative length and the copy throws. Example: chunks of 20 and 12 bytes give
        // 15 + 7 = 22 payload bytes.
        int totalLength = 0;
        queue.size();
        for (byte[] data : queue) {
            totalLength += data.length - 5; // payload without the 4 leading bytes and the last byte
        }

        byte[] dataArray = new byte[totalLength];
        int currentOffset = 0;

        // The second pass polls until the queue is empty, so the queue is consumed even when null
        // is returned.
        while (true) {
            byte[] data = queue.poll();
            if (data == null) break;

            int len = data.length - 5;
            System.arraycopy(data, 4, dataArray, currentOffset, len);
            currentOffset += len;
        }

        VaLogger.logVaDebug("dataLength: " + totalLength);
        VaLogger.logVaDebug("currentOffset: " + currentOffset);

        // A mismatch means fewer bytes were polled than were counted, as when another thread
        // removed a chunk between the two passes.
        if (totalLength != currentOffset) {
            VaLogger.logVaError("dataLength != currentOffset");
            return null;
        }

        return dataArray;
    }

    // 解析 b1 数据
    public static KalmanBean parseFirstFormat(ConcurrentLinkedQueue<byte[]> queue) {
        byte[] dataArray = joinPayloads(queue);
        if (dataArray == null) {
            VaLogger.logVaError("b1 data error");
            return null;
        }

        return KalmanBean.fromBytesCompact(dataArray);
    }

    // 解析 b4 数据
    public static KalmanBean parseSecondFormat(ConcurrentLinkedQueue<byte[]> queue) {
        byte[] dataArray = joinPayloads(queue);
        if (dataArray == null) {
            VaLogger.logVaError("b4 data error");
            return null;
        }

        return KalmanBean.fromBytesExtended(dataArray);
    }

}
