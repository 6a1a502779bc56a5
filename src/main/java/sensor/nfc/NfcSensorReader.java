/*
 * Reads sensor memory over NFC-V into a byte buffer, three blocks per request, retrying each
 * request until it succeeds or a time limit passes. The sensor type sets the buffer size and the
 * request format. readRange resizes the buffer before reading while readFullMemory does not, and
 * getBuffer returns the result.
 */
package sensor.nfc;

import android.nfc.tech.NfcV;

import androidx.annotation.NonNull;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.TimeProvider;
import com.obvivio.cgm.utils.SensorType;

import java.io.IOException;

/**
 * Reads sensor memory blocks over NFC-V.
 */
public class NfcSensorReader {

  private static final int BLOCK_COUNT = 15;
  private static final int PRO_H_BLOCK_COUNT = 355;
  private static final int BYTES_PER_BLOCK = 8;
  private static final long TIMEOUT_DELAY = 1000L;

  private final TimeProvider clock;
  private final SensorType sensorType;

  private byte[] buffer;

  public NfcSensorReader(@NonNull TimeProvider clock, @NonNull SensorType sensorType) {
    this.clock = clock;
    this.sensorType = sensorType;
    // 15 groups of 3 blocks of 8 bytes gives 360 bytes; LIBRE_PRO_H needs 355 groups, or 8520
    // bytes.
    buffer = new byte[BLOCK_COUNT * 3 * BYTES_PER_BLOCK];
    if (sensorType == SensorType.LIBRE_PRO_H) {
      buffer = new byte[PRO_H_BLOCK_COUNT * 3 * BYTES_PER_BLOCK];
    }
  }

  private boolean readBlocks(@NonNull NfcV nfcV, int blockSizePerRequest, int blockFrom, int blockTo) {
    for (int i = blockFrom; i <= blockTo; i++) {
      // i counts groups of three blocks, so i = 5 starts at tag block 15.
      int blockIndex = i * blockSizePerRequest;
      byte[] cmd = new byte[] {
          (byte) 0x02, (byte) 0x23,
          (byte) blockIndex, (byte) (blockSizePerRequest - 1)
      };
      // The LIBRE_PRO_H request splits the start block into low and high bytes, so indices above
      // 255 still fit.
      if (sensorType == SensorType.LIBRE_PRO_H) {
        cmd = new byte[] {
            (byte) 0x02, (byte) 0xB3, (byte) 0x07,
            (byte) (blockIndex & 0xFF), (byte) ((blockIndex >> 8) & 0xFF),
            (byte) (blockSizePerRequest - 1)
        };
      }

      // Retry the same request until it succeeds or the timeout passes
      long startMillis = clock.millis();
      boolean success = false;
      while (!success) {
        try {
          byte[] resp = nfcV.transceive(cmd);
          if (resp == null || resp.length < 1) {
            throw new IOException("Empty response from tag");
          }
          // Offsets count from blockFrom, so the first group read lands at index 0 and group
          // blockFrom + 2 lands at 2 * 3 * 8 = 48.
          int offset = (i - blockFrom) * blockSizePerRequest * BYTES_PER_BLOCK;
          // The first response byte is skipped, and the copy is clipped to the buffer's remaining
          // room; copying nothing still counts as success.
          int length = Math.min(resp.length - 1, buffer.length - offset);
          if (length > 0) {
            System.arraycopy(resp, 1, buffer, offset, length);
          }
          success = true;
        } catch (IOException e) {
          CrashReporter.recordException(e, true);
          // The one-second limit restarts for every group, measured from that group's first
          // attempt.
          if (clock.millis() > startMillis + TIMEOUT_DELAY) {
            return false;
          }
        }
      }
    }
    return true;
  }

  public byte[] getBuffer() {
    return buffer;
  }

  public boolean readFullMemory(@NonNull NfcV nfcV, boolean shortRead) {
    int blockFrom = 0;
    int blockTo = BLOCK_COUNT;
    if (sensorType == SensorType.LIBRE_PRO_H && !shortRead) {
      blockTo = PRO_H_BLOCK_COUNT;
    }
    // blockTo is exclusive here, so the read covers groups 0 to 14, or 0 to 354 for a full
    // LIBRE_PRO_H read.
    return readBlocks(nfcV, 3, blockFrom, blockTo - 1);
  }

  public boolean readRange(@NonNull NfcV nfcV, int blockFrom, int blockTo) {
    // blockTo is inclusive here: groups 2 to 4 give 3 * 24 = 72 bytes.
    buffer = new byte[(blockTo - blockFrom + 1) * 3 * 8];
    return readBlocks(nfcV, 3, blockFrom, blockTo);
  }
}
