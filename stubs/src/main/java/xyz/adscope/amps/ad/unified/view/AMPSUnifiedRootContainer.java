/* Stand-in for the AMPS ad SDK (xyz.adscope.amps), which is not part of this project. */
package xyz.adscope.amps.ad.unified.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The root a native ad's views go into; the ad counts as exposed once it is on screen. */
public class AMPSUnifiedRootContainer extends FrameLayout {
    public AMPSUnifiedRootContainer(Context context) {
        super(context);
    }
}
