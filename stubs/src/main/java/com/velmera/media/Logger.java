/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media;

/** Where the adapters' log lines go; the host hands one to each adapter. */
public interface Logger {
    void log(String message);
}
