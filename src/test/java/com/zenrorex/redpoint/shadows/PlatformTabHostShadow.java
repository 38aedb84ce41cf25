package com.zenrorex.redpoint.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets TabHost and its TabSpec run the platform's own code, as on a device: Robolectric's stock shadows fake the tabs and find the TabWidget only through an activity. */
@Implements(TabHost.class)
public class PlatformTabHostShadow extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
