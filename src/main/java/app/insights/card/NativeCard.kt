package app.insights.card

import ed.c

/**
 * Wraps the card payload under the native_view key.
 */
class NativeCard(

    @c("native_view") val nativeView: CardWrapper

)
