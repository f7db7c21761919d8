/* Stand-in for the AMPS ad SDK (xyz.adscope.amps), which is not part of this project. */
package xyz.adscope.amps.ad.unified.inter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import standin.adserver.Ad;
import standin.adserver.Creatives;
import xyz.adscope.amps.ad.unified.view.AMPSUnifiedRootContainer;

/** One loaded native ad. Downloads are not simulated, so the download listener is only kept. */
public class AMPSUnifiedNativeItem {
    private final Context context;
    private final Ad ad;
    private boolean valid = true;
    private AMPSUnifiedAdEventListener eventListener;
    private AMPSUnifiedDownloadListener downloadListener;

    public AMPSUnifiedNativeItem(Context context, Ad ad) {
        this.context = context;
        this.ad = ad;
    }

    /** From the load until exposed or destroyed. */
    public boolean isValid() {
        return valid;
    }

    public String getTitle() {
        return ad.title;
    }

    public String getDesc() {
        return ad.description;
    }

    /** Who the ad comes from: the publisher of the app it promotes, if any. */
    public String getAdSource() {
        return ad.installsApp() ? ad.app.publisher : null;
    }

    public String getIconUrl() {
        return ad.iconUrl;
    }

    public String getMainImageUrl() {
        return ad.imageUrls.isEmpty() ? null : ad.imageUrls.get(0);
    }

    public List<String> getImagesUrl() {
        return ad.imageUrls;
    }

    public int getECPM() {
        return (int) Math.round(ad.ecpm);
    }

    public AMPSUnifiedPattern getAdPattern() {
        switch (ad.pattern) {
            case IMAGES: return AMPSUnifiedPattern.AD_PATTERN_3_IMAGES;
            case VIDEO: return AMPSUnifiedPattern.AD_PATTERN_VIDEO;
            default: return AMPSUnifiedPattern.AD_PATTERN_TEXT_IMAGE;
        }
    }

    /** A plain view showing the ad source's name. */
    public View getAdSourceLogo() {
        TextView logo = new TextView(context);
        logo.setText(getAdSource());
        return logo;
    }

    /** Clicks on either list of views are ad clicks; the ad is exposed once the container is on screen. */
    public void bindAdToRootContainer(Activity activity, AMPSUnifiedRootContainer container, List<View> clickViews, List<View> creativeViews) {
        Runnable click = () -> {
            if (eventListener != null) {
                eventListener.onADClicked();
            }
        };
        Creatives.onClick(clickViews, click);
        Creatives.onClick(creativeViews, click);
        Creatives.onAttached(container, () -> {
            valid = false;
            if (eventListener != null) {
                eventListener.onADExposed();
            }
        });
    }

    public void setNativeAdEventListener(AMPSUnifiedAdEventListener listener) {
        eventListener = listener;
    }

    public void setDownloadListener(AMPSUnifiedDownloadListener listener) {
        downloadListener = listener;
    }

    public void destroy() {
        valid = false;
    }
}
