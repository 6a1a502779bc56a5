package handwashmodel

/**
 * The hand wash counters of a run of days, oldest first, that the tracker's chart draws one bar
 * each (written from its callers).
 */
class FaDataGroup(val days: List<CounterState>)
