/*
 * A chat message between the user and the assistant, stored in Firebase under the keys set by
 * @PropertyName. isOwnMessage compares uid with the current profile's user id, read again on each
 * call. The extras JSON string is parsed with Gson only when getMessageExtrasObj is called.
 * createUserMessage builds a message from the user, stamped with the current user id and time.
 */
package com.obvivio.basic.assistant.model;

import android.support.annotation.Keep;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.PropertyName;
import com.google.firebase.database.g_2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.providers.GsonHelper;
import com.obvivio.basic.utils.GroupChatUtils;
import com.obvivio.basic.utils.ObvivioUtils;

import kotlin.jvm.internal.Intrinsics;

@g_2@Keep
public final class AssistantMessage
{
  /**
   * Entry point for building messages the user sends.
   */
  public static final Companion Companion = new Companion();
  /**
   * Read on every call, so it follows the logged-in user.
   */
  private static String myUID()
  {
    return String.valueOf(ObvivioApp.getInstance().getProfile().getUserId());
  }
  private Integer actionResult;
  private boolean fromUser;
  /**
   * Starts as an empty string rather than null, so a new message has no extras object until one is
   * set.
   */
  private String messageExtras = "";
  private String messageReplyKey;
  @Exclude private String messageReplyText;
  @Exclude private String messageKey = "";
  private Integer rating;
  private Boolean shouldShowRating;
  private String text;
  private String textToSpeak;
  private Long timeStamp;
  private String uid;
  
  public AssistantMessage() {}
  
  @PropertyName("actionResult")
  public final Integer getActionResult()
  {
    return actionResult;
  }
  
  @PropertyName("fromUser")
  public final boolean getFromUser()
  {
    return fromUser;
  }
  
  /**
   * Stored under the key "extras", not under the field name.
   */
  @PropertyName("extras")
  public final String getMessageExtras()
  {
    return messageExtras;
  }
  
  @PropertyName("messageKey")
  public final String getMessageKey()
  {
    return messageKey;
  }
  
  @PropertyName("messageReplyKey")
  public final String getMessageReplyKey()
  {
    return messageReplyKey;
  }
  
  @PropertyName("messageReplyText")
  public final String getMessageReplyText()
  {
    return messageReplyText;
  }
  
  @Exclude
  public final MessageExtras getMessageExtrasObj()
  {
    // Parses again on each call and caches nothing; malformed JSON makes Gson throw instead of
    // returning null.
    if (ObvivioUtils.isEmpty(messageExtras)) {
      return null;
    }
    return (MessageExtras)GsonHelper.getGson().fromJson(messageExtras, MessageExtras.class);
  }
  
  @PropertyName("rating")
  public final Integer getRating()
  {
    return rating;
  }
  
  @PropertyName("shouldShowRating")
  public final Boolean getShouldShowRating()
  {
    return shouldShowRating;
  }
  
  /**
   * Stored under the key "speech".
   */
  @PropertyName("speech")
  public final String getTextToSpeak()
  {
    return textToSpeak;
  }
  
  @PropertyName("timeStamp")
  public final Long getTimeStamp()
  {
    return timeStamp;
  }
  
  @PropertyName("uid")
  public final String getUid()
  {
    return uid;
  }
  
  /**
   * True when uid equals the current user id string.
   */
  @Exclude
  public final boolean isOwnMessage()
  {
    // String.valueOf never returns null, so a message with a null uid always counts as not own.
    return Intrinsics.areEqual(uid, myUID());
  }
  
  @PropertyName("actionResult")
  public final void setActionResult(Integer actionResult)
  {
    this.actionResult = actionResult;
  }
  
  @PropertyName("fromUser")
  public final void setFromUser(boolean fromUser)
  {
    this.fromUser = fromUser;
  }
  
  @PropertyName("extras")
  public final void setMessageExtras(String messageExtras)
  {
    this.messageExtras = messageExtras;
  }
  
  @PropertyName("messageKey")
  public final void setMessageKey(String messageKey)
  {
    this.messageKey = messageKey;
  }
  
  @PropertyName("messageReplyKey")
  public final void setMessageReplyKey(String messageReplyKey)
  {
    this.messageReplyKey = messageReplyKey;
  }
  
  @PropertyName("messageReplyText")
  public final void setMessageReplyText(String messageReplyText)
  {
    this.messageReplyText = messageReplyText;
  }
  
  @PropertyName("rating")
  public final void setRating(Integer rating)
  {
    this.rating = rating;
  }
  
  @PropertyName("shouldShowRating")
  public final void setShouldShowRating(Boolean shouldShowRating)
  {
    this.shouldShowRating = shouldShowRating;
  }
  
  @PropertyName("speech")
  public final void setTextToSpeak(String textToSpeak)
  {
    this.textToSpeak = textToSpeak;
  }
  
  @PropertyName("timeStamp")
  public final void setTimeStamp(Long timeStamp)
  {
    this.timeStamp = timeStamp;
  }
  
  @PropertyName("uid")
  public final void setUid(String uid)
  {
    this.uid = uid;
  }
  
  /**
   * Used by createUserMessage; it forces fromUser to true and leaves rating, extras object and
   * reply fields unset.
   */
  private AssistantMessage(String uid, String text, long timeStamp)
  {
    this();
    this.uid = uid;
    this.text = text;
    this.timeStamp = Long.valueOf(timeStamp);
    fromUser = true;
  }
  
  @PropertyName("text")
  public final String getText()
  {
    return text;
  }
  
  @PropertyName("text")
  public final void setText(String text)
  {
    this.text = text;
  }
  
  public static final class Companion
  {
    private Companion() {}
    
    public final AssistantMessage createUserMessage(String text)
    {
      // For example, "hi" gives a message with the current user's id as uid, the time from
      // GroupChatUtils.getTimeSeconds, fromUser true and messageKey empty.
      return new AssistantMessage(AssistantMessage.myUID(), text, GroupChatUtils.getTimeSeconds());
    }
  }
}
