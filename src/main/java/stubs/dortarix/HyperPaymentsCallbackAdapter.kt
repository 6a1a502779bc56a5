// Stand-in for the Dortarix payment SDK's HyperPaymentsCallbackAdapter (package
// in.dortarix.hypersdk.ui), which no registry here serves: the listener that HyperServices sends
// its events to ("initiate_result", "process_result", "show_loader", "hide_loader").
package `in`.dortarix.hypersdk.ui

import `in`.dortarix.hypersdk.data.DortarixResponseHandler
import org.json.JSONObject

abstract class HyperPaymentsCallbackAdapter {
    abstract fun onEvent(data: JSONObject, handler: DortarixResponseHandler?)
}
