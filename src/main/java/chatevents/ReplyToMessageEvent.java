package chatevents;

import androidx.annotation.Nullable;

import com.obvivio.base.events.BaseEvent;

/**
 * Tells the open group chat which message the next message replies to; a null key clears the
 * reply.
 */
public class ReplyToMessageEvent extends BaseEvent {

    @Nullable
    private final String messageKey;

    public ReplyToMessageEvent(@Nullable String messageKey) {
        this.messageKey = messageKey;
    }

    @Nullable
    public String getMessageKey() {
        return messageKey;
    }

    public void perform() {
        post();
    }
}
