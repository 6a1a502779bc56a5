/*
 * Holds the server time returned by a ping, exposed through its only getter.
 */
package com.obvivio.basic.rest.models;

public class PingResponse {
    public long getServer_time() {
        return server_time;
    }

    long server_time;
}
