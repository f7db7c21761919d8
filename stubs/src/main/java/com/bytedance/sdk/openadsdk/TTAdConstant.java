/* Stand-in for the CSJ ad SDK, which is not part of this project. */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    enum RitScenes { GAME_GIFT_BONUS }
}
