/* Stand-in for the Kuaishou (KS) ad SDK, which is not part of this project: it serves ads from standin.adserver. */
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {
    final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder screenOrientation(int orientation) { return this; }

        public Builder width(int width) { return this; }

        public Builder height(int height) { return this; }

        /**
         * Ignored here, so loads yield one ad; the real SDK requests this many.
         */
        public Builder adNum(int adNum) { return this; }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) { return this; }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
