/* Stand-in for the TaKu (TopOn) ad SDK, which is not part of this project. */
package com.anythink.core.api;

/** A network's download confirmation; downloads are not simulated. */
public class ATNetworkConfirmInfo {
}
