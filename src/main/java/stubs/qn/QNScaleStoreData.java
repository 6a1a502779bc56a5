/*
 * Stand-in for the QN body scale SDK's com.qn.device.out.QNScaleStoreData: a measurement the scale
 * kept while no phone was connected, with its time and weight. No scale can be reached in this
 * build (see QNBleApi). Not the maker's code.
 */
package com.qn.device.out;

import java.util.Date;

public class QNScaleStoreData {

    private final Date measureTime;
    private final double weight;

    public QNScaleStoreData(Date measureTime, double weight) {
        this.measureTime = measureTime;
        this.weight = weight;
    }

    public Date getMeasureTime() {
        return measureTime;
    }

    public double getWeight() {
        return weight;
    }
}
