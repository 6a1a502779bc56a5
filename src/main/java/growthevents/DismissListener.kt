package growthevents

/** Told when the home's growth top banner is dismissed (with no undo), with the days it stays dismissed. */
fun interface DismissListener {
    fun onDismiss(dismissForDays: Int)
}
