/* Stand-in for the TaKu (TopOn) ad SDK, which is not part of this project. */
package com.anythink.core.api;

public class ATAdConst {
    /** The unit an eCPM is read in; the ad server's eCPM is in RMB cents. */
    public enum CURRENCY { RMB_CENT }
}
