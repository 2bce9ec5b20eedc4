// Stand-in for the SensorsData Android SDK: tracked events are kept in memory (readable through getTrackedEvents), nothing is sent.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SensorsDataAPI {

    /** One tracked event: its name, a copy of its properties, and whether a flush has passed it. */
    public static final class Event {
        public final String name;
        public final JSONObject properties;
        public boolean flushed;

        Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private static SensorsDataAPI instance;

    private final SAConfigOptions options;
    private final List<Event> events = new ArrayList<>();

    private SensorsDataAPI(SAConfigOptions options) {
        this.options = options;
    }

    public static synchronized void startWithConfigOptions(Context context, SAConfigOptions options) {
        if (instance == null) {
            instance = new SensorsDataAPI(options);
        }
    }

    /** Null until startWithConfigOptions has run. */
    public static synchronized SensorsDataAPI sharedInstance() {
        return instance;
    }

    public static SensorsDataAPI sharedInstance(Context context) {
        return sharedInstance();
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject copy;
        try {
            copy = properties == null ? new JSONObject() : new JSONObject(properties.toString());
        } catch (JSONException e) {
            copy = new JSONObject();
        }
        synchronized (events) {
            events.add(new Event(eventName, copy));
        }
    }

    public void flush() {
        synchronized (events) {
            for (Event e : events) {
                e.flushed = true;
            }
        }
    }

    // ---- read-back for runs and tests ----

    public SAConfigOptions getConfigOptions() {
        return options;
    }

    public List<Event> getTrackedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
