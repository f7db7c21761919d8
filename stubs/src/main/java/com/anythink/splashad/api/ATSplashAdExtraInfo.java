/* Stand-in for the TaKu (TopOn) ad SDK, which is not part of this project. */
package com.anythink.splashad.api;

/** Extra details on how a splash closed; none are simulated. */
public class ATSplashAdExtraInfo {
}
