/*
 * Snapshots every live thread's stack into JSON objects with title, state and backtrace, and
 * records the first frame of the thread whose name matches currentThread. When handlerThread is
 * true and the matching thread is reached, the collected array is replaced by that thread alone
 * and the loop stops.
 */
package app.analytics

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ThreadDumper {



    companion object {

        /**
         * Capture Current threads on the device
         */
        @JvmStatic
        fun captureThreads(currentThread: String , handlerThread: Boolean) : JsonParsedThread {
            var threads = JSONArray()
            // Stays empty if no thread name matches or every matching thread has an empty trace.
            var topOfStack = ""

            val allStackTraces = Thread.getAllStackTraces()
            for ((key , value) in allStackTraces) {
                try {
                    // Matching is by name only, so if several threads share the name, topOfStack
                    // comes from the first one seen that has frames.
                    val isCurrentThread = (key.name == currentThread)
                    val jsonData = JSONObject()
                    jsonData.put("title" , key.name)
                    jsonData.put("state" , key.state)
                    val backtrace = JSONArray()
                    for (i in value.indices) {
                        // Only the first frame lands here, because topOfStack is no longer empty
                        // afterwards.
                        if (isCurrentThread && topOfStack.isEmpty()) {
                            topOfStack = value[i].toString()
                        }
                        backtrace.put(value[i].toString())
                    }
                    jsonData.put("backtrace" , backtrace)
                    // Discards threads already collected; with handlerThread false, the matching
                    // thread is appended like any other.
                    if (isCurrentThread && handlerThread) {
                        threads = JSONArray().put(jsonData)
                        break
                    }
                    threads.put(jsonData)
                } catch (jsonException: JSONException) {
                    // A JSONException drops only the current thread; the loop continues with the
                    // next one.
                    jsonException.printStackTrace()
                }
            }

            return JsonParsedThread(
                threads = threads,
                topOfStack = topOfStack
            )
        }
    }


}
