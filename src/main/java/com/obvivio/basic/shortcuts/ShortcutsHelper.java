/*
 * Builds and maintains the app's launcher shortcuts on API 25 and later: two tracking shortcuts
 * for nutrition and water, an optional assistant shortcut, and one primary shortcut whose target
 * depends on premium status, a LorneVikInteractor check and the number of group chats.
 * ensureShortcuts is the main entry point. When no dynamic shortcuts exist it sets a fresh list
 * from the fetched groups; otherwise it reconciles the existing dynamic and pinned shortcuts
 * against the groups and then syncs the assistant shortcut. Group data arrives asynchronously from
 * GroupChatHelper, so reconciliation runs in observer callbacks after the calling method has
 * returned. Each shortcut launches through buildBackStackIntents, and most ShortcutManager calls
 * are wrapped so that failures go to CrashReporter.
 */
package com.obvivio.basic.shortcuts;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.TaskStackBuilder;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.UserSession;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.activities.GroupChatActivity;
import com.obvivio.basic.activities.GroupListActivity;
import com.obvivio.basic.activities.NutritionTrackActivity;
import com.obvivio.basic.activities.WaterTrackActivity;
import com.obvivio.basic.assistant.AssistantManager;
import com.obvivio.basic.assistant.AssistantPreference;
import com.obvivio.basic.assistant.activity.AssistantActivity;
import com.obvivio.basic.diy.domain.LorneVikInteractor;
import com.obvivio.basic.helpers.GroupChatHelper;
import com.obvivio.basic.models.GroupInfo;
import com.obvivio.basic.models.PremiumPlan;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.PremiumAppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import com.obvivio.basic.R;

/**
 * Holds no state of its own; every method is static and reads the shortcut manager, user session
 * and group data on each call.
 */
@SuppressWarnings("WeakerAccess")
public class ShortcutsHelper {
    /**
     * Ids produced by getShortcutId. The group list id is shared by the dashboard, group list and
     * group chat variants, so the primary shortcut keeps one id while its target changes, and
     * reconcileGroupShortcuts finds it by that id.
     */
    private static final String SHORTCUT_WATER_TRACK = "water_shortcut";
    private static final String SHORTCUT_FOOD_TRACK = "food_shortcut";
    private static final String SHORTCUT_GROUP_LIST = "group_list_shortcut";
    private static final String SHORTCUT_ASSISTANT = "assistant_shortcut";

    /**
     * These public methods forward their arguments unchanged to the worker methods further down,
     * which hold the logic.
     */
    public static void refreshAssistantShortcut(Context context, List<ShortcutInfo> shortcuts) {
        syncAssistantShortcut(context, shortcuts);
    }

    public static void refreshGroupShortcuts(Context context, List<ShortcutInfo> shortcuts, boolean addMissingPrimaryShortcut) {
        loadGroupsAndUpdateShortcuts(context, shortcuts, addMissingPrimaryShortcut);
    }

    public static ShortcutInfo getPrimaryShortcut(Context context, List<GroupInfo> groups) {
        return buildPrimaryShortcut(context, groups);
    }

    public static Collection<? extends ShortcutInfo> getTrackingShortcuts(Context context) {
        return buildTrackingShortcuts(context);
    }

    public static void updateShortcutsWithGroups(Context context, List<ShortcutInfo> shortcuts, List<GroupInfo> groups,
                                                 boolean addMissingPrimaryShortcut) {
        reconcileGroupShortcuts(context, shortcuts, groups, addMissingPrimaryShortcut);
    }

    public static void setDynamicShortcutsFromGroups(Context context, ShortcutManager shortcutManager, @Nullable List<ShortcutInfo> existingShortcuts) {
        // The group list is requested from GroupChatHelper, and the observer's onSuccess builds
        // the new shortcut set, so the shortcut manager changes only after this method returns.
        GroupChatHelper.getGroupInfoListAsync(context)
                .d(RxSchedulers.io())
                .a(new SingleObserverAdapter<List<GroupInfo>>() {
                    @TargetApi(Build.VERSION_CODES.N_MR1)
                    @Override
                    public void onSuccess(List<GroupInfo> infoList) {
                        if (context == null) {
                            return;
                        }
                        ShortcutInfo primaryShortcut = getPrimaryShortcut(context, infoList);
                        // Sized for the two tracking shortcuts plus the primary one; this is only
                        // an initial capacity and does not limit the list.
                        List<ShortcutInfo> shortcutInfos = new ArrayList<>(primaryShortcut == null ? 3 : 4);
                        shortcutInfos.addAll(getTrackingShortcuts(context));
                        if (primaryShortcut != null) {
                            shortcutInfos.add(primaryShortcut);
                        }
                        // setDynamicShortcuts replaces the whole dynamic set, so any earlier
                        // dynamic shortcut that is not in this list, including an assistant
                        // shortcut, is dropped here.
                        shortcutManager.setDynamicShortcuts(shortcutInfos);
                        // existingShortcuts is the pinned list passed in by ensureShortcuts. With
                        // no pinned entries the method stops here, and neither the pinned group
                        // reconciliation nor the assistant step runs.
                        if (existingShortcuts == null || existingShortcuts.size() <= 0) {
                            return;
                        }
                        // Pinned shortcuts are reconciled with false, so no primary shortcut is
                        // added for them. The assistant check then runs against the freshly built
                        // list, which never holds the assistant id, so a qualifying assistant user
                        // gets the shortcut added.
                        refreshGroupShortcuts(context, existingShortcuts, false);
                        refreshAssistantShortcut(context, shortcutInfos);
                    }
                });
    }

    public static void syncAssistantShortcut(Context context, List<ShortcutInfo> shortcutInfoList) {
        // A null list comes from a failed getDynamicShortcutsSafe or getPinnedShortcutsSafe call
        // and is ignored.
        if (shortcutInfoList == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        // The assistant counts as available only when AssistantManager reports it enabled and a
        // session token exists. For example, an enabled assistant without a token leads to removal
        // of an assistant shortcut that is present in the list.
        updateAssistantShortcut(context, AssistantManager.Companion.isAssistantEnabled() && AssistantPreference.Companion.get().getSessionToken() != null, shortcutInfoList);
    }

    public static void loadGroupsAndUpdateShortcuts(Context context, @Nullable List<ShortcutInfo> shortcutInfoList, boolean addMissingPrimaryShortcut) {
        // Returning before the fetch avoids a group request when there is no list to reconcile.
        if (shortcutInfoList == null) {
            return;
        }
        GroupChatHelper.getGroupInfoListAsync(context)
                .d(RxSchedulers.io())
                .a(new SingleObserverAdapter<List<GroupInfo>>() {
                    @Override
                    public void onSuccess(List<GroupInfo> infoList) {
                        super.onSuccess(infoList);
                        // Runs once the groups arrive, using the shortcut list captured when this
                        // method was called.
                        updateShortcutsWithGroups(context, shortcutInfoList, infoList, addMissingPrimaryShortcut);
                    }
                });
    }

    /**
     * Starts a primary-slot shortcut with the group chat labels, the chat icon and rank 4. The id
     * comes from activityClass, so DashboardActivity, GroupListActivity and GroupChatActivity all
     * yield the group list id. Callers override the labels for the expert variant.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    public static ShortcutInfo.Builder createShortcutBuilder(Context context, Intent intent,
                                                             Class activityClass) {
        return new ShortcutInfo.Builder(context, getShortcutId(activityClass))
                .setShortLabel(context.getString(R.string.group_chat))
                .setLongLabel(context.getString(R.string.open_group_chat))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_3dtouch_chat))
                .setIntents(buildBackStackIntents(context, intent))
                .setRank(4);
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    public static ShortcutInfo.Builder createPlanShortcutBuilder(Context context, Intent intent,
                                                                 Class activityClass) {
        String workoutKey = context.getString(R.string.key_workout_plan);
        String dietKey = context.getString(R.string.key_diet_plan);
        String label = null;
        String[] labels = new String[]{workoutKey, dietKey};

        // The label is the purchased plan's display name. With no plan, or an empty name, the
        // label stays empty, and the workout and diet plan key strings are stored through
        // AppPreference.setShortcutLabels instead.
        PremiumPlan plan = ObvivioApp.getInstance().getUserSession().getPurchasedPlan();
        if (plan != null) {
            label = plan.getDisplayName();
        }
        if (ObvivioUtils.isEmpty(label)) {
            com.obvivio.basic.persistence.AppPreference.getInstance().setShortcutLabels(labels);
        }
        return new ShortcutInfo.Builder(context, getShortcutId(activityClass))
                .setShortLabel(label)
                .setLongLabel(label)
                .setIcon(Icon.createWithResource(context, R.drawable.meal_plan))
                .setIntents(buildBackStackIntents(context, intent))
                .setRank(4);
    }

    /**
     * Returns a back stack of intent of the destination intent and all its parent up the chain.
     *
     * @param context The current context
     * @param source  The intent the user will be sent to action
     * @return Back stack of the intents
     */
    public static Intent[] buildBackStackIntents(Context context, Intent source) {
        // The source intent is changed in place. Shortcut intents must carry an action, and the
        // extra marks the launch so that isShortcutSource can detect it later.
        source.setAction(Intent.ACTION_VIEW);
        source.putExtra("is_shortcut_source", true);

        ComponentName sourceComponent = source.getComponent();
        TaskStackBuilder builderForBackStack = TaskStackBuilder.create(context);
        //All paths should lead to dashboard
        if (sourceComponent == null || !DashboardActivity.class.getName().equals(sourceComponent.getClassName())) {
            // Skipped only when the source already targets DashboardActivity, which avoids a
            // second dashboard in the stack; a source without a component still gets the dashboard
            // placed below it.
            Intent dashboardIntent = new Intent(context, DashboardActivity.class);
            dashboardIntent.setAction(Intent.ACTION_VIEW);
            // CLEAR_TASK together with NEW_TASK on the bottom intent makes a shortcut launch start
            // a fresh task rooted at the dashboard, so pressing back from the destination returns
            // to the dashboard.
            dashboardIntent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builderForBackStack.addNextIntent(dashboardIntent);
        }

        builderForBackStack.addNextIntent(source);
        // Returns the dashboard intent, when one was added, followed by the source. setIntents
        // treats the last intent as the screen shown and the earlier ones as its back stack.
        return builderForBackStack.getIntents();
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    public static List<ShortcutInfo> getDynamicShortcutsSafe(ShortcutManager shortcutManager) {
        // Any exception from the manager is logged and turned into null, which callers treat as
        // nothing to process.
        try {
            return shortcutManager.getDynamicShortcuts();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return null;
    }

    @Nullable
    @TargetApi(Build.VERSION_CODES.N_MR1)
    public static ShortcutInfo buildPrimaryShortcut(Context context, List<GroupInfo> groups) {
        ShortcutInfo primary = null;
        // Chosen in order. If LorneVikInteractor is enabled, the plan shortcut is used. Otherwise
        // a premium user gets the expert chat shortcut, two or more groups give the group list,
        // and exactly one group opens that group's chat. A non-premium user with no groups gets
        // null, meaning no primary shortcut.
        if (new LorneVikInteractor().isEnabled()) {
            primary = createPlanShortcutBuilder(context, PremiumAppUtils.getDashboardExpertTabIntent(context), DashboardActivity.class).build();
        } else if (ObvivioApp.getInstance().getUserSession().isPremiumUser()) {
            primary = createShortcutBuilder(context, PremiumAppUtils.getDashboardExpertTabIntent(context), DashboardActivity.class)
                    .setShortLabel(context.getString(R.string.ask_expert))
                    .setLongLabel(context.getString(R.string.open_expert_chat))
                    .build();
        } else if (groups.size() > 1) {
            primary = createShortcutBuilder(context, GroupListActivity.createIntent(context), GroupListActivity.class)
                    .build();
        } else if (groups.size() == 1) {
            GroupInfo info = groups.get(0);
            primary = createShortcutBuilder(context,
                    GroupChatActivity.createIntent(context, String.valueOf(info.grpId)),
                    GroupChatActivity.class)
                    .build();
        }
        return primary;
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    public static List<ShortcutInfo> getPinnedShortcutsSafe(ShortcutManager shortcutManager) {
        // Like getDynamicShortcutsSafe, a failure is logged and becomes null.
        try {
            return shortcutManager.getPinnedShortcuts();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return null;
    }

    @NonNull
    public static String getShortcutId(Class activityClass) {
        // Maps a destination class to its shortcut id. Any class not listed, including null, falls
        // back to the food tracking id.
        if (NutritionTrackActivity.class.equals(activityClass)) {
            return SHORTCUT_FOOD_TRACK;
        } else if (WaterTrackActivity.class.equals(activityClass)) {
            return SHORTCUT_WATER_TRACK;
        } else if (GroupListActivity.class.equals(activityClass)
                || GroupChatActivity.class.equals(activityClass)
                || DashboardActivity.class.equals(activityClass)) {
            // Three destinations share this id, so a shortcut for one of them replaces the others
            // rather than existing beside them.
            return SHORTCUT_GROUP_LIST;
        } else if (AssistantActivity.class.equals(activityClass)) {
            return SHORTCUT_ASSISTANT;
        }

        return SHORTCUT_FOOD_TRACK;
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    public static Collection<? extends ShortcutInfo> buildTrackingShortcuts(Context context) {
        List<ShortcutInfo> shortcutList = new ArrayList<>(3);
        // Ranks 1 and 2 place the tracking shortcuts ahead of the assistant shortcut at rank 3 and
        // the primary shortcut at rank 4.
        shortcutList.add(new ShortcutInfo.Builder(context, getShortcutId(NutritionTrackActivity.class))
                .setShortLabel(context.getString(R.string.track))
                .setLongLabel(context.getString(R.string.track_nutrition))
                .setRank(1)
                .setIcon(Icon.createWithResource(context, R.drawable.ic_3dtouch_track_nutrition))
                .setIntents(buildBackStackIntents(context, NutritionTrackActivity.createIntent(context)))
                .build());
        shortcutList.add(new ShortcutInfo.Builder(context, getShortcutId(WaterTrackActivity.class))
                .setShortLabel(context.getString(R.string.water))
                .setLongLabel(context.getString(R.string.track_water))
                .setRank(2)
                .setIcon(Icon.createWithResource(context, R.drawable.ic_3dtouch_track_water))
                .setIntents(buildBackStackIntents(context, WaterTrackActivity.createIntent(context)))
                .build());
        return shortcutList;
    }

    public static boolean isShortcutSource(Intent intent, Bundle bundle) {
        // True only on API 25 and later, when the marker extra set by buildBackStackIntents
        // appears in the intent or the bundle. For example, a null intent with a bundle holding
        // the key returns true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                && (intent != null || bundle != null)
                && ((intent != null && intent.hasExtra("is_shortcut_source"))
                || (bundle != null && bundle.containsKey("is_shortcut_source")));
    }

    /**
     * Use is reported under the id mapped from activityClass, so an unmapped class is reported as
     * the food tracking shortcut.
     */
    public static void reportShortcutUsed(Context context, Class activityClass) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager == null) {
            return;
        }
        try {
            shortcutManager.reportShortcutUsed(getShortcutId(activityClass));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Only dynamic shortcuts are removed; pinned ones stay on the launcher.
     */
    public static void removeAllShortcuts(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager == null) {
            return;
        }
        try {
            shortcutManager.removeAllDynamicShortcuts();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public static void ensureShortcuts(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager == null) {
            return;
        }
        // Both lists are read before choosing a path. A failed dynamic read gives null, which
        // leads to the reconcile path rather than a fresh build.
        List<ShortcutInfo> pinnedShortcuts = getPinnedShortcutsSafe(shortcutManager);
        List<ShortcutInfo> dynamicShortcuts = getDynamicShortcutsSafe(shortcutManager);
        if (dynamicShortcuts != null && dynamicShortcuts.size() == 0) {
            // An empty dynamic set leaves nothing to reconcile, so a full set is built from the
            // groups, and the pinned list is passed along for reconciliation afterwards.
            setDynamicShortcutsFromGroups(context, shortcutManager, pinnedShortcuts);
        } else {
            // The reload starts asynchronous group requests, so syncAllShortcuts runs its
            // assistant check before those reconciliations have finished.
            reloadShortcutsFromGroups(context);
            syncAllShortcuts(context);
        }
    }

    public static void syncAllShortcuts(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager == null) {
            return;
        }
        // The assistant check runs on the dynamic and the pinned lists separately; in both cases
        // any addition or removal is applied to dynamic shortcuts.
        List<ShortcutInfo> dynamicShortcutInfoList = getDynamicShortcutsSafe(shortcutManager);
        syncAssistantShortcut(context, dynamicShortcutInfoList);
        List<ShortcutInfo> pinnedShortcutInfoList = getPinnedShortcutsSafe(shortcutManager);
        syncAssistantShortcut(context, pinnedShortcutInfoList);
    }

    public static void reloadShortcutsFromGroups(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager == null) {
            return;
        }

        List<ShortcutInfo> dynamicShortcutInfoList = getDynamicShortcutsSafe(shortcutManager);
        // Only the dynamic list may gain a missing primary shortcut; pinned shortcuts are only
        // updated or disabled.
        loadGroupsAndUpdateShortcuts(context, dynamicShortcutInfoList, true);
        List<ShortcutInfo> pinnedShortcutInfoList = getPinnedShortcutsSafe(shortcutManager);
        loadGroupsAndUpdateShortcuts(context, pinnedShortcutInfoList, false);
    }

    public static void refreshPinnedShortcuts(Context context) {
        // Reconciles pinned shortcuts with freshly fetched groups, without adding a primary
        // shortcut.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager mgr = context.getSystemService(ShortcutManager.class);
            List<ShortcutInfo> pinnedShortcutInfoList = getPinnedShortcutsSafe(mgr);
            loadGroupsAndUpdateShortcuts(context, pinnedShortcutInfoList, false);
        }
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    public static void reconcileGroupShortcuts(Context context,
                                               @NonNull List<ShortcutInfo> shortcutInfos,
                                               List<GroupInfo> infoList,
                                               boolean addMissingPrimaryShortcut) {
        // Checks each primary-slot shortcut against the user's premium status and group count, and
        // decides whether to replace, disable or remove it.
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager == null) {
            return;
        }
        // Changes are collected during the loop and applied afterwards in the order remove,
        // disable, then add or update.
        List<ShortcutInfo> updateList = new ArrayList<>(4);
        List<String> removeList = new ArrayList<>(1);
        List<String> disableList = new ArrayList<>(1);

        UserSession userSession = ObvivioApp.getInstance().getUserSession();
        // Limits the missing-primary step near the end to premium users and users with at least
        // one group.
        final boolean shouldAddShortcutIfRemoved = userSession.isPremiumUser() || infoList.size() > 0;

        for (ShortcutInfo shortcutInfo : shortcutInfos) {
            // Only the primary slot is reconciled. Other ids, shortcuts without a destination
            // component, and immutable shortcuts, which the manager cannot update, are skipped.
            if (!SHORTCUT_GROUP_LIST.equals(shortcutInfo.getId())
                    || shortcutInfo.getIntent() == null
                    || shortcutInfo.getIntent().getComponent() == null
                    || shortcutInfo.isImmutable()) {
                continue;
            }

            // getIntent returns the last intent of the back stack, so this is the destination
            // class rather than the dashboard placed beneath it.
            String shortcutClass = shortcutInfo.getIntent().getComponent().getClassName();

            if (DashboardActivity.class.getName().equals(shortcutClass)) {
                // A shortcut targeting the dashboard is the premium variant and is left unchanged
                // for a premium user. For a non-premium user with two groups it is replaced by the
                // group list, with one group by that group's chat, and with none it is disabled or
                // removed.
                if (!userSession.isPremiumUser()) {
                    if (infoList.size() > 1) {
                        //replace with group list
                        updateList.add(createShortcutBuilder(context, GroupListActivity.createIntent(context), GroupListActivity.class).build());
                    } else if (infoList.size() == 1) {
                        //replace with a single group
                        GroupInfo firstGroup = infoList.get(0);
                        updateList.add(createShortcutBuilder(context,
                                GroupChatActivity.createIntent(context, String.valueOf(firstGroup.grpId)),
                                GroupChatActivity.class)
                                .build());
                    } else {
                        //no groups left: disable a pinned shortcut, remove a dynamic one
                        if (shortcutInfo.isPinned()) {
                            disableList.add(shortcutInfo.getId());
                        } else {
                            removeList.add(shortcutInfo.getId());
                        }
                    }
                }
            } else if (GroupChatActivity.class.getName().equals(shortcutClass)) {
                // For a group chat target, non-premium users follow the group count, while premium
                // users always get the shortcut replaced by the plan or expert shortcut.
                if (!userSession.isPremiumUser()) {
                    if (infoList.size() > 1) {
                        //replace with group list
                        updateList.add(createShortcutBuilder(context, GroupListActivity.createIntent(context), GroupListActivity.class).build());
                    } else if (infoList.size() == 1) {
                        //replace with a single group
                        GroupInfo firstGroup = infoList.get(0);
                        String groupId = String.valueOf(firstGroup.grpId);
                        // With one group, a chat shortcut that already points at that group is
                        // kept; only a different group id triggers a rebuild.
                        if (!GroupChatActivity.isGroupIntent(shortcutInfo.getIntent(), groupId)) {
                            updateList.add(createShortcutBuilder(context,
                                    GroupChatActivity.createIntent(context, String.valueOf(firstGroup.grpId)),
                                    GroupChatActivity.class)
                                    .build());
                        }
                    } else {
                        //no groups left: disable a pinned shortcut, remove a dynamic one
                        if (shortcutInfo.isPinned()) {
                            disableList.add(shortcutInfo.getId());
                        } else {
                            removeList.add(shortcutInfo.getId());
                        }
                    }
                } else {
                    //premium user
                    if (new LorneVikInteractor().isEnabled()) {
                        // Same choice as buildPrimaryShortcut: the plan shortcut when
                        // LorneVikInteractor is enabled, otherwise the expert chat shortcut.
                        updateList.add(createPlanShortcutBuilder(context, PremiumAppUtils.getDashboardExpertTabIntent(context), DashboardActivity.class).build());
                    } else {
                        updateList.add(createShortcutBuilder(context, PremiumAppUtils.getDashboardExpertTabIntent(context), DashboardActivity.class)
                                .setShortLabel(context.getString(R.string.ask_expert))
                                .setLongLabel(context.getString(R.string.open_expert_chat))
                                .build());
                    }
                }
            } else if (GroupListActivity.class.getName().equals(shortcutClass)) {
                // For a group list target, a non-premium user with two or more groups keeps the
                // shortcut as is. One group narrows it to that chat, and none disables or removes
                // it.
                if (!userSession.isPremiumUser()) {
                    if (infoList.size() == 1) {
                        updateList.add(createShortcutBuilder(context,
                                GroupChatActivity.createIntent(context, String.valueOf(infoList.get(0).grpId)),
                                GroupChatActivity.class)
                                .build());
                    } else if (infoList.size() == 0) {
                        if (shortcutInfo.isPinned()) {
                            disableList.add(shortcutInfo.getId());
                        } else {
                            removeList.add(shortcutInfo.getId());
                        }
                    }
                } else {
                    if (new LorneVikInteractor().isEnabled()) {
                        updateList.add(createPlanShortcutBuilder(context, PremiumAppUtils.getDashboardExpertTabIntent(context), DashboardActivity.class).build());
                    } else {
                        updateList.add(createShortcutBuilder(context, PremiumAppUtils.getDashboardExpertTabIntent(context), DashboardActivity.class)
                                .setShortLabel(context.getString(R.string.ask_expert))
                                .setLongLabel(context.getString(R.string.open_expert_chat))
                                .build());
                    }
                }
            }
        }

        // Removal, disabling and updating each sit in their own try block, so a failure in one is
        // logged and the later steps still run.
        if (removeList.size() > 0) {
            try {
                shortcutManager.removeDynamicShortcuts(removeList);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }

        if (disableList.size() > 0) {
            try {
                // Disabled pinned shortcuts stay on the launcher but can no longer be launched.
                shortcutManager.disableShortcuts(disableList);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }

        // A primary shortcut is added only when all four conditions hold: the caller allows it,
        // nothing was replaced, the list holds fewer than four shortcuts, and the user is premium
        // or has groups. For example, a dynamic set holding only food and water, for a user with
        // one group, gains the group chat shortcut.
        if (addMissingPrimaryShortcut
                && updateList.size() == 0
                && shortcutInfos.size() < 4
                && shouldAddShortcutIfRemoved) {
            //add the primary shortcut if available
            ShortcutInfo info = buildPrimaryShortcut(context, infoList);
            if (info != null) {
                if (updateList.size() > 0) {
                    updateList.add(0, info);
                } else {
                    updateList.add(info);
                }
            }
            try {
                // On success the method returns here. If adding throws, the error is logged and
                // the same list goes on to updateShortcuts below.
                shortcutManager.addDynamicShortcuts(updateList);
                return;
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }

        if (updateList.size() > 0) {
            try {
                // updateShortcuts changes existing shortcuts with matching ids, pinned or dynamic,
                // and does not add new ones.
                shortcutManager.updateShortcuts(updateList);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    public static void updateAssistantShortcut(Context context, boolean assistantUser, List<ShortcutInfo> shortcuts) {
        // Collects any entries with the assistant id; only whether the result is empty matters for
        // the decision below.
        List<ShortcutInfo> assistantShortcut = new ArrayList<>(shortcuts.size());
        for (ShortcutInfo info : shortcuts) {
            if (SHORTCUT_ASSISTANT.equals(info.getId())) {
                assistantShortcut.add(info);
            }
        }
        try {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager == null) {
                return;
            }
            // Adds the assistant shortcut at rank 3 when the user qualifies and the list lacks it.
            // Removes the dynamic one when the user no longer qualifies but the list still has it.
            // The other two combinations change nothing.
            if (assistantUser && assistantShortcut.isEmpty()) {
                assistantShortcut.add(new ShortcutInfo.Builder(context, getShortcutId(AssistantActivity.class))
                        .setShortLabel(context.getString(R.string.assistant))
                        .setLongLabel(context.getString(R.string.assistant_title))
                        .setRank(3)
                        .setIcon(Icon.createWithResource(context, R.drawable.ic_assistant_shortcut))
                        .setIntents(buildBackStackIntents(context, AssistantActivity.intentFactory.create(context, "shortcut_3dtouch")))
                        .build());
                shortcutManager.addDynamicShortcuts(assistantShortcut);
            } else if (!assistantUser && !assistantShortcut.isEmpty()) {
                List<String> shortcutIds = new ArrayList<>(1);
                shortcutIds.add(SHORTCUT_ASSISTANT);
                shortcutManager.removeDynamicShortcuts(shortcutIds);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }
}
