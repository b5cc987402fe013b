/*
 * Keeps one MutableLiveData and one send counter per exact event class, and bus creates both
 * together. send raises the counter and sets the value on the main thread. Each observer remembers
 * the last count it saw and ignores a value whose count has not moved.
 */
package com.xs.cross.telsato.bean.other.event;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Event bus on LiveData, keyed by the event's class. An observer lives as long as its owner and
 * is told only of events sent after it registered, while its owner is at least started.
 */
public class LiveDataBus {
    private static final Map<Class<?>, MutableLiveData<Object>> buses = new HashMap<>();
    private static final Map<Class<?>, Integer> versions = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static synchronized MutableLiveData<Object> bus(Class<?> type) {
        MutableLiveData<Object> data = buses.get(type);
        if (data == null) {
            data = new MutableLiveData<>();
            buses.put(type, data);
            versions.put(type, 0);
        }
        return data;
    }

    /**
     * Observes events of the given class for as long as owner lives.
     */
    @SuppressWarnings("unchecked")
    public static <T> void get(LifecycleOwner owner, Class<T> type, Observer<T> observer) {
        MutableLiveData<Object> data = bus(type);
        // Uses a one-element array because the lambda may capture only effectively final locals,
        // yet it must update the count. For example, an observer registered at count 3 gets the
        // replayed value while the count is still 3, so it skips it; after one send, count 4 is
        // delivered and stored.
        final int[] seen = {versions.get(type)};
        data.observe(owner, value -> {
            int version = versions.get(type);
            // The value held at registration is an old event: skip it.
            if (version == seen[0]) return;
            seen[0] = version;
            observer.onChanged((T) value);
        });
    }

    /**
     * Sends the event to the observers of its class; from any thread.
     */
    public static void send(Object event) {
        if (event == null) return;
        Runnable post = () -> {
            MutableLiveData<Object> data = bus(event.getClass());
            // The count rises before setValue, which calls active observers at once, so they
            // already see the new number.
            versions.put(event.getClass(), versions.get(event.getClass()) + 1);
            data.setValue(event);
        };
        // setValue must run on the main thread, so other threads post the work there and delivery
        // comes later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            post.run();
        } else {
            mainHandler.post(post);
        }
    }
}
