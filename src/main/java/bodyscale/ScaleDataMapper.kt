/*
 * Maps a scale measurement into a BodyComposition by picking each item's value by its numeric item
 * id, and adds a helper that rounds a Double to two decimals. Ids with no item in the measurement
 * stay at 0.0, and one slot is filled from the measurement's own weight rather than from an item.
 */
package bodyscale

import com.qn.device.out.QNScaleData
import java.util.Locale

/**
 * Collects the values of the measured items by item type into a [BodyComposition].
 */
fun QNScaleData.toBodyMetrics(deviceId: String?): BodyComposition {
    var type2Value = 0.0
    var type9Value = 0.0
    var type8Value = 0.0
    var type3Value = 0.0
    var type21Value = 0.0
    var type6Value = 0.0
    var type23Value = 0.0
    var type14Value = 0.0
    var type13Value = 0.0
    var type31Value = 0.0
    var type11Value = 0.0
    var type24Value = 0.0
    var type7Value = 0.0
    var type4Value = 0.0
    var type5Value = 0.0
    var type12Value = 0.0
    var type15Value = 0.0
    var type22Value = 0.0
    var type25Value = 0.0
    var type26Value = 0.0
    var type27Value = 0.0
    var type28Value = 0.0
    var type29Value = 0.0
    var type30Value = 0.0

    // If an id appears more than once, the last item wins; ids not named in the when branches are
    // skipped without error.
    for (item in this.scaleItems) {
        when (item.itemId) {
            2 -> type2Value = item.value
            3 -> type3Value = item.value
            4 -> type4Value = item.value
            5 -> type5Value = item.value
            6 -> type6Value = item.value
            7 -> type7Value = item.value
            8 -> type8Value = item.value
            9 -> type9Value = item.value
            11 -> type11Value = item.value
            12 -> type12Value = item.value
            13 -> type13Value = item.value
            14 -> type14Value = item.value
            15 -> type15Value = item.value
            21 -> type21Value = item.value
            22 -> type22Value = item.value
            23 -> type23Value = item.value
            24 -> type24Value = item.value
            25 -> type25Value = item.value
            26 -> type26Value = item.value
            27 -> type27Value = item.value
            28 -> type28Value = item.value
            29 -> type29Value = item.value
            30 -> type30Value = item.value
            31 -> type31Value = item.value
        }
    }

    // Arguments are positional and not in id order, so each value must keep its place; two slots
    // are fixed at 0.0, and a null deviceId becomes an empty string.
    return BodyComposition(
        type2Value,
        type9Value,
        type8Value,
        deviceId ?: "",
        type3Value,
        type21Value,
        type6Value,
        type23Value,
        type14Value,
        type13Value,
        type31Value,
        type11Value,
        type24Value,
        0.0,
        type7Value,
        0.0,
        type4Value,
        type5Value,
        this.weight,
        type12Value,
        type15Value,
        type22Value,
        type25Value,
        type26Value,
        type27Value,
        type28Value,
        type29Value,
        type30Value,
    )
}

fun Double.roundTo2Decimals(): Double {
    val string = String.format(Locale.US, "%.2f", this)
    return string.toDouble()
}
