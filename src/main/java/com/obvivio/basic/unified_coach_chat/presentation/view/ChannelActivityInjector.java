/*
 * Contract through which a component injects dependencies into a ChannelActivity.
 */
package com.obvivio.basic.unified_coach_chat.presentation.view;

public interface ChannelActivityInjector {
  void injectChannelActivity(ChannelActivity channelActivity);
}
