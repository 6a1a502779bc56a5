package com.obvivio.base

import com.obvivio.basic.R

/**
 * The attributes RoundedCornerConstraintLayout reads from its layout: the styleable array and the
 * index of each attribute in it.
 */
object ResourceIdTable {
    @JvmField
    val pairIds: IntArray = R.styleable.RoundedCornerConstraintLayout

    @JvmField
    val cornerRadiusIndex: Int = R.styleable.RoundedCornerConstraintLayout_cornerRadius

    @JvmField
    val topCornersOnlyIndex: Int = R.styleable.RoundedCornerConstraintLayout_topCornersOnly
}
