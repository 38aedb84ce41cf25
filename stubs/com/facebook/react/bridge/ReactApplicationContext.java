// Stand-in for the React Native SDK class ReactApplicationContext: the ReactContext on the application context, given to native modules.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
