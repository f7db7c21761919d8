/* Stand-in for the Sigmob ad SDK, which is not part of this project. */
package com.sigmob.windad;

public interface OnInitializationListener {
    void onInitializationSuccess();

    void onInitializationFail(String error);
}
