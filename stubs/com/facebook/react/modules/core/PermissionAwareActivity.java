// Stand-in for the React Native SDK interface PermissionAwareActivity: an activity that asks for permissions on React's behalf.
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
