/*
 * Singleton cache of group member info keyed by numeric user id, loaded through
 * GroupChatDbHelper.getGroupMembers. Creating it registers a content observer on the group members
 * URI, seeds three fixed entries and starts a load. Every load, whether from the constructor,
 * refresh or a change notification, first cancels the previous one and then merges the returned
 * members into the shared SparseArray. getMemberInfo parses a string id and reads that array.
 */
package com.obvivio.basic.helpers;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.GroupMemberInfo;
import com.obvivio.basic.providers.FirebaseMessageProvider;

import viewutils.CallbackRegistry;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.disposables.Disposable;

public class DayStatusStore {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static DayStatusStore instance;
    private final SparseArray<GroupMemberInfo> memberInfos = new SparseArray<>();

    private final ContentObserver observer = new ContentObserver(mainHandler) {

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // Self-change notifications are ignored; any other change reloads the whole member
            // list.
            if (!selfChange) {
                loadMembers();
            }
        }
    };
    private Disposable disposable;
    /**
     * Single.defer calls this per load, so the database query runs at subscription time each time
     * rather than once when the field is set.
     */
    private final Callable<SingleSource<List<GroupMemberInfo>>> loader = () -> Single.just(GroupChatDbHelper.getGroupMembers(ObvivioApp.getInstance()));

    private DayStatusStore() {
        // notifyForDescendants is false, so only changes to this exact URI reach the observer.
        ObvivioApp.getInstance().getContentResolver().registerContentObserver(
                FirebaseMessageProvider.groupMembersInfoUri, false, observer);
        // Fixed entries for the admin, all coaches and all moderators
        memberInfos.put(0, GroupMemberInfo.getAdminGroupInfo());
        memberInfos.put(-1, GroupMemberInfo.getAllCoachGroupInfo());
        memberInfos.put(-2, GroupMemberInfo.getAllModeratorGroupInfo());
        // Runs after the fixed entries are put, so a loaded member whose userId is 0, -1 or -2
        // replaces the fixed entry under that key.
        loadMembers();
    }

    public static synchronized DayStatusStore getInstance() {
        if (instance == null) {
            instance = new DayStatusStore();
        }
        return instance;
    }

    /**
     * Reloads the members from the database; the first call creates the cache, which loads them.
     */
    public static void refresh() {
        getInstance().loadMembers();
    }

    private void loadMembers() {
        // Disposes the earlier load's subscription, stored in onSubscribe, so its result is not
        // delivered after this one starts.
        CallbackRegistry.dispose(disposable);
        Single.defer(loader).compose(app.base.rx.Schedulers.k())
                .subscribe(new app.base.rx.ErrorAwareObserver<List<GroupMemberInfo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull List<GroupMemberInfo> memberInfoList) {
                        super.onSuccess(memberInfoList);
                        // Only merges: existing keys are overwritten, and members missing from the
                        // new list stay cached.
                        for (GroupMemberInfo memberInfo : memberInfoList) {
                            memberInfos.put(memberInfo.userId, memberInfo);
                        }
                    }
                });
    }

    @Nullable
    public GroupMemberInfo getMemberInfo(String userIdStr) {
        // For example "42" looks up key 42 and gives null if absent, while "abc" logs a
        // NumberFormatException and returns null.
        if (userIdStr == null) return null;
        int userId;
        try {
            userId = Integer.parseInt(userIdStr);
        } catch (NumberFormatException e) {
            CrashReporter.logException(e);
            return null;
        }
        try {
            return memberInfos.get(userId);
        } catch (ArrayIndexOutOfBoundsException e) {
            CrashReporter.logException(e);
            return null;
        }
    }
}
