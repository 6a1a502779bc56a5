package com.obvivio.basic.w;

/**
 * A point of GraphView's chart (written from its uses): its value on the chart's scale, and the
 * colour and radius of the dot drawn for it.
 */
public class DataPoint {
    public int value;
    public int color;
    public float radius;
}
