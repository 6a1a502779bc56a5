package com.obvivio.trackers.sleep.domain

import android.content.Context
import com.obvivio.basic.R

/**
 * The sleep stage codes a sleep session carries (the Health Connect stage numbering); a code
 * outside the known stages, or none, stays null.
 */
object SleepStages {
    const val UNKNOWN = 0
    const val AWAKE = 1
    const val SLEEPING = 2
    const val OUT_OF_BED = 3
    const val LIGHT = 4
    const val DEEP = 5
    const val REM = 6
    const val AWAKE_IN_BED = 7

    @JvmStatic
    fun fromValue(value: Int?): Int? = value?.takeIf { it in UNKNOWN..AWAKE_IN_BED }

    @JvmStatic
    fun from(value: Int?): Int? = fromValue(value)

    @JvmStatic
    fun stageLabel(context: Context, stage: Int): String = when (stage) {
        AWAKE -> context.getString(R.string.sleep_stage_awake)
        SLEEPING -> context.getString(R.string.sleep_stage_sleeping)
        OUT_OF_BED -> context.getString(R.string.sleep_stage_out_of_bed)
        LIGHT -> context.getString(R.string.sleep_stage_light)
        DEEP -> context.getString(R.string.sleep_stage_deep)
        REM -> context.getString(R.string.sleep_stage_rem)
        AWAKE_IN_BED -> context.getString(R.string.sleep_stage_awake_in_bed)
        else -> ""
    }
}
