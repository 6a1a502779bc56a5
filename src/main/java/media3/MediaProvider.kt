package media3

import media.FrameDecoder
import registry.DecoderTarget

/**
 * Registers the frame decoder factory.
 */
internal class MediaProvider : DecoderTarget {
    /**
     * Builds a new factory on every call rather than sharing one.
     */
    override fun factory(): FrameDecoder.Factory = FrameDecoder.Factory()
}
