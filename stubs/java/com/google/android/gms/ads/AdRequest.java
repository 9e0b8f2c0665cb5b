// Stand-in for the mobile ads SDK's AdRequest (no ad service here): a request that is built and
// handed to loadAd, which has no service to send it to.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
