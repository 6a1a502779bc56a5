/*
 * Wraps the scan popup settings, which may be null when absent.
 */
package com.obvivio.basic.rest

import com.google.gson.annotations.SerializedName

data class LibreProConfig(
    @SerializedName("libre_pro_scan_popup_config")
    var libreProScanPopupConfig: LibreProScanPopupConfig?
)
