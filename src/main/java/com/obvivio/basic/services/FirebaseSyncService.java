/*
 * Keeps a local content-provider copy of group chat messages in step with Firebase Realtime
 * Database, and writes outgoing messages, mute windows and deletions back to it. Groups come in
 * through start intents (startSync) or binder calls, and are synced once Firebase auth succeeds:
 * each bound group gets a GroupSyncTask on a shared background handler thread, which attaches
 * mute, message and deletion listeners. Message callbacks are posted to that same handler, which
 * turns each snapshot's path into challenge and group ids and inserts, updates or deletes rows.
 * Unbinding schedules a delayed stop message; when it fires, the group's listeners are detached
 * and the service stops itself once no group is active. Direct replies from notifications are sent
 * at once when authenticated, or queued until the next resyncAll.
 */
package com.obvivio.basic.services;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.RemoteInput;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.obvivio.base.utils.AppPreferences;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.CursorUtils;
import com.obvivio.base.AppLogger;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.GroupChatActivity;
import com.obvivio.basic.gcm.handlers.GroupMessageGCMHandler;
import com.obvivio.basic.helpers.CloudinaryUploadNotifier;
import com.obvivio.basic.helpers.FirebaseAuthManager;
import com.obvivio.basic.helpers.GroupChatDbHelper;
import com.obvivio.basic.models.Group;
import com.obvivio.basic.models.GroupInfo;
import com.obvivio.basic.models.MuteV2;
import com.obvivio.basic.models.NewMessage;
import com.obvivio.basic.persistence.GroupChatPreference;
import com.obvivio.basic.providers.FirebaseMessageProvider;
import com.obvivio.basic.utils.FirebaseUtils;
import com.obvivio.basic.utils.GroupChatUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.database.DbUtils;
import io.reactivex.disposables.Disposable;
import com.obvivio.basic.events.FirebaseConnectedEvent;
import com.obvivio.basic.events.FirebaseDisconnectedEvent;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.obvivio.basic.rx.NullableObserverAdapter;
import rxutils.RxSchedulers;
import com.obvivio.basic.R;

/**
 * A service that syncs with Firebase DB.
 * Syncing can be started by passing a group as argument.
 */
public class FirebaseSyncService extends Service {
    private static final String TAG = "FirebaseSyncService";

    // Groups currently bound
    private final ArrayList<String> boundGroupKeys = new ArrayList<>();
    // Groups currently syncing
    private final ArrayList<String> activeGroupKeys = new ArrayList<>();
    // Replies enqueued when Firebase is not authenticated
    private final ArrayDeque<PendingReply> pendingReplies = new ArrayDeque<>(1);
    private final FirebaseAuthManager authManager = FirebaseAuthManager.Companion.getInstance();
    /**
     * Maps a group string to the wall-clock millis when its message sync began; logMessageLatency
     * resets the entry to 0 so only the first message after a sync start is timed.
     */
    private final Map<String, Long> messageStartTimes = new HashMap<>();
    private final IBinder binder = new ServiceBinder();
    private Disposable disposable;
    /**
     * Keyed by the group's integer id so stopGroupSync can find and detach the exact mute listener
     * that startMuteSync attached.
     */
    SparseArray<ValueEventListener> muteListeners = new SparseArray<>(2);
    /**
     * Created only in onCreate and only when media upload is enabled; while null, unbindGroup
     * skips its pending-upload check and sendImageMessage does nothing.
     */
    @Nullable
    private CloudinaryUploadNotifier groupChatHelper;
    /**
     * Holds only the most recently created deletion listener; the per-group listeners that
     * stopGroupSync detaches are kept in deleteListeners under the group string.
     */
    private ChildEventListener deleteListener;
    private final Map<String, ChildEventListener> deleteListeners = new HashMap<>();
    /**
     * Written only by connectedListener through onConnected and onDisconnected, and read through
     * isConnected.
     */
    private boolean connected;
    /**
     * Attached to the connection-state ref in resyncAll and removed in onDestroy; it turns each
     * connection change into onConnected or onDisconnected.
     */
    private final ValueEventListener connectedListener = new ValueEventListener() {
        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
            ObvivioUtils.showToast(FirebaseSyncService.this.getString(R.string.group_chat_connection_error));
            CrashReporter.logException(databaseError.toException());
            com.obvivio.base.utils.EventLogger.logEventWithParam("GroupChatConnectFbError", "status", databaseError.getMessage());
        }

        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            try {
                // A missing value counts as disconnected; a non-Boolean value throws on the cast,
                // is logged below, and leaves the connected flag unchanged.
                Object value = dataSnapshot.getValue();
                if (value != null) {
                    boolean connected = (Boolean) value;
                    if (connected) {
                        onConnected();
                    } else {
                        onDisconnected();
                    }
                } else {
                    onDisconnected();
                }
            } catch (Exception e) {
                CrashReporter.logException(e);
                com.obvivio.base.utils.EventLogger.logEventWithParam("GroupChatConnectFbError", "status", e.getMessage());
            }
        }
    };
    /**
     * One instance is shared by every synced group; each callback posts its work to loaderHandler,
     * so content-provider writes run on the firebase-loader thread, one at a time and in arrival
     * order.
     */
    private final ChildEventListener messageListener = new ChildEventListener() {


        private void handleInsert(DataSnapshot snapshot) {
            performDbOperation(snapshot, MessageDbOperation.INSERT);
        }

        private void handleUpdate(DataSnapshot snapshot) {
            performDbOperation(snapshot, MessageDbOperation.UPDATE);
        }

        private void handleDelete(DataSnapshot snapshot) {
            performDbOperation(snapshot, MessageDbOperation.DELETE);
        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
            CrashReporter.logError(databaseError.toException());
            com.obvivio.base.utils.EventLogger.logEventWithState("GroupChatMsgFirebaseError", authManager.isAuthenticated() + "", databaseError.getMessage());
            AppLogger.info(TAG, databaseError.getMessage());
            ToastUtils.showMessageForDebug(databaseError.getMessage());
            // When the cancellation came from lost auth, a new authentication is started; its
            // success reaches authListener, whose resyncAll reattaches listeners for every bound
            // group.
            if (!authManager.isAuthenticated()) {
                authManager.authenticate();
            }
        }

        @Override
        public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
            loaderHandler.post(() -> handleUpdate(dataSnapshot));
        }

        @Override
        public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
            loaderHandler.post(() -> handleInsert(dataSnapshot));
        }

        // Moves are ignored; local rows keep whatever the insert and update paths wrote.
        @Override
        public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

        }

        @Override
        public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
            loaderHandler.post(() -> handleDelete(dataSnapshot));
        }
    };
    /**
     * Registered in onCreate and removed in onDestroy; each successful authentication runs
     * resyncAll, errors are only logged and token fetch failures are ignored.
     */
    private final FirebaseAuthManager.AuthListener authListener = new FirebaseAuthManager.AuthListener() {
        @Override
        public void onAuthTokenFetchFailed() {

        }

        @Override
        public void onAuthenticated(FirebaseUser user) {
            resyncAll();
        }

        @Override
        public void onAuthError(@NonNull Throwable error) {
            CrashReporter.logException(error);
        }
    };
    /**
     * Static, so one thread serves every instance of the service; it is started when the class
     * loads and is not quit anywhere in this class.
     */
    @NonNull
    private final static HandlerThread loaderThread;

    /**
     * Runs posted Runnables (group syncs, row writes, deletions) and delivers the delayed stop
     * messages from scheduleRemoval to ServiceHandler.handleMessage.
     */
    @NonNull
    private final static ServiceHandler loaderHandler;

    static {
        // Start loader thread
        loaderThread = new HandlerThread("firebase-loader");
        loaderThread.start();
        loaderHandler = new ServiceHandler(loaderThread.getLooper());
    }

    /**
     * Returns the inline reply typed into a notification, read from the RemoteInput results under
     * "key_text_reply"; returns null for a null intent or when the intent carries no RemoteInput
     * results.
     */
    private CharSequence getReplyText(Intent intent) {
        if (intent == null) {
            return null;
        }
        Bundle results = RemoteInput.getResultsFromIntent(intent);
        if (results != null) {
            return results.getCharSequence("key_text_reply");
        }
        return null;
    }

    private void removeConnectedListener() {
        FirebaseUtils.getConnectedRef().removeEventListener(connectedListener);
    }

    private void addConnectedListener() {
        FirebaseUtils.getConnectedRef().addValueEventListener(connectedListener);
    }

    /**
     * msg.obj is the group key that scheduleRemoval put into the message.
     */
    private void onStopMessage(Message msg) {
        String groupKey = (String) msg.obj;
        stopGroupSync(groupKey);
    }

    /**
     * Writes the snapshot's message as a new row carrying its Firebase key and the challenge and
     * group ids taken from the snapshot path.
     */
    private void insertMessageRow(@NonNull NewMessage message, String key, String challengeId,
                                  String groupId) {

        ContentValues cv = GroupChatDbHelper.toContentValuesWithKey(message, key, challengeId, groupId, 1);
        getContentResolver().insert(FirebaseMessageProvider.messagesUri, cv);
    }

    /**
     * deleteAtSource is true when the deletion came from the remote delete list, so only the local
     * row goes; when false, the deletion started on this device and is also pushed to Firebase.
     */
    private void removeMessageRow(String key, boolean deleteAtSource, Group group) {
        Uri uri = FirebaseMessageProvider.messagesUri;
        // The selection matches the key alone, so a matching row is removed whatever its challenge
        // or group.
        int nRows = getContentResolver().delete(uri, "key = ?", new String[]{key + ""});
        // Remote removal happens only if a local row was actually deleted, and the key is saved so
        // listenForDeletions can later start its query from it.
        if (nRows > 0 && !deleteAtSource) {
            removeRemoteMessage(group, key);
            GroupMessageGCMHandler.putPreferenceValue(getApplicationContext(), group.getGroupId(), key);
        }
    }

    /**
     * Walks up the snapshot path, expected as messages/{challengeId}/{groupId}/{messageKey}: for
     * .../messages/c1/g7/-Nab, payloadKey is -Nab, groupId g7, challengeId c1 and nodeStr
     * "messages". Each missing parent is logged and ends the call, and any exception is caught and
     * logged, so a bad snapshot never stops the loader thread.
     */
    private void performDbOperation(DataSnapshot snapshot, MessageDbOperation operation) {
        DatabaseReference ref = snapshot.getRef();
        String payloadKey = ref.getKey();
        String refStr = ref.toString();
        try {
            ref = ref.getParent();
            if (ref == null) {
                String message = "Null groupRef";
                com.obvivio.base.utils.EventLogger.logEventWithState("GroupChatMsgDbError", operation.name(), message);
                CrashReporter.logError(new Exception("performDbOperation: " + message));
                return;
            }
            // Group ref
            String groupId = ref.getKey();
            ref = ref.getParent();
            if (ref == null) {
                String message = "Null challengeRef";
                com.obvivio.base.utils.EventLogger.logEventWithState("GroupChatMsgDbError", operation.name(), message);
                CrashReporter.logError(new Exception("performDbOperation: " + message));
                return;
            }

            String challengeId = ref.getKey();
            ref = ref.getParent();
            if (ref == null) {
                String message = "Null messageRef";
                com.obvivio.base.utils.EventLogger.logEventWithState("GroupChatMsgDbError", operation.name(), message);
                CrashReporter.logError(new Exception("performDbOperation: " + message));
                return;
            }

            String nodeStr = ref.getKey();
            // Snapshots whose great-grandparent node is not named "messages" are skipped for the
            // database but still reach the latency log below.
            if (refStr.contains("messages")
                    && "messages".equalsIgnoreCase(nodeStr)) {
                NewMessage message = snapshot.getValue(NewMessage.class);
                if (operation == FirebaseSyncService.MessageDbOperation.INSERT) {
                    insertMessageRow(message, payloadKey, challengeId, groupId);
                } else if (operation == FirebaseSyncService.MessageDbOperation.UPDATE) {
                    updateMessageRow(message, payloadKey, challengeId, groupId);
                } else if (operation == FirebaseSyncService.MessageDbOperation.DELETE) {
                    deleteMessageRowsForGroup(payloadKey, challengeId, groupId);
                }
            }
            // Times the first snapshot of each group after startMessageSync.
            logMessageLatency(groupId, challengeId);
        } catch (Exception e) {
            CrashReporter.logException(e);
            com.obvivio.base.utils.EventLogger.logEventWithState("GroupChatMsgDbError", operation.name(), e.getMessage());
        }
    }

    /**
     * Stop messages are identified by the key's hashCode, the same "what" value scheduleRemoval
     * uses.
     */
    private void cancelScheduledRemoval(String groupKey) {
        if (loaderHandler.hasMessages(groupKey.hashCode())) {
            loaderHandler.removeMessages(groupKey.hashCode());
        }
    }

    /**
     * Unlike removeMessageRow, this matches key, challenge and group together and never touches
     * Firebase; it mirrors a remote child removal.
     */
    private void deleteMessageRowsForGroup(String messageKey, String challengeId,
                                           String groupId) {
        final Uri uri = FirebaseMessageProvider.messagesUri;
        final String where = "key = ? AND ch_id = ? AND grp_id = ? ";
        final String[] whereArgs = new String[]{messageKey, challengeId, groupId};
        getContentResolver().delete(uri, where, whereArgs);
    }

    /**
     * Drains the whole queue through sendMessage; called from resyncAll, which runs once
     * authentication has succeeded.
     */
    private void sendQueuedReplies() {
        AppLogger.debug(TAG, "Sending queued direct replies");
        while (pendingReplies.size() > 0) {
            PendingReply pendingReply = pendingReplies.pop();
            AppLogger.debug(TAG, "Group: " + pendingReply.group.getGroupId() + ", message: " + pendingReply.message.getText());
            sendMessage(pendingReply.group, pendingReply.message);
        }
    }

    /**
     * Each child under the group's delete ref holds the key of a deleted message; new and initial
     * children lead to local-only removal of that message's row.
     */
    private void listenForDeletions(Group group) {
        deleteListener = new ChildEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                // A child with no value is skipped, since postMessageDeletion needs a key.
                Object messageKey = dataSnapshot.getValue();
                if (messageKey != null) {
                    postMessageDeletion(group, messageKey.toString(), true);
                }
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

            }
        };

        // Stored per group so stopGroupSync can detach this listener later.
        deleteListeners.put(group.getStr(), deleteListener);
        // The key last saved by removeMessageRow for this group: without one, the last 50 delete
        // entries are read; with one, entries from that key onward are read, so older deletions
        // are not replayed.
        final String repliedMessageKey = GroupMessageGCMHandler.getPreferenceValue(this, group.getGroupId());
        if (repliedMessageKey == null) {
            FirebaseUtils.getDeleteMessageRef(group.getChallengeId(), group.getGroupId())
                    .limitToLast(50)
                    .addChildEventListener(deleteListener);
        } else {
            FirebaseUtils.getDeleteMessageRef(group.getChallengeId(), group.getGroupId())
                    .orderByKey()
                    .startAt(repliedMessageKey).addChildEventListener(deleteListener);
        }
    }

    /**
     * Re-posts a sync task for every bound group; GroupSyncTask skips groups that are already
     * active, so repeated calls do not add duplicate listeners.
     */
    private void resumeGroupSyncs() {
        for (String groupKey : boundGroupKeys) {
            queueGroupSync(groupKey);
        }
    }

    /**
     * Records the start time for latency logging, then attaches messageListener either to the last
     * 50 messages or from the key chosen by getNextMessageKey onward.
     */
    private void startMessageSync(Group group) {
        messageStartTimes.put(group.getStr(), System.currentTimeMillis());

        // startAt is inclusive, so the row at lastKey is delivered again as onChildAdded and
        // rewritten along with everything newer.
        String lastKey = getNextMessageKey(group);
        if (lastKey == null) {
            // Sync 50 messages
            FirebaseUtils.getMessageRef(group).limitToLast(50).addChildEventListener(messageListener);
        } else {
            // Delta sync
            FirebaseUtils.getMessageRef(group)
                    .orderByKey()
                    .startAt(lastKey)
                    .addChildEventListener(messageListener);
        }
    }

    /**
     * Mirrors the group's mute node into GroupChatPreference; each change, including removal,
     * rewrites the stored mute window.
     */
    private void startMuteSync(final Group group) {
        ValueEventListener muteListener = new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                CrashReporter.logException(databaseError.toException());
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    MuteV2 mute = dataSnapshot.getValue(MuteV2.class);
                    String from = null, to = null;
                    if (mute != null) {
                        from = mute.getMuteStartDate();
                        to = mute.getMuteEndDate();
                    }

                    // When the node is absent, from and to stay null and are written that way.
                    GroupChatPreference.getInstance().setMuteWindow(group.getGroupId(), from, to).applyChanges();
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            }
        };
        FirebaseUtils.getMuteV2Ref(group.getChallengeId(), group.getGroupId()).addValueEventListener(muteListener);
        // append adds the listener under the group's integer id without removing any earlier
        // entry.
        muteListeners.append(group.getGroupIdInt(), muteListener);
    }

    /**
     * Entry point for callers: starts the service with the group in "arg_group", which
     * onStartCommand reads back through getGroupExtra.
     */
    public static void startSync(Context context, Group group) {
        Intent intent = new Intent(context, FirebaseSyncService.class);
        intent.putExtra("arg_group", group);
        context.startService(intent);
    }

    /**
     * Runs on the loader thread from a delayed stop message; detaches all three listeners for the
     * group and stops the service when it was the last active group.
     */
    private void stopGroupSync(String grpKey) {
        activeGroupKeys.remove(grpKey);
        // The Group is rebuilt from its string key, so the refs below must resolve to the same
        // paths the listeners were attached to.
        Group grp = new Group(grpKey);
        FirebaseUtils.getMessageRef(grp)
                .removeEventListener(messageListener);

        ValueEventListener muteListener = muteListeners.get(grp.getGroupIdInt(), null);
        if (muteListener != null) {
            FirebaseUtils.getMuteV2Ref(grp.getChallengeId(), grp.getGroupId()).removeEventListener(muteListener);
        }

        ChildEventListener deleteListener = deleteListeners.remove(grp.getStr());
        if (deleteListener != null) {
            FirebaseUtils.getDeleteMessageRef(grp.getChallengeId(), grp.getGroupId()).removeEventListener(deleteListener);
        }

        // Stopping is tied to active groups, not bound ones, so a bound group that has not yet
        // synced does not keep the service alive.
        if (activeGroupKeys.size() <= 0) {
            stopSelf();
        }
    }

    /**
     * Rewrites the row for a changed message, matching key, challenge and group together.
     */
    private void updateMessageRow(NewMessage newMessage, String key, String challengeId,
                                  String groupId) {
        String msgSelection = "key = ? AND ch_id = ? AND grp_id = ? ";
        ContentValues cv = GroupChatDbHelper.toContentValuesWithKey(newMessage, key, challengeId, groupId, 1);
        String[] selectionArgs = new String[]{key, challengeId, groupId};

        // The existing row is read first and given the new values through
        // updateLocalAttributeContentValues before the update; with no stored row, the remote
        // values go in as they are.
        NewMessage dbMessage = GroupChatDbHelper.getMessageByKey(getApplicationContext(), key);
        if (dbMessage != null) {
            dbMessage.updateLocalAttributeContentValues(cv);
        }
        int nRows = getContentResolver().update(FirebaseMessageProvider.messagesUri, cv, msgSelection, selectionArgs);
        AppLogger.debug("debug-gcimage", "Updated rows: " + nRows);
    }

    /**
     * Runs on create when already authenticated and after each later authentication: watches
     * connection state, restarts syncs for bound groups, then sends replies queued while
     * unauthenticated.
     */
    private void resyncAll() {
        addConnectedListener();
        resumeGroupSyncs();
        sendQueuedReplies();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Points the shared static handler at this instance before any stop message can be
        // handled; the weak reference lets a destroyed instance be collected.
        loaderHandler.attach(this);
        // The upload helper exists only when media upload is enabled at creation; turning that
        // preference on later does not create it for this instance.
        if (GroupChatPreference.getInstance().isMediaUploadEnabled()) {
            groupChatHelper = new CloudinaryUploadNotifier(this, this);
            groupChatHelper.registerUploadCallback();
        }

        authManager.addAuthListener(authListener);
        boolean authenticated = authManager.isAuthenticated();
        // Without auth, syncing waits for authListener.onAuthenticated, which runs resyncAll.
        if (!authenticated) {
            authManager.authenticate();
        } else {
            resyncAll();
        }
    }

    @Override
    public void onDestroy() {
        // Listeners are detached before the handler is cleared so no new connection callbacks
        // arrive for this instance.
        removeConnectedListener();

        authManager.removeAuthListener(authListener);

        if (groupChatHelper != null) {
            groupChatHelper.unregisterUploadCallback();
        }

        try {
            // The handler is shared and static, so this drops every pending task and stop message,
            // including row writes not yet run.
            loaderHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        super.onDestroy();
    }

    /**
     * Handles two cases that can come in one intent: a notification direct reply, which is sent or
     * queued, and a group to bind and sync.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppPreferences appPreferences = ObvivioApp.getInstance().getProfile();

        CharSequence replyText = getReplyText(intent);
        Group grp = getGroupExtra(intent);
        // A reply is handled only when both the reply text and the group are present.
        if (replyText != null && grp != null) {
            GroupMessageGCMHandler.removeNotificationAndSaved(this);
            // Looks up the group's info in the background only to log the sent reply; the
            // subscription is disposed after the first value.
            GroupChatDbHelper.getGroupInfo(this, grp.getGroupId())
                    .compose(RxSchedulers.background())
                    .subscribe(new NullableObserverAdapter<GroupInfo>() {
                        @Override
                        public void onNullableNext(@Nullable GroupInfo response) {
                            GroupChatActivity.logGroupSent(grp.getGroupId(), response);
                            if (disposable != null) {
                                disposable.dispose();
                            }
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            super.onSubscribe(d);
                            disposable = d;
                        }
                    });
            AppLogger.debug(TAG, "Incoming direct reply: " + grp.getGroupId() + ", msg: " + replyText);
            String rText = replyText.toString();

            NewMessage message = new NewMessage("" + appPreferences.getUserId(),
                    appPreferences.getDisplayName(), rText, rText,
                    GroupChatUtils.getTimeSeconds());

            // A reply is queued unless Firebase is authenticated. Queued
            // replies go out on the next resyncAll.
            if (authManager.isAuthenticated()) {
                AppLogger.debug(TAG, "Firebase Authenticated: sending direct reply");
                sendMessage(grp, message);
            } else {
                AppLogger.debug(TAG, "Firebase Not Authenticated: Queueing direct reply");
                PendingReply pendingReply = new PendingReply(grp, message);
                // addLast works at the tail and pop at the head, so queued replies are sent oldest first.
                pendingReplies.addLast(pendingReply);
            }

        }
        // A group is bound at most once, but a sync is queued on every start while authenticated;
        // GroupSyncTask ignores groups already active.
        if (grp != null) {
            String grpKey = grp.getStr();
            if (!boundGroupKeys.contains(grpKey)) {
                boundGroupKeys.add(grpKey);
            }
            boolean authenticated = authManager.isAuthenticated();
            // When not authenticated, the group stays bound and is picked up by resumeGroupSyncs
            // after authentication.
            if (authenticated) {
                queueGroupSync(grpKey);
            }
        }
        // START_STICKY can restart the service with a null intent; getReplyText and getGroupExtra
        // then return null and nothing is done.
        return START_STICKY;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Writes the mute window straight to Firebase; the group's mute listener then copies it into
     * preferences.
     */
    public void updateMuteV2(Group grp, MuteV2 mute) {
        DatabaseReference muteRef = FirebaseUtils.getMuteV2Ref(grp.getChallengeId(), grp.getGroupId());
        muteRef.setValue(mute);
    }

    /**
     * A group with uploads still pending stays bound and its sync keeps running; otherwise it is
     * unbound and its listeners are removed one minute later unless it is bound again.
     */
    public void unbindGroup(Group grp) {
        if (groupChatHelper != null) {
            int uploads = groupChatHelper.getPendingCount(grp);
            if (uploads > 0) {
                return;
            }
        }

        boundGroupKeys.remove(grp.getStr());

        // Remove any group sync messages if any
        // And schedule disconnect
        scheduleRemoval(grp.getStr());
        ToastUtils.showMessageForDebug("Unbind Success");
    }

    /**
     * Replaces any earlier stop for the group: a call at time T and another at T+30s leave a
     * single stop due at T+90s, since the delay is one minute from the latest call.
     */
    public void scheduleRemoval(String grpKey) {
        cancelScheduledRemoval(grpKey);
        loaderHandler.sendMessageDelayed(loaderHandler.obtainMessage(grpKey.hashCode(), grpKey), DateUtils.MINUTE_IN_MILLIS);
    }

    /**
     * Send a message to FB DB.
     */
    public DatabaseReference sendMessage(Group grp, NewMessage message) {
        // push creates a new child with a generated, time-ordered key; setValue writes it without
        // waiting, and the returned ref gives the caller that key.
        DatabaseReference ref = FirebaseUtils.getMessageRef(grp).push();
        ref.setValue(message);
        return ref;
    }

    /**
     * Ignored without the upload helper or with any null argument.
     */
    public void sendImageMessage(Group group, Uri fileUri, Uri thumbUri) {
        if (groupChatHelper != null && group != null && fileUri != null
                && thumbUri != null) {
            groupChatHelper.startVideoUpload(group, fileUri, thumbUri);
        }
    }

    /**
     * Syncs run on the loader thread, so every change to activeGroupKeys happens on that one
     * thread.
     */
    public void queueGroupSync(String groupKey) {
        loaderHandler.post(new GroupSyncTask(groupKey));
    }

    public void removeMuteV2(Group grp) {
        FirebaseUtils.getMuteV2Ref(grp.getChallengeId(), grp.getGroupId()).removeValue();
    }

    public void deleteMessage(Group group, String key) {
        postMessageDeletion(group, key, false);
    }

    /**
     * Empty or null keys are dropped; the removal is posted to the loader thread so it is ordered
     * with the other row writes.
     */
    private void postMessageDeletion(final Group group, final String messageKey, final boolean deleteLocal) {
        if (TextUtils.isEmpty(messageKey)) {
            return;
        }
        Runnable runnable = () -> removeMessageRow(messageKey, deleteLocal, group);

        loaderHandler.post(runnable);
    }

    /**
     * Picks where delta sync resumes: first the smallest key with confidence 0 for the group, then
     * the largest confidence-1 key below it, or the largest confidence-1 key at all when there is
     * no confidence-0 row. With confidence-0 keys k5, k7 and confidence-1 keys k2, k4, k6, the
     * result is k4; with no confidence-1 rows it is null and a 50-message sync is used.
     */
    private String getNextMessageKey(final Group group) {
        Cursor cursor = null;
        String lastSyncedKey = null, nextStartKey = null;

        try {
            cursor = getContentResolver().query(FirebaseMessageProvider.messagesUri, new String[]{"key"}, "confidence=? AND ch_id=? AND grp_id=?",
                    new String[]{"0", group.getChallengeId(), group.getGroupId()}, "key ASC");
            if (DatabaseUtils2.hasRows(cursor)) {
                cursor.moveToFirst();
                lastSyncedKey = CursorUtils.getStringColumn(cursor, "key");
            }
        } finally {
            // The cursor is closed even if the query throws, before the variable is reused for the
            // second query.
            DbUtils.closeCursor(cursor);
        }

        String selection, selectionArgs[];
        if (lastSyncedKey == null) {
            selection = "confidence=? AND ch_id=? AND grp_id=?";
            selectionArgs = new String[]{"1", group.getChallengeId(), group.getGroupId()};
        } else {
            selection = "confidence=? AND ch_id=? AND grp_id=? AND key < ?";
            selectionArgs = new String[]{"1", group.getChallengeId(), group.getGroupId(), lastSyncedKey};
        }

        try {
            cursor = getContentResolver().query(FirebaseMessageProvider.messagesUri, new String[]{"key"}, selection,
                    selectionArgs, "key DESC");
            if (DatabaseUtils2.hasRows(cursor)) {
                cursor.moveToFirst();
                nextStartKey = CursorUtils.getStringColumn(cursor, "key");

            }
        } finally {
            DbUtils.closeCursor(cursor);
        }

        return nextStartKey;
    }

    /**
     * Returns null when the intent or its extras are missing or carry no "arg_group"; the value is
     * expected to be a serialized Group.
     */
    @Nullable
    private Group getGroupExtra(Intent intent) {
        if (intent == null) {
            return null;
        }

        Bundle bundle = intent.getExtras();
        Group grp = null;

        // Check if service is being started for a group
        if (bundle != null && bundle.containsKey("arg_group")) {
            grp = (Group) bundle.getSerializable("arg_group");
        }

        return grp;
    }

    /**
     * Looks up chId + "/" + grpId, so it only finds a time when that matches the group string
     * startMessageSync stored. A sync started at 1000 ms whose first message is handled at 1350 ms
     * logs "c1/g7:350", after which the stored 0 blocks further logs.
     */
    private void logMessageLatency(String grpId, String chId) {
        String key = chId + "/" + grpId;
        Long startTime = messageStartTimes.get(key);
        // Log only if start time found
        if (startTime != null && startTime > 0) {
            // Reset start time
            messageStartTimes.put(key, (long) 0);
            String latencyData = key + ":" + (System.currentTimeMillis() - startTime);
            com.obvivio.base.utils.EventLogger.logEventWithState("GroupChatMsgTime", key, latencyData);
            CrashReporter.recordException(new Exception("MsgConnectTime: " + latencyData), true);
        }
    }

    /**
     * Selects which row write performDbOperation does for a snapshot.
     */
    private enum MessageDbOperation {
        INSERT, UPDATE, DELETE
    }

    /**
     * Only messages sent through scheduleRemoval reach handleMessage; posted Runnables run
     * directly.
     */
    static class ServiceHandler extends Handler {
        private WeakReference<FirebaseSyncService> serviceRef;

        ServiceHandler(Looper looper) {
            super(looper);
        }

        public void attach(FirebaseSyncService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            // serviceRef is set by attach in onCreate; once the service has been collected, the
            // stop is dropped.
            FirebaseSyncService service = serviceRef.get();
            if (service != null) {
                service.onStopMessage(msg);
            }
        }
    }

    /**
     * Clears the offline marker in Firebase and announces the connection through a posted
     * FirebaseConnectedEvent.
     */
    private void onConnected() {
        connected = true;
        ToastUtils.showMessageForDebug("Connected");
        FirebaseUtils.getOfflineRef().removeValue();
        new FirebaseConnectedEvent().post();
    }

    /**
     * Removes the message node and pushes its key to the group's delete list, where
     * listenForDeletions picks it up on devices listening to it.
     */
    private void removeRemoteMessage(Group group, String key) {
        DatabaseReference msgRef = FirebaseUtils.getMessageRefForDeletion(group, key);
        msgRef.removeValue();
        DatabaseReference deleteRef = FirebaseUtils.getDeleteMessageRef(group.getChallengeId(), group.getGroupId());
        deleteRef.push().setValue(key);
    }

    /**
     * Sets the offline marker in Firebase and announces the loss through a posted
     * FirebaseDisconnectedEvent.
     */
    private void onDisconnected() {
        connected = false;
        ToastUtils.showMessageForDebug("Disconnected");

        FirebaseUtils.getOfflineRef().setValue(true);
        new FirebaseDisconnectedEvent().post();
    }

    /**
     * Returned by onBind so bound callers can call the public methods here directly.
     */
    public class ServiceBinder extends Binder {
        public FirebaseSyncService getService() {
            return FirebaseSyncService.this;
        }
    }

    /**
     * Starts mute, message and deletion sync for one group key at most once while it is active; it
     * first cancels any pending stop, so a group bound again within the minute keeps its
     * listeners.
     */
    private class GroupSyncTask implements Runnable {

        private final String groupKey;

        GroupSyncTask(String groupKey) {
            this.groupKey = groupKey;
        }

        @Override
        public void run() {
            cancelScheduledRemoval(groupKey);
            // Re-running for an active group does nothing beyond the cancel above.
            if (!activeGroupKeys.contains(groupKey)) {
                activeGroupKeys.add(groupKey);
                Group group = new Group(groupKey);

                // Start mute sync
                startMuteSync(group);

                // Start messages sync
                startMessageSync(group);

                // Start delete messages sync
                listenForDeletions(group);
                // Groups flagged for auto-stop get a stop scheduled as soon as sync starts, even
                // while still bound.
                if (group.isAutoStop()) {
                    scheduleRemoval(groupKey);
                }
            }
        }
    }

    /**
     * A direct reply held in pendingReplies until resyncAll sends it.
     */
    private static class PendingReply {
        public Group group;
        public NewMessage message;

        public PendingReply(Group group, NewMessage message) {
            this.group = group;
            this.message = message;
        }
    }
}
