/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media;

public interface VelmeraError {
    int getCode();

    String getMessage();
}
