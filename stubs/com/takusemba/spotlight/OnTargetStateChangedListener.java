// Stand-in for Spotlight's OnTargetStateChangedListener: the Spotlight library is not served
// by any registry reachable here, so this project ships a small replacement.
package com.takusemba.spotlight;

public interface OnTargetStateChangedListener<T> {

    void onStarted(T target);

    void onEnded(T target);
}
