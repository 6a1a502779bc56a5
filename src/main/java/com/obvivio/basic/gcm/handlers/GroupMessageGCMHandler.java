/*
 * Turns a pushed group-chat message into a stored row and an inbox-style notification.
 * dispatchBundle parses the "data" JSON and drops it when the user is signed out, the sender id is
 * missing, the sender is the current user, or the group matches the one PrefUtil reports.
 * handleGroupMessage requests a group sync, stops if the group is not active locally, inserts the
 * message through FirebaseMessageProvider, then rebuilds the notification. showGroupNotification
 * keeps a JSON list of pending messages and per-group unread counts in the private "fb_notif"
 * preferences. removeNotificationAndSaved and clearPreferences wipe that state, and notification
 * id 145339 links the notification to these clear paths.
 */
package com.obvivio.basic.gcm.handlers;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import app.database.DbUtils;
import app.notify.VersionGatedBundleHandler;
import app.sync2.GroupSyncController;
import app.ui.events.ChatSyncTask;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.DeepLinkUtils;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.base.utils.NotificationUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.GroupChatActivity;
import com.obvivio.basic.activities.GroupListActivity;
import com.obvivio.basic.helpers.GroupChatDbHelper;
import com.obvivio.basic.models.FireBaseNotification;
import com.obvivio.basic.models.Group;
import com.obvivio.basic.models.NewMessage;
import com.obvivio.basic.persistence.GroupChatPreference;
import com.obvivio.basic.providers.FirebaseMessageProvider;
import com.obvivio.basic.services.ClearNotificationService;
import com.obvivio.basic.services.FirebaseSyncService;
import com.obvivio.basic.utils.AnalyticsUtils;
import com.obvivio.basic.utils.GroupChatUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.NotificationUtils;
import com.obvivio.basic.utils.PrefUtil;
import json.GsonProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GroupMessageGCMHandler extends VersionGatedBundleHandler {

    /**
     * Standard Android pattern of alternating off/on millisecond durations: no delay, buzz 200,
     * pause 500, buzz 200; it is applied only to the first message of a batch.
     */
    private static final long[] VIBRATE_PATTERN = {0, 200, 500, 200};
    /**
     * Resolved from the application singleton when the class loads, so the app instance must exist
     * before this class is first touched; it is the fallback title and the single-group summary.
     */
    private static final String defaultTitle = ObvivioApp.getInstance().getString(R.string.human_arena);

    @Override
    public String getName() {
        return "firebase_msg";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean isFixChecked) {
        // Without a "data" key, or for a signed-out user, the push is ignored entirely.
        boolean hasGcmData = bundle.containsKey("data");

        if (hasGcmData && ObvivioApp.getInstance().getProfile().isSignedIn()) {
            String notificationString = bundle.getString("data");
            FireBaseNotification fireBaseNotification;
            try {
                // Malformed JSON is reported together with the raw payload, or "Empty data" when
                // the string is null, and the push is dropped.
                fireBaseNotification = new Gson().fromJson(notificationString, FireBaseNotification.class);
            } catch (JsonSyntaxException je) {
                CrashReporter.logException(je);
                EventLogger.logEventWithParam("GroupGcmBadData", "state",
                        notificationString == null ? "Empty data" : notificationString);
                return;
            }
            String fromUserId = fireBaseNotification.getFrom_user_id();
            if (fromUserId == null) {
                return;
            }
            // The message goes on only when the stored group value is null or differs from the
            // message's group id, ignoring case.
            String groupActiveUserId = PrefUtil.instance().getUserInGroup();
            if (groupActiveUserId == null || !fireBaseNotification.getGroup_id().equalsIgnoreCase(groupActiveUserId)) {
                //Do not show group notification if the sender is self
                if (!ObvivioApp.getInstance().getProfile().isSameUser(fromUserId)) {
                    handleGroupMessage(context, fireBaseNotification);
                }
            }
        }
    }

    private void handleGroupMessage(Context context, FireBaseNotification fireBaseNotification) {
        // The sync is requested before the active-group check, so even messages for inactive
        // groups trigger a GroupSyncRequest(false).
        GroupSyncController.getInstance().request(new GroupSyncController.GroupSyncRequest(false));

        if (!GroupChatDbHelper.isGroupActive(context, fireBaseNotification.getGroup_id())) {
            return;
        }

        // The row is inserted first, then the notification is built from the saved list, and
        // ChatSyncTask starts after both.
        saveMessageToProvider(context, fireBaseNotification);
        showGroupNotification(context, fireBaseNotification);
        ChatSyncTask groupUnreadSensorTask = new ChatSyncTask();
        groupUnreadSensorTask.execute();
    }

    /**
     * One entry of the Gson-serialized "saved_messages" list; Gson maps the field names to JSON
     * keys, so renaming a field makes lists already stored read back with that field null.
     */
    static class SavedMessage {
        String groupId;
        String message;
        String username;
        String groupName;

        public SavedMessage(String originGroupId, String message, String originUsername, String originGroupName) {
            this.groupId = originGroupId;
            this.message = message;
            this.username = originUsername;
            this.groupName = originGroupName;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getMessage() {
            return message;
        }

        public String getUsername() {
            return username;
        }
    }

    /**
     * Wipes the whole "fb_notif" file: the saved list, every unread count and any
     * putPreferenceValue entries.
     */
    public static void clearPreferences(Context context) {
        getPreferences(context).edit().clear().apply();
    }

    /**
     * Passing null to putStringSet removes the key, so the next showGroupNotification reads no
     * list and starts a new batch with sound and vibration; unread counts are left untouched.
     */
    private static void clearSavedMessages(Context context) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet("saved_messages", null);
        editor.apply();
    }

    /**
     * Remove notification from status bar and delete the data
     */
    public static void removeNotificationAndSaved(Context context) {
        try {
            // A failure here is only logged, so the saved messages are still cleared below.
            NotificationUtils2.removeNotificationAndSummaryIfNecessary(NotificationManagerCompat.from(context), 145339);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        //Clear saved messages
        clearSavedMessages(context);
    }

    /**
     * Writes 0 under the same key that showGroupNotification increments, so the next message for
     * this group counts as 1.
     */
    public static void resetUnreadCount(String originId, Context context) {
        SharedPreferences preferences = getPreferences(context);
        String unreadKey = GroupChatUtils.getUnreadMessagePrefKey(originId);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(unreadKey, 0);
        editor.apply();
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("fb_notif", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key has never been stored.
     */
    public static String getPreferenceValue(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    /**
     * The typed reply is stored under the RemoteInput key "key_text_reply" and delivered, together
     * with the group, to FirebaseSyncService.
     */
    private NotificationCompat.Action buildReplyAction(Context context, Group group) {
        return new NotificationCompat.Action.Builder(R.drawable.reply_24px, context.getString(R.string.quick_reply), buildSyncPendingIntent(context, group))
                .addRemoteInput(buildRemoteInput(context))
                .build();
    }

    private PendingIntent buildSyncPendingIntent(Context context, Group group) {
        Intent i = new Intent(context, FirebaseSyncService.class);
        i.putExtra("arg_group", group);
        // The flag helper's name says mutable, and a reply action's PendingIntent must be mutable
        // for the system to attach the typed text.
        return PendingIntent.getService(context, 1000, i, DeepLinkUtils.getMutableUpdateCurrentPendingIntentFlag());
    }

    private RemoteInput buildRemoteInput(Context context) {
        final String replyLabel = context.getResources().getString(R.string.reply);
        return new RemoteInput.Builder("key_text_reply")
                .setLabel(replyLabel)
                .build();
    }

    private void saveMessageToProvider(Context context, FireBaseNotification fireBaseNotification) {
        //Check if original message exists
        int associatedMessageExists = 0;
        String prevMessageId = fireBaseNotification.getPrev_message_id();
        if (prevMessageId != null) {
            Cursor cursor = context.getContentResolver()
                    .query(FirebaseMessageProvider.messagesUri,
                            new String[]{"key"},
                            "key =? AND confidence =?",
                            new String[]{prevMessageId, "1"}, null);
            try {
                associatedMessageExists = DatabaseUtils2.hasRows(cursor) ? 1 : 0;
            } finally {
                // Closing in finally releases the cursor even if hasRows throws.
                DbUtils.closeCursor(cursor);
            }
        }

        // An insert failure is only logged, so the notification is still shown.
        try {
            ContentValues cv = GroupChatDbHelper.toContentValuesWithKey(fireBaseNotification.getObj(),
                    fireBaseNotification.getMessage_id(),
                    fireBaseNotification.getChallenge_id(),
                    fireBaseNotification.getGroup_id(),
                    associatedMessageExists);
            context.getContentResolver().insert(FirebaseMessageProvider.messagesUri, cv);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Save the key/value pair to the preference
     *
     * @param context context
     */
    public static void putPreferenceValue(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    private void showGroupNotification(Context context, FireBaseNotification gcmNotification) {
        String groupId = gcmNotification.getGroup_id();
        String userString = gcmNotification.getFrom_user_username();
        String groupName = gcmNotification.getGroup_name();
        NewMessage newMessage = gcmNotification.getObj();
        CharSequence message = GroupChatDbHelper.formatMessageText(newMessage, null);
        // The text is the formatted message; if formatting yields null, it is the attachment
        // placeholder when the message has an attachment, otherwise an empty string.
        SavedMessage savedMessage = new SavedMessage(groupId,
                message != null ? message.toString() : GroupChatDbHelper.hasAttachment(newMessage) ? context.getString(R.string.chat_notification_attachment_message) : "",
                userString,
                groupName);
        SharedPreferences preferences = getPreferences(context);

        String json = preferences.getString("saved_messages", null);
        Type type = new TypeToken<ArrayList<SavedMessage>>() {
        }.getType();
        // Gson returns null for a null JSON string, which marks this as the first message since
        // the list was cleared (root).
        ArrayList<SavedMessage> savedMessages = GsonProvider.getGson().fromJson(json, type);
        boolean root = false;
        if (savedMessages == null) {
            root = true;
            savedMessages = new ArrayList<>();
        }
        savedMessages.add(savedMessage);

        SharedPreferences.Editor editor = preferences.edit();
        try {
            // A serialization failure is logged, but the unread increment below still goes into
            // the same apply.
            editor.putString("saved_messages", GsonProvider.getGson().toJson(savedMessages));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        String unreadKey = GroupChatUtils.getUnreadMessagePrefKey(groupId);
        // The count is read before apply and stored plus one, so a stored 3 becomes 4.
        int unreadMessageCount = preferences.getInt(unreadKey, 0);
        editor.putInt(unreadKey, ++unreadMessageCount);
        editor.apply();

        //Do not show notification if group is muted and 'self' is not mentioned
        if (GroupChatPreference.getInstance().isMuteActive(groupId) && !GroupChatDbHelper.isUserMentioned(newMessage)) {
            return;
        }

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        ArrayList<String> groupIds = new ArrayList<>();
        SavedMessage trial;
        int groupIdsSize = 0;
        // Counts distinct group ids across the whole saved list, not just the five lines shown;
        // messages from A, B, A give groupIds [A, B] and groupIdsSize 2.
        for (int i = 0; i < savedMessages.size(); i++) {
            try {
                trial = savedMessages.get(i);
            } catch (Exception e) {
                CrashReporter.logException(e);
                continue;
            }
            if (!groupIds.contains(trial.getGroupId())) {
                groupIds.add(trial.getGroupId());
                groupIdsSize++;
            }
        }

        String contentText = null;
        String header = groupName;
        int messageCount = savedMessages.size();
        // Only the last five saved messages, the newest, become lines. They are added from index
        // messageCount-1 down to messageCount-lineCount. For example, with 8 messages, lines come from indices 7,6,5,4,3.
        int lineCount = Math.min(messageCount, 5);
        // With several groups, each line names its group as "user @ group: text".
        if (groupIdsSize > 1) {
            int i = messageCount - 1;
            while (i >= messageCount - lineCount) {
                String username, messageItem, lineGroupName;
                try {
                    SavedMessage savedMessageItem = savedMessages.get(i);
                    lineGroupName = savedMessageItem.getGroupName();
                    messageItem = savedMessageItem.getMessage();
                    username = savedMessageItem.getUsername();
                } catch (Exception e) {
                    CrashReporter.logException(e);
                    i--;
                    continue;
                }

                inboxStyle.addLine(username + " @ " + lineGroupName + ": " + messageItem);
                i--;
            }
            // With several groups, the collapsed text is the newest saved message and the title is
            // the default app title.
            contentText = savedMessages.get(messageCount - 1).getMessage();
            header = defaultTitle;
        } else {
            // With a single group, lines are "user: text", since the group already appears in the
            // title.
            int i = messageCount - 1;
            while (i >= messageCount - lineCount) {
                String username, messageItem, lineGroupName;
                try {
                    SavedMessage savedMessageItem = savedMessages.get(i);
                    messageItem = savedMessageItem.getMessage();
                    username = savedMessageItem.getUsername();
                    lineGroupName = savedMessageItem.getGroupName();
                } catch (Exception e) {
                    CrashReporter.logException(e);
                    i--;
                    continue;
                }

                // Each pass overwrites the header, so it ends as the group name of the last line added.
                header = lineGroupName;
                String line = username + ": " + messageItem;
                // Index messageCount-1 is the newest message. Its "user: text" becomes the collapsed text.
                if (i == messageCount - 1) {
                    contentText = line;
                }
                inboxStyle.addLine(line);
                i--;
            }
        }

        // An empty group name falls back to the default title.
        if (ObvivioUtils.isEmpty(header)) {
            header = defaultTitle;
        }
        inboxStyle.setBigContentTitle(header);

        String summary;
        if (groupIdsSize > 1) {
            //If groups > 1, show the message and group counts
            summary = context.getString(R.string.messages_from_groups, savedMessages.size(), groupIdsSize);
        } else {
            summary = defaultTitle;
        }
        inboxStyle.setSummaryText(summary);

        int icon = NotificationUtils2.getNotificationSmallIcon(context);

        // An empty collapsed text is replaced with "...".
        if (ObvivioUtils.isEmpty(contentText)) {
            contentText = "...";
        }

        // The badge number is the total count of saved messages, which can exceed the five lines
        // shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "others")
                .setSmallIcon(icon)
                .setContentTitle(header)
                .setContentText(contentText)
                .setNumber(savedMessages.size())
                .setAutoCancel(true)
                .setStyle(inboxStyle)
                .setColor(ContextCompat.getColor(context, R.color.newPrimaryColor));

        // Quick reply is offered only when all pending messages share one group and the device
        // runs API 24 (N) or later.
        if (groupIdsSize == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Show action button
            NotificationCompat.Action action = buildReplyAction(context, new Group(String.valueOf(gcmNotification.getChallenge_id()), gcmNotification.getGroup_id(), false));
            builder.addAction(action);
        }

        // Swiping the notification away calls ClearNotificationService with every pending group id
        // and id 145339.
        @SuppressWarnings("UnnecessaryLocalVariable") PendingIntent pendingIntent = PendingIntent.getService(
                context,
                0,
                ClearNotificationService.createIntent(context, groupIds, 145339),
                DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
        );
        builder.setDeleteIntent(pendingIntent);

        // Only the first message of a batch sets sound and vibration; later updates to the same
        // notification leave them unset.
        if (root) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            builder.setVibrate(VIBRATE_PATTERN);
        }

        Intent resultIntent;
        // A tap opens the group list when several groups are pending and that group's chat
        // otherwise, with GroupListActivity's parent stack built behind it.
        if (groupIdsSize > 1) {
            resultIntent = new Intent(context, GroupListActivity.class);
        } else {
            resultIntent = GroupChatActivity.createIntent(context, gcmNotification.getGroup_id());
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(GroupListActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        PendingIntent contentPendingIntent = stackBuilder.getPendingIntent(0, DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag());
        builder.setContentIntent(contentPendingIntent);

        try {
            // Posted under id 145339 in channel "others"; analytics are sent only if posting does
            // not throw, and failures are logged.
            NotificationUtils.showGroupedNotification(context, NotificationManagerCompat.from(context), 145339, "others", builder, header);
            AnalyticsUtils.sendNotificationSourceAnalytics("chat");
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

}
