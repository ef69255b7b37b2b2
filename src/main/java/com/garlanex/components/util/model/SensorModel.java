/*
 * Gson-mapped holder for a JSON object whose sensor field maps names to Event entries, each with
 * an enable flag and untyped properties.
 */
package com.garlanex.components.util.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class SensorModel {

    /**
     * Gson fills this map from the sensor key; it stays null when the key is absent.
     */
    @SerializedName("sensor")
    private Map<String, Event> sensorEventMap;

    public Map<String, Event> getSensorEventMap() {
        return sensorEventMap;
    }

    public static class Event {
        private boolean enable;
        /**
         * Declared as Object, so it holds whatever structure the JSON value has.
         */
        private Object properties;

        public Event(boolean enable, Object properties) {
            this.enable = enable;
            this.properties = properties;
        }

        public boolean isEnable() {
            return enable;
        }

        public Object getProperties() {
            return properties;
        }

        @Override
        public String toString() {
            return "enable " + enable + " " + properties + " " + properties;
        }
    }

    @Override
    public String toString() {
        return "sensor " + sensorEventMap;
    }
}
