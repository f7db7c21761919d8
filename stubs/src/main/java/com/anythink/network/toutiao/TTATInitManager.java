/* Stand-in for the TaKu (TopOn) ad SDK, which is not part of this project. */
package com.anythink.network.toutiao;

import com.bytedance.sdk.openadsdk.TTCustomController;

/** Sets up TaKu's CSJ (Toutiao) network; it keeps the publisher's privacy controller for that network. */
public class TTATInitManager {
    private static final TTATInitManager INSTANCE = new TTATInitManager();
    private TTCustomController controller;

    public static TTATInitManager getInstance() {
        return INSTANCE;
    }

    /**
     * This stub keeps the controller but never hands it to a network, unlike TaKu.
     */
    public void setTtCustomController(TTCustomController controller) {
        this.controller = controller;
    }
}
