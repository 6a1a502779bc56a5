/*
 * Fetches the user's groups from the server as a lazily created singleton and stores the reply.
 * The constructor registers one lasting listener: on each reply it saves the groups, commits the
 * reply's sync token, refreshes shortcuts and posts GroupSyncEvent(true), all on the background
 * scheduler. A failure in the request or in that saving posts GroupSyncEvent(false). doRequest
 * chooses between the stored token and the start of today as the point to fetch from.
 */
package app.sync2;

import com.obvivio.base.AppLogger;
import com.obvivio.base.rx.BaseApiRequest;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.helpers.GroupChatDbHelper;
import com.obvivio.basic.models.GroupV2ApiResponse;

import events.GroupSyncEvent;
import groups.GroupApi;
import app.schedulers.android.MainScheduler;
import schedulers.IoScheduler;
import app.base.rx.BaseErrorObserver;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import app.base.rx.Schedulers;
import app.shortcuts.ShortcutHelper;

public class GroupSyncController extends BaseApiRequest<GroupSyncController.GroupSyncRequest, GroupV2ApiResponse> {

    private static final String LOG_TAG = "o";
    private static GroupSyncController instance;

    private GroupSyncController() {
        addListener(new BaseErrorObserver<GroupV2ApiResponse>() {
            @Override
            public void onNext(final GroupV2ApiResponse groupV2ApiResponse) {
                // A null reply is only logged; no GroupSyncEvent is posted for this run.
                if (groupV2ApiResponse == null) {
                    AppLogger.debug(LOG_TAG, "onNext: groupV2ApiResponse is null");
                    return;
                }

                // defer runs the saving only when subscribed, and subscribeOn moves it off the
                // thread that delivered the reply.
                io.reactivex.Completable.defer(() -> {
                    ObvivioApp context = ObvivioApp.getInstance();
                    Profile appPreferences = context.getProfile();
                    // The new token is committed only after the groups are saved, so if saving
                    // fails the next fetch starts again from the old token.
                    GroupChatDbHelper.saveGroupResponse(context, groupV2ApiResponse);
                    appPreferences.setGroupSyncToken(groupV2ApiResponse.getSyncToken()).commit();
                    ShortcutHelper.refreshAllShortcuts(context);
                    new GroupSyncEvent(true).post();
                    return io.reactivex.Completable.complete();
                }).subscribeOn(Schedulers.getBackgroundScheduler()).subscribe(new EmptyCompletableObserverAdapter() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        new GroupSyncEvent(false).post();
                        AppLogger.debug(LOG_TAG, "Error handling group v2 response");
                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                new GroupSyncEvent(false).post();
            }
        });
    }

    public static GroupSyncController getInstance() {
        if (instance == null) {
            instance = new GroupSyncController();
        }
        return instance;
    }

    @Override
    public void doRequest(GroupSyncRequest groupSyncRequest, io.reactivex.Observer<GroupV2ApiResponse> onSubscribe) {
        // A null request is ignored without calling onSubscribe.
        if (groupSyncRequest == null) {
            return;
        }
        Profile appPreferences = ObvivioApp.getInstance().getProfile();
        long syncToken = appPreferences.getGroupSyncToken();

        // With useStartOfDay, getTime() of the start of the current day replaces the stored token,
        // so the fetch does not start from the last sync point; otherwise the token committed by
        // the listener above is sent.
        GroupApi.fetchGroups(groupSyncRequest.useStartOfDay
                        ? DateUtils2.getStartOfDay(DateUtils2.getCalendar().getTime()).getTime()
                        : syncToken)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(onSubscribe);
    }

    public static class GroupSyncRequest {
        public boolean useStartOfDay;

        public GroupSyncRequest(boolean useStartOfDay) {
            this.useStartOfDay = useStartOfDay;
        }
    }
}
