// Stand-in for the React Native SDK class ViewManager: the type ReactPackage.createViewManagers returns (no JS renders views here).
package com.facebook.react.uimanager;

public abstract class ViewManager {
    public abstract String getName();
}
