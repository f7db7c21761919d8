/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.adx.view;

import android.content.Context;
import android.widget.ImageView;

/** The core's image view; this stand-in keeps the URL it is told to show and fetches nothing. */
public class AxImageView extends ImageView {
    private String imageUrl;

    public AxImageView(Context context) {
        super(context);
    }

    public AxImageView displayImage(String url) {
        imageUrl = url;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
