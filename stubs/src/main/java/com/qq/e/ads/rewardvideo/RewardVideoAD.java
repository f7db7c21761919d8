/* Stand-in for the GDT ad SDK (com.qq.e.*), which is not part of this project. */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import standin.adserver.Ad;
import standin.adserver.AdServer;
import standin.adserver.Creatives;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options;
    private Ad ad;
    private boolean valid;

    /** The sound flag is not simulated. */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean muted) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        AdServer.request(posId, ad -> {
            this.ad = ad;
            valid = true;
            listener.onADLoad();
            listener.onVideoCached();
        }, (code, message) -> listener.onError(new AdError(code, message)));
    }

    public int getECPM() {
        return ad == null ? 0 : (int) ad.ecpm;
    }

    public boolean isValid() {
        return valid;
    }

    /** Shows the creative in a Dialog on the context given; closing it rewards, then closes. */
    public void showAD() {
        if (!valid) {
            listener.onError(new AdError(4014, "no valid ad to show"));
            return;
        }
        valid = false;
        // This stub never calls onVideoComplete, whereas GDT calls it when the video has played to
        // the end.
        Creatives.showFullScreen(context, ad, () -> {
            listener.onADShow();
            listener.onADExpose();
        }, listener::onADClick, () -> {
            listener.onReward(verifyReward());
            listener.onADClose();
        });
    }

    /** The ad server verifies the reward with the verification data, records it, and answers with what it recorded. */
    private Map<String, Object> verifyReward() {
        Map<String, Object> reward = new HashMap<>();
        if (options != null && options.customData != null) {
            reward.put("customData", options.customData);
        }
        AdServer.record(posId, "reward", reward);
        return reward;
    }

    public void sendWinNotification(Map<String, Object> values) {
        AdServer.record(posId, "sendWinNotification", values);
    }

    public void sendLossNotification(Map<String, Object> values) {
        AdServer.record(posId, "sendLossNotification", values);
    }
}
