/*
 * Plain holder of scale options. Only mode, level and unit have setters here, and all fields are
 * private, so enabled, active, checked, ready and count keep their false or zero defaults.
 */
package com.qn.device.out;

public class QNScaleOptions {

    private boolean enabled;
    private boolean active;
    private int mode;
    private boolean checked;
    private boolean ready;
    private int level;
    private int count;
    private int unit;
    private long startTime = 0;
    private long timeout = 30 * 1000L;

    /**
     * Package-private, so instances can be created only by code in com.qn.device.out.
     */
    QNScaleOptions() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isActive() {
        return active;
    }

    public int getMode() {
        return mode;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isReady() {
        return ready;
    }

    public int getLevel() {
        return level;
    }

    public int getCount() {
        return count;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** The weight unit a broadcasting scale shows, as its broadcast reports it. */
    public int getUnit() {
        return unit;
    }

    /**
     * Stores any int as given, with no range check.
     */
    public void setUnit(int unit) {
        this.unit = unit;
    }
}
