package events;

import com.obvivio.base.events.BaseEvent;

/**
 * Tells the screens that show it to reload; refresh is false when nothing needs reloading.
 */
public class UnifiedChatRefreshEvent extends BaseEvent {

    public final boolean refresh;

    public UnifiedChatRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
