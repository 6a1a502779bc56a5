// Part of the MPAndroidChart stand-in (see Utils.kt): a bar's gradient from its start colour to its end colour.
package com.github.mikephil.charting.model

class GradientColor(var startColor: Int, var endColor: Int)
