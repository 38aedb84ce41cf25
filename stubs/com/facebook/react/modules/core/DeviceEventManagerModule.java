// Stand-in for the React Native SDK class DeviceEventManagerModule: its RCTDeviceEventEmitter keeps, in order, every event emitted to JS (no JS runs to receive them).
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeviceEventManagerModule {

    public static class RCTDeviceEventEmitter implements JavaScriptModule {
        private final List<Map.Entry<String, Object>> emittedEvents = new ArrayList<>();

        public synchronized void emit(String eventName, Object data) {
            emittedEvents.add(new AbstractMap.SimpleImmutableEntry<>(eventName, data));
        }

        /** Event name (key) and data (value) of each emit so far, oldest first. */
        public synchronized List<Map.Entry<String, Object>> getEmittedEvents() {
            return new ArrayList<>(emittedEvents);
        }
    }
}
