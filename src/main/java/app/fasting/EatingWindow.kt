/*
 * Eating window as start and end minute values, with display text that defaults to empty.
 */
package app.fasting

class EatingWindow(val eatingHourStartInMins: Int, val eatingHourEndInMins: Int, val eatingWindowText : String = "")
