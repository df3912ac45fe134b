/*
 * A shared instance whose post hands any event object to the default EventBus and so to its
 * registered subscribers.
 */
package app.core.common.event;

import de.greenrobot.event.EventBus;

/**
 * Posts news events to the default EventBus.
 */
public class NewsEventPoster {
    private static final NewsEventPoster INSTANCE = new NewsEventPoster();

    public static NewsEventPoster getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
