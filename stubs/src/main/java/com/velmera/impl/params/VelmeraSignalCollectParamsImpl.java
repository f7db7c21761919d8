/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.impl.params;

public class VelmeraSignalCollectParamsImpl {
}
