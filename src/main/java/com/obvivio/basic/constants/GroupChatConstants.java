package com.obvivio.basic.constants;

public class GroupChatConstants {

  /**
   * Boxed value 1. Integer.valueOf caches values from -128 to 127, but compare with equals, not
   * ==.
   */
  public static final Integer DEFAULT_CHAT_TYPE = Integer.valueOf(1);

  /** The group chat list's view type for other members' messages; the user's own are type 0. */
  public static final int OTHER_VIEW_TYPE = 1;

  /**
   * Declaration order fixes ordinal(), so reordering or inserting constants changes those values.
   */
  public enum MessageType {
    Message,
    Image,
    Video
  }
}
