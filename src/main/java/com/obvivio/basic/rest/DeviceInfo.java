/*
 * Holds install and device identifiers for request bodies. With no SerializedName annotations,
 * Gson uses the field names as JSON keys exactly, for example "InstallId" with its capitals and
 * "device_model".
 */
package com.obvivio.basic.rest;

import json.GsonProvider;

public class DeviceInfo {
    public String InstallId;
    public String client_type;
    public String device_brand;
    public String device_type;
    public String device_os;
    public String device_model;
    public String device_id;

    public DeviceInfo(String installId, String client_type, String device_brand, String device_type, String device_os, String device_model, String device_id) {
        // Written without this. because the parameter's lowercase first letter already sets it
        // apart from the field.
        InstallId = installId;
        this.client_type = client_type;
        this.device_brand = device_brand;
        this.device_type = device_type;
        this.device_os = device_os;
        this.device_model = device_model;
        this.device_id = device_id;
    }

    /**
     * Serialized with the shared Gson from GsonProvider.
     */
    public String toJSONString() {
        return GsonProvider.getGson().toJson(this);
    }
}
