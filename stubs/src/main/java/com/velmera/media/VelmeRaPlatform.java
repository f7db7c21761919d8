/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media;

/** The networks an auction can be won by. */
public enum VelmeRaPlatform {
    SIGMOB, CSJ, TAKU, KS, AMPS, GDT, MS
}
