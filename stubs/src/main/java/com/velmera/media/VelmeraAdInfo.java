/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media;

/** The core's record of one ad request, handed back to the host with native events. */
public class VelmeraAdInfo {
}
