package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Iterator;

/** Stand-in for the Firebase Realtime Database (see FirebaseDatabase): the value of one node. */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** A new instance filled through its setters from the node's keys; null when the node is missing. */
    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        JSONObject node = (JSONObject) value;
        try {
            T result = type.getConstructor().newInstance();
            for (Iterator<String> keys = node.keys(); keys.hasNext(); ) {
                String key = keys.next();
                for (Method method : type.getMethods()) {
                    if (method.getName().equalsIgnoreCase("set" + key) && method.getParameterTypes().length == 1) {
                        method.invoke(result, node.get(key).toString());
                    }
                }
            }
            return result;
        } catch (ReflectiveOperationException | org.json.JSONException e) {
            throw new IllegalStateException("Can't convert the node to " + type.getName(), e);
        }
    }
}
