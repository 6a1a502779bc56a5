/*
 * Callback that receives the ObvivioApp instance once the app is ready.
 */
package com.obvivio.basic;

public interface AppInitCallback {
    void onAppReady(ObvivioApp app);
}
