package com.dravanex.scale.model;

/**
 * Scale SDK settings read while classifying scan results. An empty manufacturer id means the
 * default one (ffff) is used by the decoders.
 */
public class BleScaleConfig {

    private String manufacturerId = "";

    public String getManufacturerId() {
        return manufacturerId;
    }

    public void setManufacturerId(String manufacturerId) {
        this.manufacturerId = manufacturerId;
    }
}
