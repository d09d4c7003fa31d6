// Stand-in for the ad service's AdRequest: the ad service is not rebuilt here, and this only lets
// LapTimer build its request.
package com.google.android.gms.ads;

/**
 * Builder.addTestDevice ignores the ID, unlike the real builder.
 */
public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
