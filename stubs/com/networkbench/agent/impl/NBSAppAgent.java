// Stand-in for the Tingyun APM class NBSAppAgent: accepts its setup; there is no collector to report to here.
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSAppAgent {
    private final String mLicenseKey;
    private boolean mLocationServiceEnabled;

    private NBSAppAgent(String licenseKey) {
        mLicenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent(licenseKey);
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        mLocationServiceEnabled = enabled;
        return this;
    }

    public void start(Context context) {
        // No APM collector here: nothing is measured or sent.
    }
}
