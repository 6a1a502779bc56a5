/*
 * Gson model that maps the JSON field "ria_capabilities" to a RiaCapabilities object, exposed
 * through a getter only.
 */
package com.obvivio.basic.assistant.model;

import com.google.gson.annotations.SerializedName;

public final class RiaCapabilityResponse {

    @SerializedName("ria_capabilities")
    private RiaCapabilities riaCapabilities;

    public final RiaCapabilities getRiaCapabilities() {
        return riaCapabilities;
    }
}
