package handwashmodel

/**
 * The hand wash counter of one day as the tracker screen shows it (written from its callers): the
 * washes counted, the day's goal, and whether the day is marked deleted (reset), so that a save
 * stores a deleted entry rather than a zero count.
 */
class CounterState(var count: Int, val goal: Int, val isDeleted: Boolean)
