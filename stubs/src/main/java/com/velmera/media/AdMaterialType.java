/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media;

public enum AdMaterialType {
    IMAGE, MULTIPLE_IMAGE, VIDEO
}
