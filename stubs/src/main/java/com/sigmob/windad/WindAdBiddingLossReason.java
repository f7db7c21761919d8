/* Stand-in for the Sigmob ad SDK, which is not part of this project. */
package com.sigmob.windad;

/** Why a bid lost, as sent in a loss notice. */
public enum WindAdBiddingLossReason {
    LOSS_REASON_LOW_PRICE(1);

    private final int code;

    WindAdBiddingLossReason(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
