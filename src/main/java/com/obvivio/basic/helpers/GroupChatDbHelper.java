package com.obvivio.basic.helpers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.annotation.Nullable;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.handlers.GroupMessageGCMHandler;
import com.obvivio.basic.utils.GroupChatUtils;

import com.obvivio.basic.models.GroupInfo;
import com.obvivio.basic.models.GroupV2;
import com.obvivio.basic.models.GroupV2ApiResponse;
import com.obvivio.basic.providers.FirebaseMessageProvider;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

/**
 * Reads and writes the group chat tables of FirebaseMessageProvider.
 */
public final class GroupChatDbHelper {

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
}
