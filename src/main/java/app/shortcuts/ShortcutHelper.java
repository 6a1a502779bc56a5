/*
 * Maintains the app's launcher shortcuts on API 25 and above through the platform ShortcutManager:
 * food and water logging, an assistant shortcut, and one group/expert slot whose target depends on
 * premium status, the DIY check and how many group chats exist. syncShortcuts is the main entry
 * point. When there are no dynamic shortcuts, it builds the full set once the groups load.
 * Otherwise it reconciles the group slot through refreshAllShortcuts and the assistant slot
 * through updateAllShortcuts. Group data comes from an observable subscribed on the io scheduler,
 * so group-slot changes happen in the observer callback after the public method has returned.
 * Every shortcut's intents pass through buildBackStackIntents, which tags them so activities can
 * detect a shortcut launch with isShortcutSource, and most ShortcutManager calls are wrapped so
 * failures are logged to CrashReporter instead of thrown.
 */
package app.shortcuts;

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

import com.obvivio.base.utils.AppPreferences;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.activities.GroupChatActivity;
import com.obvivio.basic.activities.GroupListActivity;
import com.obvivio.basic.activities.NutritionTrackActivity;
import com.obvivio.basic.activities.WaterTrackActivity;
import com.obvivio.basic.assistant.AssistantManager;
import com.obvivio.basic.assistant.AssistantPreference;
import com.obvivio.basic.assistant.activity.AssistantActivity;
import com.obvivio.basic.helpers.GroupChatDbHelper;
import com.obvivio.basic.models.GroupInfo;
import com.obvivio.basic.models.PremiumPlan;
import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.PremiumAppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.base.rx.ErrorAwareObserver;
import app.base.rx.Schedulers;

import com.obvivio.basic.diy.domain.LorneVikInteractor;
import com.obvivio.basic.R;

/**
 * Holds only constants and static methods; the shortcut set itself is kept by the system
 * ShortcutManager and re-read on each call.
 */
public class ShortcutHelper {

    /**
     * 1. Food Logging
     * 2. Water Logging
     * 3. Assistant
     * 4. Expert/Group Chat
     */
    private static final int RANK_1_FOOD = 1;
    private static final int RANK_2_WATER = 2;
    private static final int RANK_3_ASSISTANT = 3;
    /**
     * Rank 4 is shared by the plain group/expert builder and the premium builder, because both
     * fill the same slot.
     */
    private static final int RANK_4_EXPERT_GROUP_CHAT = 4;

    /**
     * Extra key that buildBackStackIntents puts on every shortcut target intent; isShortcutSource
     * checks only that the key is present, not its value.
     */
    public static final String KEY_IS_SHORTCUT_SOURCE = "is_shortcut_source";

    private static final String ID_FOOD_SHORTCUT = "food_shortcut";
    private static final String ID_WATER_SHORTCUT = "water_shortcut";
    /**
     * One ID serves the group list, group chat and dashboard expert targets, so whichever target
     * is current replaces the others under the same shortcut.
     */
    private static final String ID_GROUP_LIST_SHORTCUT = "group_list_shortcut";
    private static final String ID_ASSISTANT_SHORTCUT = "assistant_shortcut";

    /**
     * Whether the intent or the saved state marks a launch from a shortcut
     */
    public static boolean isShortcutSource(@Nullable Intent intent, @Nullable Bundle savedInstanceState) {
        // True only on API 25+ when the intent has the extra or the saved state contains the key;
        // for example, a null intent with a saved state holding the key gives true.
        return Build.VERSION.SDK_INT >= 25 &&
                ((intent != null || savedInstanceState != null) &&
                        ((intent != null && intent.hasExtra(KEY_IS_SHORTCUT_SOURCE)) ||
                                (savedInstanceState != null && savedInstanceState.containsKey(KEY_IS_SHORTCUT_SOURCE))));
    }

    /**
     * Will report shortcut id of the given activity as used
     */
    public static void reportShortcutUsed(Context context, Class activityClass) {
        if (Build.VERSION.SDK_INT >= 25) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                try {
                    // getShortcutId maps the class to its slot, so reporting GroupChatActivity or
                    // DashboardActivity both count as use of the group shortcut.
                    shortcutManager.reportShortcutUsed(getShortcutId(activityClass));
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            }
        }
    }

    /**
     * Remove all dynamic shortcuts
     */
    public static void removeAllShortcuts(Context context) {
        if (Build.VERSION.SDK_INT >= 25) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                try {
                    // Only dynamic shortcuts are dropped; pinned ones remain on the launcher.
                    shortcutManager.removeAllDynamicShortcuts();
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            }
        }

    }

    /**
     * Fetches Pinned and Dynamic shortcut lists and resets, calls
     * {@link ShortcutHelper#refreshAllShortcuts(Context)} and {@link ShortcutHelper#updateAllShortcuts(Context)},
     * responsible for creation of shortcut at first time
     */
    public static void syncShortcuts(Context context) {
        if (Build.VERSION.SDK_INT >= 25) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                // A failed fetch yields null rather than an empty list.
                List<ShortcutInfo> pinned = fetchPinnedShortcuts(shortcutManager);
                List<ShortcutInfo> dynamic = fetchDynamicShortcuts(shortcutManager);
                // Only an empty, non-null dynamic list triggers first-time creation; a null list
                // from a failed fetch goes to the refresh branch instead.
                if (dynamic != null && dynamic.size() == 0) {
                    // The pinned list is passed along so pinned group shortcuts can be re-synced
                    // after the new dynamic set is written.
                    populateDynamicShortcuts(context, shortcutManager, pinned);
                } else {
                    // refreshAllShortcuts returns before its group update runs on the io
                    // scheduler, so updateAllShortcuts does not wait for it.
                    refreshAllShortcuts(context);
                    updateAllShortcuts(context);
                }
            }
        }
    }

    /**
     * Update all shortcuts with assistant info
     */
    public static void updateAllShortcuts(Context context) {
        if (Build.VERSION.SDK_INT >= 25) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                // Both lists are fetched fresh here; a null from a failed fetch is ignored by
                // updateAssistantShortcuts.
                updateAssistantShortcuts(context, fetchDynamicShortcuts(shortcutManager));
                updateAssistantShortcuts(context, fetchPinnedShortcuts(shortcutManager));
            }
        }
    }

    /**
     * Update all shortcuts with group info
     */
    public static void refreshAllShortcuts(Context context) {
        if (Build.VERSION.SDK_INT >= 25) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                // Dynamic shortcuts pass true, which lets updateGroupShortcutsInternal add a
                // missing group shortcut; pinned ones pass false and are only updated, disabled or
                // removed.
                refreshGroupShortcuts(context, fetchDynamicShortcuts(shortcutManager), true);
                refreshGroupShortcuts(context, fetchPinnedShortcuts(shortcutManager), false);
            }
        }
    }

    /**
     * Update only pinned shortcuts
     */
    public static void refreshPinnedShortcuts(Context context) {
        if (Build.VERSION.SDK_INT >= 25) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            // Passes false, so no new group shortcut is added; existing pinned ones are only
            // retargeted or disabled.
            refreshGroupShortcuts(context, fetchPinnedShortcuts(shortcutManager), false);
        }
    }

    /**
     * Fetch Group Chats and if list is emty then add, else refresh else remove
     */
    private static void refreshGroupShortcuts(final Context context, @Nullable final List<ShortcutInfo> shortcuts, final boolean refresh) {
        // A null list comes from a failed fetch, and then no group query is made.
        if (shortcuts == null) {
            return;
        }
        // The shortcut list captured here is the snapshot from before the query; it is not re-read
        // when the groups arrive.
        GroupChatDbHelper.getAllGroupsObservable(context)
                .subscribeOn(Schedulers.io()).subscribe(new ErrorAwareObserver<List<GroupInfo>>() {
            @Override
            public void onSuccess(List<GroupInfo> groupInfos) {
                super.onSuccess(groupInfos);
                // The refresh argument becomes the dynamic flag of updateGroupShortcutsInternal.
                updateGroupShortcutsInternal(context, shortcuts, groupInfos, refresh);
            }
        });
    }

    /**
     * First-time setup: builds the default shortcuts plus the group/expert one when available,
     * then replaces the whole dynamic set.
     */
    private static void populateDynamicShortcuts(final Context appContext, final ShortcutManager shortcutManager, @Nullable final List<ShortcutInfo> pinned) {
        GroupChatDbHelper.getAllGroupsObservable(appContext).subscribeOn(Schedulers.io())
                .subscribe(new ErrorAwareObserver<List<GroupInfo>>() {
                    @TargetApi(Build.VERSION_CODES.N_MR1)
                    @Override
                    public void onSuccess(List<GroupInfo> groupInfos) {
                        if (appContext != null) {
                            // Null for a non-premium user with DIY not enabled and no groups; in
                            // that case only the two default shortcuts are written.
                            ShortcutInfo groupBasedShortcut = createGroupShortcutInfo(appContext, groupInfos);

                            // The capacity is only a size hint; createDefaultShortcuts supplies
                            // two entries, so the list ends with two or three shortcuts.
                            List<ShortcutInfo> shortcutsToAdd = new ArrayList<>(groupBasedShortcut == null ? 3 : 4);
                            shortcutsToAdd.addAll(createDefaultShortcuts(appContext));
                            if (groupBasedShortcut != null) {
                                shortcutsToAdd.add(groupBasedShortcut);
                            }

                            // Replaces every existing dynamic shortcut, including any assistant
                            // shortcut, since that one is not in this list.
                            shortcutManager.setDynamicShortcuts(shortcutsToAdd);
                            // The pinned group re-sync and the assistant shortcut both run only
                            // when at least one shortcut is pinned; with none pinned, no assistant
                            // entry is set here.
                            if (pinned != null && pinned.size() > 0) {
                                refreshGroupShortcuts(appContext, pinned, false);
                                updateAssistantShortcuts(appContext, shortcutsToAdd);
                            }
                        }
                    }
                });
    }

    private static void updateAssistantShortcuts(Context context, List<ShortcutInfo> shortcuts) {
        if (shortcuts != null && Build.VERSION.SDK_INT >= 25) {
            // The assistant shortcut is wanted only when the flag is on and initial assistant data
            // exists; otherwise an existing one is removed.
            boolean assistantToDisplay = AssistantManager.isAssistantFlagEnabled() &&
                    AssistantPreference.Companion.getInstance().getInitAssistData() != null;
            setAssistantShortcut(context, assistantToDisplay, shortcuts);
        }
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    private static List<ShortcutInfo> fetchPinnedShortcuts(ShortcutManager shortcutManager) {
        // Returns null, not an empty list, when the platform call throws, so callers can tell a
        // failure apart from having no shortcuts.
        List<ShortcutInfo> pinned = null;
        try {
            pinned = shortcutManager.getPinnedShortcuts();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return pinned;
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    private static List<ShortcutInfo> fetchDynamicShortcuts(ShortcutManager shortcutManager) {
        // Same null-on-failure contract; syncShortcuts relies on it to avoid repopulating after a
        // failed read.
        List<ShortcutInfo> dynamic = null;
        try {
            dynamic = shortcutManager.getDynamicShortcuts();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return dynamic;
    }

    /**
     * Updates, removes or disables the group shortcut to match the current groups and plan
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private static void updateGroupShortcutsInternal(Context context, @NonNull List<ShortcutInfo> shortcuts,
                                                     List<GroupInfo> groupInfoList, boolean dynamic) {
        // Decides the group slot's fate from its current target activity, the premium flag and the
        // group count, then applies the changes in batches.
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager != null) {
            // Changes are collected here and applied after the loop as at most one remove, one
            // disable and one add or update call.
            List<ShortcutInfo> shortcutsUpdate = new ArrayList<>(4);
            List<String> shortcutsToRemove = new ArrayList<>(1);
            List<String> shortcutsToDisable = new ArrayList<>(1);

            AppPreferences appPreferences = ObvivioApp.getInstance().getProfile();

            // False only for a non-premium user with no groups; for example, a premium user with
            // zero groups gives true.
            boolean addNewIfPossible = !(!appPreferences.isPremiumUser() && groupInfoList.size() <= 0);

            for (ShortcutInfo shortcutInfo : shortcuts) {
                // Only the group slot is examined. Immutable shortcuts and intents without a
                // component are skipped because they cannot be retargeted.
                if (ID_GROUP_LIST_SHORTCUT.equals(shortcutInfo.getId())) {
                    if (shortcutInfo.getIntent() == null || shortcutInfo.getIntent().getComponent() == null || shortcutInfo.isImmutable()) {
                        continue;
                    }
                    // The first activity class in the intent list is the dashboard whenever
                    // buildBackStackIntents added a back stack, so the dashboard branch also sees
                    // group list and chat shortcuts built that way.
                    String activityClassName = shortcutInfo.getIntent().getComponent().getClassName();
                    if (DashboardActivity.class.getName().equals(activityClassName)) {
                        // For premium users a dashboard target is left unchanged. Non-premium
                        // users are moved to the list with two or more groups, to the single chat
                        // with one group, or lose the shortcut with none.
                        if (!appPreferences.isPremiumUser()) {
                            if (groupInfoList.size() > 1) {
                                shortcutsUpdate.add(createShortcutBuilder(context, GroupListActivity.newIntent(context),
                                        GroupListActivity.class).build());
                            } else if (groupInfoList.size() == 1) {
                                shortcutsUpdate.add(createShortcutBuilder(context,
                                        GroupChatActivity.createIntent(context, String.valueOf(groupInfoList.get(0).grpId)),
                                        GroupChatActivity.class).build());
                            } else {
                                // Pinned shortcuts stay on the launcher after a dynamic removal,
                                // so with no groups they are disabled instead; unpinned ones are
                                // removed.
                                if (shortcutInfo.isPinned()) {
                                    shortcutsToDisable.add(shortcutInfo.getId());
                                } else {
                                    shortcutsToRemove.add(shortcutInfo.getId());
                                }
                            }
                        }
                    } else if (GroupChatActivity.class.getName().equals(activityClassName)) {
                        if (!appPreferences.isPremiumUser()) {
                            if (groupInfoList.size() > 1) {
                                shortcutsUpdate.add(createShortcutBuilder(context, GroupListActivity.newIntent(context),
                                        GroupListActivity.class).build());
                            } else if (groupInfoList.size() == 1) {
                                GroupInfo groupInfo = groupInfoList.get(0);
                                String extraStringGrpId = String.valueOf(groupInfo.grpId);
                                // Rebuilt only when the existing intent points at another group,
                                // for example a chat for group 12 when the only group is now 15.
                                if (!GroupChatActivity.hasGroupIdExtra(shortcutInfo.getIntent(), extraStringGrpId)) {
                                    //Create new shortcut to shift to latest grpId if it was not in shortlist
                                    shortcutsUpdate.add(createShortcutBuilder(context,
                                            GroupChatActivity.createIntent(context, String.valueOf(groupInfo.grpId)),
                                            GroupChatActivity.class).build());
                                }
                            } else {
                                if (shortcutInfo.isPinned()) {
                                    shortcutsToDisable.add(shortcutInfo.getId());
                                } else {
                                    shortcutsToRemove.add(shortcutInfo.getId());
                                }
                            }
                        } else {
                            // Premium users with a chat target are moved to the dashboard expert
                            // tab. With DIY enabled they get the plan-based premium label,
                            // otherwise the expert labels.
                            if (new LorneVikInteractor().isDiyEnabled()) {
                                shortcutsUpdate.add(createPremiumShortcutBuilder(context, PremiumAppUtils.getDashboardExpertTabIntent(context), DashboardActivity.class).build());
                            } else
                                shortcutsUpdate.add(createShortcutBuilder(context,
                                        PremiumAppUtils.getDashboardExpertTabIntent(context), DashboardActivity.class)
                                        .setShortLabel(context.getString(R.string.expertShortLabel))
                                        .setLongLabel(context.getString(R.string.expertLongLabel))
                                        .build());
                        }
                    } else if (GroupListActivity.class.getName().equals(activityClassName)) {
                        if (!appPreferences.isPremiumUser()) {
                            // One group narrows the list shortcut to that chat, and zero groups
                            // drop it as in the other branches.
                            if (groupInfoList.size() == 1) {
                                shortcutsUpdate.add(createShortcutBuilder(context,
                                        GroupChatActivity.createIntent(context, String.valueOf(groupInfoList.get(0).grpId)),
                                        GroupChatActivity.class).build());
                            } else if (groupInfoList.size() == 0) {
                                if (shortcutInfo.isPinned()) {
                                    shortcutsToDisable.add(shortcutInfo.getId());
                                } else {
                                    shortcutsToRemove.add(shortcutInfo.getId());
                                }
                            }
                            //Else, in group list is correct
                        } else {
                            // Same premium handling as the chat branch: the list target is
                            // replaced by the dashboard expert tab.
                            if (new LorneVikInteractor().isDiyEnabled()) {
                                shortcutsUpdate.add(createPremiumShortcutBuilder(context, PremiumAppUtils.getDashboardExpertTabIntent(context), DashboardActivity.class).build());
                            } else
                                shortcutsUpdate.add(createShortcutBuilder(context,
                                        PremiumAppUtils.getDashboardExpertTabIntent(context), DashboardActivity.class)
                                        .setShortLabel(context.getString(R.string.expertShortLabel))
                                        .setLongLabel(context.getString(R.string.expertLongLabel))
                                        .build());
                        }
                    }
                }
            }

            // Removals and disables run before any add or update, and each call has its own try so
            // one failure does not block the rest.
            if (shortcutsToRemove.size() > 0) {
                try {
                    shortcutManager.removeDynamicShortcuts(shortcutsToRemove);
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            }
            if (shortcutsToDisable.size() > 0) {
                try {
                    shortcutManager.disableShortcuts(shortcutsToDisable);
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            }

            //Add new shortcut in current added shortcuts if exists
            if (dynamic &&
                    shortcutsUpdate.size() == 0 &&
                    shortcuts.size() < 4 &&
                    addNewIfPossible) {
                // Reached only for the dynamic list when the loop queued no change, there are
                // fewer than four dynamic shortcuts, and the user is premium or has groups. For
                // example, food, water and assistant (three) with one group adds a chat shortcut.
                ShortcutInfo shortcutInfo = createGroupShortcutInfo(context, groupInfoList);
                if (shortcutInfo != null) {
                    if (shortcutsUpdate.size() > 0) {
                        shortcutsUpdate.add(0, shortcutInfo);
                    } else {
                        shortcutsUpdate.add(shortcutInfo);
                    }
                }
                try {
                    // On success the method returns and skips updateShortcuts. If the add throws,
                    // the same list falls through to updateShortcuts below.
                    shortcutManager.addDynamicShortcuts(shortcutsUpdate);
                    return;
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            }
            // updateShortcuts changes only shortcuts that already exist, here the group slot
            // matched in the loop.
            if (shortcutsUpdate.size() > 0) {
                try {
                    shortcutManager.updateShortcuts(shortcutsUpdate);
                } catch (Exception e) {
                    CrashReporter.logException(e);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private static void setAssistantShortcut(Context context, boolean add, List<ShortcutInfo> shortcuts) {
        // Picks out the assistant entry from the caller's snapshot to learn whether it is already
        // present.
        List<ShortcutInfo> tempList = new ArrayList<>(shortcuts.size());
        for (ShortcutInfo shortcutInfo : shortcuts) {
            if (ID_ASSISTANT_SHORTCUT.equals(shortcutInfo.getId())) {
                tempList.add(shortcutInfo);
            }
        }
        try {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                // Adds only when wanted and absent, and removes only when unwanted and present, so
                // repeating a call with the same inputs makes no further change.
                if (add && tempList.isEmpty()) { //Add shortcut
                    tempList.add(new ShortcutInfo.Builder(context, getShortcutId(AssistantActivity.class))
                            .setShortLabel(context.getString(R.string.assistantShortLabel))
                            .setLongLabel(context.getString(R.string.assistantLongLabel))
                            .setRank(RANK_3_ASSISTANT)
                            .setIcon(Icon.createWithResource(context, R.drawable.assistantShortcutIcon))
                            .setIntents(buildBackStackIntents(context, AssistantActivity.launcher
                                    .createIntent(context, "shortcut_3dtouch")))
                            .build());
                    // tempList was empty before this, so it now holds just the new assistant
                    // shortcut.
                    shortcutManager.addDynamicShortcuts(tempList);
                } else if (!add && !tempList.isEmpty()) { //Remove shortcut
                    List<String> shortcutIdToRemove = new ArrayList<>(1);
                    shortcutIdToRemove.add(ID_ASSISTANT_SHORTCUT);
                    // Only the dynamic copy is removed; a pinned assistant shortcut stays on the
                    // launcher.
                    shortcutManager.removeDynamicShortcuts(shortcutIdToRemove);
                }
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private static Collection<? extends ShortcutInfo> createDefaultShortcuts(Context context) {
        // Always returns exactly two shortcuts, food with rank 1 and water with rank 2; the
        // assistant and group shortcuts are added elsewhere.
        List<ShortcutInfo> shortcutList = new ArrayList<>(3);

        shortcutList.add(new ShortcutInfo.Builder(context, getShortcutId(NutritionTrackActivity.class))
                .setShortLabel(context.getString(R.string.foodShortLabel))
                .setLongLabel(context.getString(R.string.foodLongLabel))
                .setRank(RANK_1_FOOD)
                .setIcon(Icon.createWithResource(context, R.drawable.foodShortcutIcon))
                .setIntents(buildBackStackIntents(context, NutritionTrackActivity.createIntent(context)))
                .build());

        shortcutList.add(new ShortcutInfo.Builder(context, getShortcutId(WaterTrackActivity.class))
                .setShortLabel(context.getString(R.string.waterShortLabel))
                .setLongLabel(context.getString(R.string.waterLongLabel))
                .setRank(RANK_2_WATER)
                .setIcon(Icon.createWithResource(context, R.drawable.waterShortcutIcon))
                .setIntents(buildBackStackIntents(context, WaterTrackActivity.createIntent(context)))
                .build());

        return shortcutList;
    }

    @Nullable
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private static ShortcutInfo createGroupShortcutInfo(Context context, List<GroupInfo> groupInfoList) {
        // The DIY check takes precedence over premium status and groups, so the premium-labelled
        // expert shortcut is returned even when there are no groups.
        if (new LorneVikInteractor().isDiyEnabled()) {
            return createPremiumShortcutBuilder(context, PremiumAppUtils.getDashboardExpertTabIntent(context), DashboardActivity.class).build();
        }
        if (ObvivioApp.getInstance().getProfile().isPremiumUser()) {
            return createShortcutBuilder(context, PremiumAppUtils.getDashboardExpertTabIntent(context),
                    DashboardActivity.class)
                    .setShortLabel(context.getString(R.string.expertShortLabel))
                    .setLongLabel(context.getString(R.string.expertLongLabel))
                    .build();
        } else {
            // Non-premium case: two or more groups open the list, exactly one opens that chat, and
            // none returns null.
            if (groupInfoList.size() > 1) {
                return createShortcutBuilder(context, GroupListActivity.newIntent(context),
                        GroupListActivity.class).build();
            } else if (groupInfoList.size() == 1) {
                return createShortcutBuilder(context,
                        GroupChatActivity.createIntent(context, String.valueOf(groupInfoList.get(0).grpId)),
                        GroupChatActivity.class).build();
            }
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private static ShortcutInfo.Builder createShortcutBuilder(Context context, Intent intent, Class activityClass) {
        // Base for group and expert shortcuts. Callers override the labels for the expert tab,
        // while the icon and rank stay those of the group slot.
        return new ShortcutInfo.Builder(context, getShortcutId(activityClass))
                .setShortLabel(context.getString(R.string.groupShortLabel))
                .setLongLabel(context.getString(R.string.groupLongLabel))
                .setIcon(Icon.createWithResource(context, R.drawable.groupShortcutIcon))
                .setIntents(buildBackStackIntents(context, intent))
                .setRank(RANK_4_EXPERT_GROUP_CHAT);
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private static ShortcutInfo.Builder createPremiumShortcutBuilder(Context context, Intent intent, Class activityClass) {
        // The label comes from the purchased plan's display name. If there is no plan or the name
        // is empty, pickCoachAbTestValue chooses one of these two strings.
        String[] labelArray = {context.getString(R.string.premiumLabelOne), context.getString(R.string.premiumLabelTwo)};
        String pickedLabel = null;
        PremiumPlan plan = ObvivioApp.getInstance().getProfile().getPurchasedPlan();
        if (plan != null) {
            pickedLabel = plan.getDisplayName();
        }
        if (ObvivioUtils.isEmpty(pickedLabel)) {
            pickedLabel = AppConfigPreference.getInstance().pickCoachAbTestValue(labelArray);
        }

        // The short and long labels are set to the same string.
        return new ShortcutInfo.Builder(context, getShortcutId(activityClass))
                .setShortLabel(pickedLabel)
                .setLongLabel(pickedLabel)
                .setIcon(Icon.createWithResource(context, R.drawable.premiumShortcutIcon))
                .setIntents(buildBackStackIntents(context, intent))
                .setRank(RANK_4_EXPERT_GROUP_CHAT);
    }

    private static Intent[] buildBackStackIntents(Context context, Intent intent) {
        // The passed intent is changed in place: its action is set to VIEW and the shortcut-source
        // extra is added.
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(KEY_IS_SHORTCUT_SOURCE, true);
        ComponentName componentName = intent.getComponent();
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        // Unless the target is already the dashboard, a dashboard intent that clears the task and
        // starts a new one goes first, so Back from the target lands on the dashboard; an intent
        // aimed at WaterTrackActivity therefore yields two intents.
        if (componentName == null || !DashboardActivity.class.getName().equals(componentName.getClassName())) {
            Intent dashboard = new Intent(context, DashboardActivity.class);
            dashboard.setAction(Intent.ACTION_VIEW);
            dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            dashboard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            taskStackBuilder.addNextIntent(dashboard);
        }
        taskStackBuilder.addNextIntent(intent);
        // The intents come back in the order they were added, dashboard first when present.
        return taskStackBuilder.getIntents();
    }

    @NonNull
    private static String getShortcutId(Class activityClass) {
        // The three group/expert targets share one ID so that each replaces the others in place;
        // any unlisted class maps to the food ID.
        if (NutritionTrackActivity.class.equals(activityClass)) {
            return ID_FOOD_SHORTCUT;
        } else if (WaterTrackActivity.class.equals(activityClass)) {
            return ID_WATER_SHORTCUT;
        } else if (GroupListActivity.class.equals(activityClass) ||
                GroupChatActivity.class.equals(activityClass) ||
                DashboardActivity.class.equals(activityClass)) {
            return ID_GROUP_LIST_SHORTCUT;
        } else if (AssistantActivity.class.equals(activityClass)) {
            return ID_ASSISTANT_SHORTCUT;
        }
        return ID_FOOD_SHORTCUT; //Some junk fallback value
    }
}
