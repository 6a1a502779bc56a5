/*
 * Captures the arguments of one barcode decode so the call can run later as a Runnable. Every
 * field is final and public, and run passes them unchanged to the static
 * HeightScaleCompatDecoderImpl.decodeBarCode. The task keeps a reference to the data array, so
 * later changes to that array are seen when the task runs.
 */
package app.heightscale.compat;

import com.dravanex.heightscale.constant.WorkMode;
import com.dravanex.heightscale.model.HeightModeStatus;

public final class PendingMeasureTask implements Runnable {
    public final byte[] data;
    public final double height;
    public final HeightScaleCompatDecoderImpl decoder;
    public final int status;
    public final int sequence;
    public final WorkMode workMode;
    public final HeightModeStatus modeStatus;
    public final double weight;

    public PendingMeasureTask(HeightScaleCompatDecoderImpl decoder, byte[] data, double height, int status, int sequence, WorkMode workMode, HeightModeStatus modeStatus, double weight) {
        this.decoder = decoder;
        this.data = data;
        this.height = height;
        this.status = status;
        this.sequence = sequence;
        this.workMode = workMode;
        this.modeStatus = modeStatus;
        this.weight = weight;
    }

    @Override
    public final void run() {
        HeightScaleCompatDecoderImpl.decodeBarCode(this.decoder, this.data, this.height, this.status, this.sequence, this.workMode, this.modeStatus, this.weight);
    }
}
