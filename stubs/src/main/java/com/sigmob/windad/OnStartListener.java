/* Stand-in for the Sigmob ad SDK, which is not part of this project. */
package com.sigmob.windad;

public interface OnStartListener {
    void onStartSuccess();

    void onStartFail(String error);
}
