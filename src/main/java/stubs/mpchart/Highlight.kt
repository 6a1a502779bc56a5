// Part of the MPAndroidChart stand-in (see utils/Utils.kt).
package com.github.mikephil.charting.highlight

class Highlight(val x: Float, val y: Float, val dataSetIndex: Int) {
    var drawX = 0f
    var drawY = 0f
}
