// Stand-in for the React Native SDK interface PermissionListener: gets the result of a permission request made for React.
package com.facebook.react.modules.core;

public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
