package config;

import com.dravanex.scale.model.BleScaleConfig;

/**
 * Process-wide holder of the scale SDK configuration; a default configuration is used until one
 * is set.
 */
public final class ScaleConfigHolder {

    private static final ScaleConfigHolder INSTANCE = new ScaleConfigHolder();

    private volatile BleScaleConfig config = new BleScaleConfig();

    private ScaleConfigHolder() {
    }

    public static ScaleConfigHolder getInstance() {
        return INSTANCE;
    }

    public BleScaleConfig getConfig() {
        return config;
    }

    public void setConfig(BleScaleConfig config) {
        this.config = config == null ? new BleScaleConfig() : config;
    }
}
