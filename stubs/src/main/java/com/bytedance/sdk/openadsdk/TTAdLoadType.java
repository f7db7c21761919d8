/* Stand-in for the CSJ ad SDK, which is not part of this project. */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType { PRELOAD, LOAD }
