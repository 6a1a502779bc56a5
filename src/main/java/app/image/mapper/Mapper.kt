package app.image.mapper

import utils.DeviceUtils2

/**
 * A converter from type [T] to [V].
 */
interface Mapper<in T : Any, out V : Any> {

    /**
     * Convert [data] into a value of type [V], or return null if the value can't be converted by this mapper.
     *
     * @param options The current [DeviceUtils2].
     */
    fun map(data: T, options: DeviceUtils2): V?
}
