/*
 * Collects key-value pairs in a HashMap and serializes them to JSON with Gson.
 */
package com.xs.cross.telsato.bean.other.put;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PutHttpBean implements Serializable {
    Map<String, Object> map;

    {
        // The instance initializer runs for every constructor, so put never meets a null map.
        map = new HashMap<>();
    }

    public String getJsonText() {
        return new Gson().toJson(map);
    }

    public void put(String key, Object value) {
        map.put(key, value);
    }

}
