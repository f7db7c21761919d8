/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media;

/** What the core tells a bidder about the auction: the winning price and, when known, its network. */
public class VelmeRaLossInfo {
    public double winPrice;
    public VelmeRaPlatform winPlatform;

    public VelmeRaLossInfo(double winPrice, VelmeRaPlatform winPlatform) {
        this.winPrice = winPrice;
        this.winPlatform = winPlatform;
    }
}
