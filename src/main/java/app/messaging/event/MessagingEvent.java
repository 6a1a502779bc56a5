/*
 * Wraps one MessagingClientEvent as a protobuf-annotated message. Callers get a builder from
 * newBuilder, set the event, call build, and then encode passes the instance to m0_2.a to get
 * bytes.
 */
package app.messaging.event;

import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.messaging.m0_2;
import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class MessagingEvent {

  /**
   * Built at class load from an untouched builder, so its event is null.
   */
  private static final MessagingEvent DEFAULT_INSTANCE =
      new MessagingEvent.MessagingEventBuilder().build();

  private final MessagingClientEvent event;

  MessagingEvent(MessagingClientEvent event) {
    this.event = event;
  }

  public static MessagingEvent.MessagingEventBuilder newBuilder() {
    return new MessagingEventBuilder();
  }

  @Protobuf(tag = 1)
  public MessagingClientEvent getEvent() {
    return event;
  }

  public byte[] encode() {
    return m0_2.a(this);
  }

  public static final class MessagingEventBuilder {

    private MessagingClientEvent event = null;

    MessagingEventBuilder() {}

    /**
     * Does no validation, so a builder whose setEvent was never called yields an instance with a
     * null event. Each call makes a new instance from the builder's current event.
     */
    public MessagingEvent build() {
      return new MessagingEvent(event);
    }

    public MessagingEvent.MessagingEventBuilder setEvent(MessagingClientEvent event) {
      this.event = event;
      return this;
    }
  }
}
