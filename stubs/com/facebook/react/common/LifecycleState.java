// Stand-in for the React Native SDK enum LifecycleState: where the host activity of a ReactInstanceManager is.
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
