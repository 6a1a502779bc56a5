/*
 * Pairs an appointment's Long id with an expert's Int id.
 */
package zenrovia

data class BookingData(val appointmentId: Long, val expertId: Int)
