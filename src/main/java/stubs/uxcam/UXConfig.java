// Stand-in for UXCam's session configuration (see UXCam.java in this folder): the app key that a
// session is started with.
package com.uxcam.datamodel;

import androidx.annotation.NonNull;

public class UXConfig {

    public final String appKey;

    private UXConfig(@NonNull String appKey) {
        this.appKey = appKey;
    }

    public static class Builder {
        private final String appKey;

        public Builder(@NonNull String appKey) {
            this.appKey = appKey;
        }

        @NonNull
        public UXConfig build() {
            return new UXConfig(appKey);
        }
    }
}
