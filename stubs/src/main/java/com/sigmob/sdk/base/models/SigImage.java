/* Stand-in for the Sigmob ad SDK, which is not part of this project. */
package com.sigmob.sdk.base.models;

public class SigImage {
    private final String imageUrl;

    public SigImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
