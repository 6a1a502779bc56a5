/*
 * Wraps the byte array in a ByteBuffer that shares its storage; options are ignored and null is
 * never returned.
 */
package app.image.mapper

import utils.DeviceUtils2
import java.nio.ByteBuffer

class ByteArrayMapper : Mapper<ByteArray, ByteBuffer> {

    override fun map(data: ByteArray, options: DeviceUtils2): ByteBuffer {
        return ByteBuffer.wrap(data)
    }
}
