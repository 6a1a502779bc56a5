package request.log

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Default implementation of [RequestLogger] for Android
 *
 * @param dateFormat the date format to be used for log time
 */
public class DefaultRequestLogger(
    private val dateFormat: DateFormat = SimpleDateFormat(
        "HH:mm:ss.SSS",
        Locale.getDefault()
    )
) :
    RequestLogger {

    /**
     * Insertion order keeps request names in the order each was first logged, and each name maps
     * to all of its entries.
     */
    private val entriesByName = LinkedHashMap<String, List<RequestData>>()

    override fun log(requestName: String, data: Map<String, String>) {
        // The read and the write of a name's list form one step, so concurrent calls for the same
        // name can't drop an entry.
        synchronized(this) {
            // The timestamp is taken when log is called, not when the request happened.
            val requestData = RequestData(requestName, Date(), data)
            // Append to the existing entries instead of overriding them
            entriesByName[requestName] = entriesByName[requestName].orEmpty() + requestData
        }
    }
}
