/*
 * Wraps a string-to-string map of configuration values and parses them into typed values on read.
 * A missing key gives null from every getter except getInt, which gives 0. A value that does not
 * parse makes the numeric getters throw NumberFormatException.
 */
package com.game.h5;

import java.util.HashMap;
import java.util.Map;

/**
 * config parser
 *
 */
public class GameUParams {
    private Map<String, String> configs;

    public GameUParams() {
        configs = new HashMap<String, String>();
    }

    /**
     * Copies each entry into the fresh map, so later changes to data do not show here. A null map
     * gives an empty instance.
     */
    public GameUParams(Map<String, String> data) {
        this();
        if (data != null) {
            for (String key : data.keySet()) {
                put(key, data.get(key));
            }
        }
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public void put(String key, String value) {
        // A repeated key replaces the earlier value.
        configs.put(key, value);
    }

    public String getString(String key) {
        if (configs.containsKey(key)) {
            return configs.get(key);
        }
        return null;
    }

    public int getInt(String key) {
        String value = getString(key);
        // Unlike the other getters, a missing key gives 0, so a stored "0" and an absent key look
        // the same. "12" gives 12, and "abc" throws.
        return value == null ? 0 : Integer.parseInt(value);
    }

    public Float getFloat(String key) {
        String value = getString(key);
        return value == null ? null : Float.parseFloat(value);
    }

    public Double getDouble(String key) {
        String value = getString(key);
        return value == null ? null : Double.parseDouble(value);
    }

    public Long getLong(String key) {
        String value = getString(key);
        return value == null ? null : Long.parseLong(value);
    }

    public Boolean getBoolean(String key) {
        String value = getString(key);
        // Never throws: any text other than "true", ignoring case, gives false.
        return value == null ? null : Boolean.parseBoolean(value);
    }

    public Short getShort(String key) {
        String value = getString(key);
        return value == null ? null : Short.parseShort(value);
    }

    public Byte getByte(String key) {
        String value = getString(key);
        return value == null ? null : Byte.parseByte(value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Order follows the HashMap, not insertion order. Each entry is written as key=value on
        // its own line.
        for (String key : configs.keySet()) {
            sb.append(key);
            sb.append("=");
            sb.append(configs.get(key));
            sb.append("\n");
        }
        return sb.toString();
    }
}
