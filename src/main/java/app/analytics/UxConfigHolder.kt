/*
 * Holds one UXConfig behind UxConfigSource and creates it lazily. getConfig and every setter first
 * build a default instance when none exists, then return it or write to it. hasConfig therefore
 * stays false only until one of those methods runs or the field is assigned.
 */
package app.analytics

import com.uxcam.datamodel.UXConfig

class UxConfigHolder : UxConfigSource {
    /**
     * Java callers see this as a plain field, so they can set or clear it directly without going
     * through the lazy creation.
     */
    @JvmField
    var config: UXConfig? = null

    override fun getConfig(): UXConfig {
        if (config == null) {
            config = UXConfig.a_2("").h()
        }
        return config!!
    }

    override fun hasConfig(): Boolean {
        return config != null
    }

    override fun setMultiSessionEnabled(enabled: Boolean) {
        if (config == null) {
            config = UXConfig.a_2("").h()
        }
        config!!.d =
            if (enabled) UXConfig.MultiSessionRecordStatus.ENABLED else
                UXConfig.MultiSessionRecordStatus.DISABLED_BUT_NOT_STARTED
    }

    override fun setAutoStart(enabled: Boolean) {
        if (config == null) {
            config = UXConfig.a_2("").h()
        }
        // Stores the negation: enabling auto start writes false into e.
        config!!.e = !enabled
    }

    /**
     * Copies b, c, d, e and g from the given config. f is not copied, so a value set by lockConfig
     * is kept.
     */
    override fun copyFrom(config: UXConfig) {
        if (this.config == null) {
            this.config = UXConfig.a_2("").h()
        }
        this.config!!.b = config.b
        this.config!!.c = config.c
        this.config!!.d = config.d
        this.config!!.e = config.e
        this.config!!.g = config.g
    }

    override fun lockConfig() {
        if (config == null) {
            config = UXConfig.a_2("").h()
        }
        config!!.f = true
    }

    override fun setApiKey(b: String) {
        if (config == null) {
            config = UXConfig.a_2("").h()
        }
        config!!.b = b
    }

    override fun setTrackingEnabled(c: Boolean) {
        if (config == null) {
            config = UXConfig.a_2("").h()
        }
        config!!.c = c
    }
}
