package app.insights.card

import com.google.gson.annotations.SerializedName as c

/**
 * Wraps the card payload under the native_view key.
 */
class NativeCard(

    @c("native_view") val nativeView: CardWrapper

)
