package com.obvivio.basic.helpers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.mentions.MentionsEditable;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.handlers.GroupMessageGCMHandler;
import com.obvivio.basic.utils.GroupChatUtils;

import com.obvivio.basic.constants.GroupChatConstants;
import com.obvivio.basic.models.GroupInfo;
import com.obvivio.basic.models.GroupMemberInfo;
import com.obvivio.basic.models.GroupV2;
import com.obvivio.basic.models.GroupV2ApiResponse;
import com.obvivio.basic.models.NewMessage;
import com.obvivio.basic.providers.FirebaseMessageProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.Single;

import com.obvivio.base.rx.ApiResult;

/**
 * Reads and writes the group chat tables of FirebaseMessageProvider.
 */
public final class GroupChatDbHelper {

    /** Colour of a mentioned member's name while the message is being typed. */
    public static final int mentionTextColor = 0xFF2F63C6;

    /**
     * A mention travels inside the stored message text as "@[user id:name]", e.g.
     * "Thanks @[42:Asha]!"; formatMessageText turns it back into "@Asha".
     */
    private static final Pattern MENTION_PATTERN = Pattern.compile("@\\[(-?\\d+):([^\\]]*)\\]");

    private GroupChatDbHelper() {
    }

    /**
     * Stores each group of the response with its members; rows with the same group id are
     * replaced.
     */
    public static void saveGroupResponse(Context context, GroupV2ApiResponse response) {
        if (response == null || response.getGroups() == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        for (GroupV2 group : response.getGroups()) {
            if (group == null) {
                continue;
            }
            ContentValues info = group.getGroupInfoContentValue();
            if (info != null) {
                resolver.insert(FirebaseMessageProvider.groupInfoUri, info);
            }
            if (group.getGroupMembers() == null) {
                continue;
            }
            List<ContentValues> memberInfo = group.getMemberInfoContentValues();
            if (!memberInfo.isEmpty()) {
                resolver.bulkInsert(FirebaseMessageProvider.groupMembersInfoUri,
                        memberInfo.toArray(new ContentValues[0]));
            }
            List<ContentValues> members = group.getGroupMemberContentValues();
            if (!members.isEmpty()) {
                resolver.bulkInsert(FirebaseMessageProvider.groupMembersUri,
                        members.toArray(new ContentValues[0]));
            }
        }
    }

    /** Every stored group that is neither deleted nor left, read when subscribed. */
    public static Single<List<GroupInfo>> getAllGroupsObservable(Context context) {
        return Single.fromCallable(() -> {
            List<GroupInfo> groups = new ArrayList<>();
            try (Cursor cursor = context.getContentResolver().query(FirebaseMessageProvider.groupInfoUri,
                    null, "is_deleted = 0 AND has_exited = 0", null, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    groups.add(new GroupInfo(cursor));
                }
            }
            return groups;
        });
    }

    /**
     * The stored group with this id, read when subscribed; an empty ApiResult when no row is stored
     * for it (FirebaseSyncService's direct reply).
     */
    public static Observable<ApiResult<GroupInfo>> getGroupInfo(Context context, String groupId) {
        return Observable.fromCallable(() -> {
            try (Cursor cursor = context.getContentResolver().query(FirebaseMessageProvider.groupInfoUri,
                    null, "group_id = ?", new String[]{groupId}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return new ApiResult<>(new GroupInfo(cursor));
                }
            }
            return new ApiResult<GroupInfo>(null);
        });
    }

    /**
     * Unread group chat messages: the count GroupMessageGCMHandler keeps for the group, or, with a
     * null group id, the sum over every stored group that is neither deleted nor left.
     */
    public static int getUnreadCount(ContentResolver resolver, @Nullable String groupId) {
        android.content.SharedPreferences counts =
                GroupMessageGCMHandler.getPreferences(ObvivioApp.getInstance());
        if (groupId != null) {
            return counts.getInt(GroupChatUtils.getUnreadMessagePrefKey(groupId), 0);
        }
        int total = 0;
        try (Cursor cursor = resolver.query(FirebaseMessageProvider.groupInfoUri,
                new String[]{"group_id"}, "is_deleted = 0 AND has_exited = 0", null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                total += counts.getInt(GroupChatUtils.getUnreadMessagePrefKey(cursor.getString(0)), 0);
            }
        }
        return total;
    }

    /**
     * Key of the newest message of the group marked read (GroupChatActivity marks a group's rows
     * read as it shows them); null when none is. Firebase keys sort by time, as the chat's own
     * list does.
     */
    @Nullable
    public static String getLastReadMessageKey(ContentResolver resolver, @Nullable String groupId) {
        try (Cursor cursor = resolver.query(FirebaseMessageProvider.messagesUri, new String[]{"key"},
                "grp_id = ? AND is_read = 1", new String[]{String.valueOf(groupId)}, "key DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }

    /** The group is stored and the user has neither left it nor has it been deleted. */
    public static boolean isGroupActive(Context context, @Nullable String groupId) {
        if (groupId == null) {
            return false;
        }
        try (Cursor cursor = context.getContentResolver().query(FirebaseMessageProvider.groupInfoUri,
                new String[]{"group_id"}, "group_id = ? AND is_deleted = 0 AND has_exited = 0",
                new String[]{groupId}, null)) {
            return cursor != null && cursor.moveToFirst();
        }
    }

    /** The stored group chat message with this Firebase key, or null when none is stored. */
    @Nullable
    public static NewMessage getMessageByKey(Context context, @Nullable String messageKey) {
        if (messageKey == null) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(FirebaseMessageProvider.messagesUri,
                null, "key = ?", new String[]{messageKey}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return NewMessage.fromCursor(cursor);
            }
        }
        return null;
    }

    /** Image and video messages carry an attachment; plain text messages do not. */
    public static boolean hasAttachment(@Nullable NewMessage message) {
        if (message == null) {
            return false;
        }
        int type = message.getType();
        return type == GroupChatConstants.MessageType.Image.ordinal()
                || type == GroupChatConstants.MessageType.Video.ordinal();
    }

    /**
     * Deletes a group's messages except its newest {@code keep} ones.
     *
     * @return false when the delete failed (the failure is reported).
     */
    public static boolean deleteOlderMessages(Context context, String groupId, int keep) {
        try {
            context.getContentResolver().delete(FirebaseMessageProvider.messagesUri,
                    "grp_id = ? AND _id NOT IN (SELECT _id FROM messages WHERE grp_id = ?"
                            + " ORDER BY timeStamp DESC LIMIT ?)",
                    new String[]{groupId, groupId, String.valueOf(Math.max(keep, 0))});
            return true;
        } catch (Exception e) {
            com.obvivio.base.utils.CrashReporter.logException(e);
            return false;
        }
    }

    /**
     * The raw SQL (for the provider's raw query) of a group's current members with their info:
     * members who were neither removed nor left, by name. The group id is quoted as an SQL string
     * literal, since a raw query through the provider takes no arguments.
     */
    public static String buildGroupMembersQuery(String groupId) {
        return "SELECT gmi._id AS _id, gmi.user_id AS user_id, gmi.name AS name,"
                + " gmi.profile_pic AS profile_pic, gmi.user_name AS user_name,"
                + " gmi.user_type AS user_type, gmi.is_deleted AS is_deleted"
                + " FROM group_members gm INNER JOIN group_members_info gmi ON gm.user_id = gmi.user_id"
                + " WHERE gm.group_id = " + android.database.DatabaseUtils.sqlEscapeString(String.valueOf(groupId))
                + " AND gm.is_deleted = 0 AND gm.has_exited = 0 AND gmi.is_deleted = 0"
                + " ORDER BY gmi.name";
    }

    /** The members' names joined with commas, for the group chat's subtitle; empty without rows. */
    public static String buildGroupNamesSummary(Context context, @Nullable Cursor members) {
        List<String> names = new ArrayList<>();
        if (members != null && members.moveToFirst()) {
            int nameIndex = members.getColumnIndex("name");
            do {
                String name = nameIndex < 0 ? null : members.getString(nameIndex);
                if (!TextUtils.isEmpty(name)) {
                    names.add(name);
                }
            } while (members.moveToNext());
        }
        return TextUtils.join(", ", names);
    }

    /** The members of a members cursor (see buildGroupMembersQuery), in the cursor's order. */
    public static List<GroupMemberInfo> groupMembersFromCursor(@Nullable Cursor members) {
        List<GroupMemberInfo> list = new ArrayList<>();
        if (members != null && members.moveToFirst()) {
            do {
                list.add(new GroupMemberInfo(members));
            } while (members.moveToNext());
        }
        return list;
    }

    /** Every stored group member, read from the members info table. */
    public static List<GroupMemberInfo> getGroupMembers(Context context) {
        List<GroupMemberInfo> members = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(FirebaseMessageProvider.groupMembersInfoUri,
                null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                members.add(new GroupMemberInfo(cursor));
            }
        }
        return members;
    }

    /**
     * The typed text with each mention span written in the stored mention form; null when the text
     * holds no mentions, so the plain text is stored as it is.
     */
    @Nullable
    public static String encodeMentions(@Nullable String text, @Nullable MentionsEditable mentionsText) {
        if (text == null || mentionsText == null) {
            return null;
        }
        List<MentionSpan> spans = new ArrayList<>(mentionsText.getMentionSpans());
        if (spans.isEmpty()) {
            return null;
        }
        Collections.sort(spans, (a, b) -> mentionsText.getSpanStart(a) - mentionsText.getSpanStart(b));
        StringBuilder encoded = new StringBuilder();
        int last = 0;
        for (MentionSpan span : spans) {
            int start = mentionsText.getSpanStart(span);
            int end = mentionsText.getSpanEnd(span);
            Mentionable mention = span.getMention();
            if (start < last || !(mention instanceof GroupMemberInfo)) {
                continue;
            }
            GroupMemberInfo member = (GroupMemberInfo) mention;
            encoded.append(mentionsText.subSequence(last, start))
                    .append("@[").append(member.userId).append(':').append(member.name).append(']');
            last = end;
        }
        encoded.append(mentionsText.subSequence(last, mentionsText.length()));
        return encoded.toString();
    }

    public static boolean containsMention(@Nullable String text) {
        return text != null && MENTION_PATTERN.matcher(text).find();
    }

    /** The signed-in user is one of the members mentioned in the message. */
    public static boolean isUserMentioned(@Nullable NewMessage message) {
        String text = storedText(message);
        if (text == null) {
            return false;
        }
        String userId = String.valueOf(ObvivioApp.getInstance().getProfile().getUserId());
        Matcher matcher = MENTION_PATTERN.matcher(text);
        while (matcher.find()) {
            if (userId.equals(matcher.group(1))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The message text as shown: each mention becomes "@name", clickable when the member is known
     * and a listener is given. Null when the message has no text (e.g. a bare attachment).
     */
    @Nullable
    public static CharSequence formatMessageText(@Nullable NewMessage message,
                                                 @Nullable ClickableMemberSpan.OnMemberClickListener listener) {
        String text = storedText(message);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Matcher matcher = MENTION_PATTERN.matcher(text);
        int last = 0;
        while (matcher.find()) {
            builder.append(text, last, matcher.start());
            int start = builder.length();
            builder.append('@').append(matcher.group(2));
            GroupMemberInfo member = DayStatusStore.getInstance().getMemberInfo(matcher.group(1));
            if (member != null && listener != null) {
                builder.setSpan(new ClickableMemberSpan(member, listener), start, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            last = matcher.end();
        }
        builder.append(text, last, text.length());
        return builder;
    }

    @Nullable
    private static String storedText(@Nullable NewMessage message) {
        if (message == null) {
            return null;
        }
        return TextUtils.isEmpty(message.getMentionsText()) ? message.getText() : message.getMentionsText();
    }

    /**
     * The message's row for the messages table, keyed by its Firebase key and tied to its group
     * and challenge; confidence 1 marks a row the server has confirmed, 0 one still being sent.
     */
    public static ContentValues toContentValuesWithKey(NewMessage message, String key, String challengeId,
                                                       String groupId, int confidence) {
        ContentValues values = message.getContentValues();
        values.put("key", key);
        values.put("ch_id", challengeId);
        values.put("grp_id", groupId);
        values.put("confidence", confidence);
        return values;
    }
}
