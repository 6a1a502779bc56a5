/*
 * Collects the device and install details sent with a ping. The caller supplies eleven values, and
 * the constructor adds the device language and NFC availability itself.
 */
package com.obvivio.basic.rest.models;

import com.obvivio.base.utils.BaseUtils;

import java.util.Locale;

public class PingBody {
    public PingBody(String InstallId, String client_type, String device_brand, String device_type, String device_id, String device_os, String device_model, String gcm_token, String gcm_instance_id, String country, String city) {
        this.InstallId = InstallId;
        this.client_type = client_type;
        this.device_brand = device_brand;
        this.device_type = device_type;
        this.device_id = device_id;
        this.device_os = device_os;
        this.device_model = device_model;
        this.gcm_token = gcm_token;
        this.gcm_instance_id = gcm_instance_id;
        this.country = country;
        this.city = city;
        // Taken from the default Locale when the object is built, in its toString form: a US
        // English default gives "en_US". A later locale change is not reflected in this object.
        this.device_language = Locale.getDefault().toString();
        // Read once at construction through BaseUtils, so it describes the device at build time,
        // not at send time.
        this.device_nfc_supported = BaseUtils.isNFCAvailable();
    }

    String InstallId;
    String client_type;
    String device_brand;
    String device_type;
    String device_id;
    String device_os;
    String device_model;
    String gcm_token;
    String gcm_instance_id;
    String country;
    String city;
    String device_language;
    boolean device_nfc_supported;
}
