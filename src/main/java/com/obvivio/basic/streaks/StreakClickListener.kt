package com.obvivio.basic.streaks

/** Told which streak card the user tapped in the streaks list. */
interface StreakClickListener {
    fun onStreakClicked(position: Int)
}
