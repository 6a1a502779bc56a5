/*
 * Gson wrapper that carries a CardWrapper under the native_view key.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

class NativeCard(

    @SerializedName("native_view") val nativeView: CardWrapper

)
