package com.zalbevia.teacher.manager;

/**
 * The app's one event bus: every screen registers on, and every sender posts to, the same
 * greenrobot bus.
 */
public class EventBus {

    private static EventBus instance = null;

    private final de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public de.greenrobot.event.EventBus getBus() {
        return bus;
    }

    public void post(Object event) {
        bus.post(event);
    }
}
