/* Stand-in for the AMPS ad SDK (xyz.adscope.amps), which is not part of this project. */
package xyz.adscope.amps.ad.unified;

import java.util.List;

import xyz.adscope.amps.ad.unified.inter.AMPSUnifiedNativeItem;
import xyz.adscope.amps.common.AMPSError;

public interface AMPSUnifiedNativeLoadEventListener {
    void onAmpsAdLoad(List<AMPSUnifiedNativeItem> items);

    void onAmpsAdFailed(AMPSError error);
}
