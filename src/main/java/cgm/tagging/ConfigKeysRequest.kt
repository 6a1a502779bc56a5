package cgm.tagging

/**
 * Serialized body listing the config key names to fetch.
 */
class ConfigKeysRequest(
    @field:ed.c("key_names")
    private val keyNames: List<String>
)
