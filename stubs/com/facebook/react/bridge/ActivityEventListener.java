// Stand-in for the React Native SDK interface ActivityEventListener: receives the host activity's results through ReactContext.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

public interface ActivityEventListener {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
