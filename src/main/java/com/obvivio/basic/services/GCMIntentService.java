/*
 * Receives push messages through GCMBaseIntentService and routes each one to a MessageHandler
 * chosen by the message's "action" value. registerHandlers fills a static map keyed by each
 * handler's getAction. dispatchMessage looks the action up there, defaulting to "notification"
 * when the key is absent. c and d pass the registration id to DeviceRegistrar. The error callbacks
 * format a string resource and pass it to showNotification.
 */
package com.obvivio.basic.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.google.android.gcm.GCMBaseIntentService;
import com.obvivio.basic.R;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.l.EighthMessageHandler;
import com.obvivio.basic.l.EleventhMessageHandler;
import com.obvivio.basic.l.FifteenthMessageHandler;
import com.obvivio.basic.l.FifthMessageHandler;
import com.obvivio.basic.l.FirstMessageHandler;
import com.obvivio.basic.l.FourteenthMessageHandler;
import com.obvivio.basic.l.FourthMessageHandler;
import com.obvivio.basic.l.MessageHandler;
import com.obvivio.basic.l.NinthMessageHandler;
import com.obvivio.basic.l.SecondMessageHandler;
import com.obvivio.basic.l.SeventeenthMessageHandler;
import com.obvivio.basic.l.SeventhMessageHandler;
import com.obvivio.basic.l.SixteenthMessageHandler;
import com.obvivio.basic.l.SixthMessageHandler;
import com.obvivio.basic.l.TenthMessageHandler;
import com.obvivio.basic.l.ThirdMessageHandler;
import com.obvivio.basic.l.ThirteenthMessageHandler;
import com.obvivio.basic.l.TwelfthMessageHandler;
import com.obvivio.basic.w.DeviceRegistrar;

import java.util.HashMap;
import java.util.Map;

public class GCMIntentService extends GCMBaseIntentService {

  @SuppressWarnings("hiding")
  private final static String tag = GCMIntentService.class.getSimpleName();
  /**
   * Static and shared by all service instances. registerHandlers must run before messages arrive;
   * until then dispatchMessage finds no handler and drops the message.
   */
  private final static Map<String, MessageHandler> listeners = new HashMap<String, MessageHandler>();

  public static void registerHandlers() {
    registerHandler(new FirstMessageHandler());
    registerHandler(new SecondMessageHandler());
    registerHandler(new ThirdMessageHandler());
    registerHandler(new FourthMessageHandler());
    registerHandler(new FifthMessageHandler());
    registerHandler(new SixthMessageHandler());
    registerHandler(new SeventhMessageHandler());
    registerHandler(new EighthMessageHandler());
    registerHandler(new NinthMessageHandler());
    registerHandler(new TenthMessageHandler());
    registerHandler(new EleventhMessageHandler());
    registerHandler(new TwelfthMessageHandler());
    registerHandler(new ThirteenthMessageHandler());
    registerHandler(new FourteenthMessageHandler());
    registerHandler(new FifteenthMessageHandler());
    registerHandler(new SixteenthMessageHandler());
    registerHandler(new SeventeenthMessageHandler());
  }

  /**
   * Keyed by getAction, so two handlers reporting the same action leave only the later one, and
   * the order in registerHandlers decides which wins.
   */
  private static void registerHandler(MessageHandler handler) {
    listeners.put(handler.getAction(), handler);
  }

  public GCMIntentService() {
    super("YOUR_GCM_SENDER_ID");
  }

  @Override
  protected void c(Context context, String regId) {
    AppLogger.info(tag, "Device registered: regId = " + regId);
    TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    String devId = tManager.getDeviceId();
    DeviceRegistrar.register(context, regId, devId);
  }

  @Override
  protected void d(Context context, String regId) {
    AppLogger.info(tag, "Device unregistered");
    DeviceRegistrar.unregister(context, regId);
  }

  @Override
  protected void a(Context context, Intent intent) {
    AppLogger.info(tag, "Received message. Extras: " + intent.getExtras());
    // The message extras are passed unchanged as the bundle the chosen handler receives.
    dispatchMessage(context, intent.getExtras());
  }

  @Override
  protected void a(Context context, int total) {
    AppLogger.info(tag, "Received deleted messages notification");
    // The count given to this callback is formatted into the gcm_deleted string.
    String message = getString(R.string.gcm_deleted, total);
    showNotification(context, message);
  }

  @Override
  public void b(Context context, String errorId) {
    AppLogger.info(tag, "Received error: " + errorId);
    String message = getString(R.string.gcm_error, errorId);
    showNotification(context, message);
  }

  @Override
  protected boolean a(Context context, String errorId) {
    AppLogger.info(tag, "Received recoverable error: " + errorId);
    String message = getString(R.string.gcm_recoverable_error, errorId);
    showNotification(context, message);
    // Logging and the message do not change the outcome; the return value comes from the
    // superclass.
    return super.a(context, errorId);
  }

  private static void dispatchMessage(Context context, Bundle bundle) {
    AppLogger.debug(tag , "handleMessage called ");
    // A bundle without an "action" key is treated as action "notification". A key present with a
    // null value yields null, which finds a handler only if one was registered under a null
    // action.
    String action = getStringOrDefault(bundle, "action", "notification");
    MessageHandler handler = listeners.get(action);
    // Unknown actions are ignored without any log line.
    if (handler != null) {
      handler.handle(context, bundle);
    }
  }

  private static String getStringOrDefault(Bundle bundle, String key, String def) {
    // containsKey separates a missing key, which takes the default, from a key stored with null,
    // which returns null.
    return bundle.containsKey(key) ? bundle.getString(key) : def;
  }

  private void showNotification(Context context, String message) {
    // No-op
  }
}
