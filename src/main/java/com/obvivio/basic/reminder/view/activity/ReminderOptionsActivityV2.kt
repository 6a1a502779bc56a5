/*
 * Shows a scrollable list of reminder cards built from the list that ReminderOptionsViewModel
 * publishes, and lets the user open a reminder's settings, pause an enabled reminder until a
 * chosen day, or resume it. Each time a list arrives or a pause changes, setUpView clears the
 * container and re-adds an exact-alarm permission card, section titles, dividers and item cards.
 * Each of these is inflated asynchronously and appended only in its inflation callback. Pause end
 * times are kept per reminder key in BaseHmePref, with -1 meaning not paused, and that stored
 * value decides which section an enabled reminder lands in. Event-bus notifications trigger a
 * refetch, and analytics events are sent when the screen opens and when a reminder is paused or
 * resumed.
 */
package com.obvivio.basic.reminder.view.activity

import android.app.AlarmManager
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.card.MaterialCardView
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.ExactAlarmUtils
import com.obvivio.base.utils.NotificationUtils2
import com.obvivio.basic.R
import com.obvivio.basic.helpers.PermissionScreenHelper
import com.obvivio.basic.reminder.data.model.ReminderDetails
import com.obvivio.basic.reminder.data.utils.ReminderScheduleUtils
import com.obvivio.basic.reminder.view.viewmodel.ReminderOptionsViewModel
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.permission.common.utils.PermissionScreenType
import com.obvivio.trackers.medicine_v2.presentation.home.MedicineTrackerV2Activity
import com.obvivio.basic.events.ReminderNotificationEvent
import app.binding3.CardButtonBinding4
import app.binding3.ItemCardBinding2
import app.binding3.NestedScrollBinding
import app.binding3.TextViewBinding17
import app.featureflags2.FeatureFlagPreferences
import app.permission2.PermissionScreenTracker
import permission.screens.PermissionScreenController
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Lists the user's reminders with options to edit, pause and resume them.
 */
class ReminderOptionsActivityV2 : BaseBindingActivity<NestedScrollBinding>(), View.OnClickListener {

    override val applyTopInset: Boolean = true
    override val applyBottomInset: Boolean = true
    override val optInForEdgeToEdge: Boolean = true

    override fun inflateBinding(): NestedScrollBinding = NestedScrollBinding.inflate(layoutInflater)

    /**
     * Resolved from colour resources in onCreate and zero until then; the active colour styles the
     * Resume and Edit labels, the inactive one styles the Set reminder label.
     */
    private var activeTextColor = 0
    private var inactiveTextColor = 0

    /**
     * Read from the launch arguments. onCreate replaces a null or empty value with
     * "unknown_source", and the value is then used for the opening analytics event and to decide
     * whether sendHookEvent reports anything.
     */
    private var source: String? = null
    private var header: String? = null

    // Reminder type picked for a custom pause date.
    private var pendingReminderType: String? = null

    /**
     * All three are activity-scoped through viewModels(); the two permission models are handed to
     * PermissionScreenHelper in both onCreate and onResume.
     */
    private val reminderViewModel: ReminderOptionsViewModel by viewModels()
    private val permissionViewModel: PermissionScreenController by viewModels()
    private val permissionHandlerViewModel: PermissionScreenTracker by viewModels()

    /**
     * Created lazily on first use, which is the first setUpView call, and shared by every inflate
     * request on this screen.
     */
    private val asyncLayoutInflater: AsyncLayoutInflater by lazy { AsyncLayoutInflater(this) }

    // Last reminder list shown; used to redraw after pausing or resuming.
    private var reminderItems: List<ReminderDetails> = emptyList()

    /**
     * Opens the pause popup anchored at the tapped view; that view's tag must be the reminder key
     * String, because the menu handler casts it.
     */
    private val itemClickListener = View.OnClickListener { v -> showPopupMenu(v) }

    /**
     * Unlike the preset pause options, which start from midnight, this keeps the time of day. For
     * example, picking the 12th at 15:30 gives a pause end of 15:30 on the 12th.
     */
    private val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
        // Pause end keeps the current time of day on the selected date.
        val calendar = DateUtils2.getCalendar()
        calendar?.set(Calendar.YEAR, year)
        calendar?.set(Calendar.MONTH, month)
        calendar?.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        // Only the custom pause menu item sets this field, so a date set with no pending type does
        // nothing.
        val type = pendingReminderType
        if (type != null) {
            showPauseDialog(type, calendar.timeInMillis)
        }
    }

    /**
     * If the screen was opened from a notification, that notification is dismissed by its id. A
     * missing "source" or "header" argument leaves the field null.
     */
    override fun extractArguments(arguments: Bundle) {
        if (arguments.containsKey("notification_id")) {
            val notificationManager2 = NotificationManagerCompat.from(this)
            NotificationUtils2.removeNotificationAndSummaryIfNecessary(
                notificationManager2,
                arguments.getInt("notification_id")
            )
        }

        source = arguments.getString("source", null)
        header = arguments.getString("header", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When reminders are switched off, the screen shows a toast and closes before any toolbar,
        // observer or analytics setup. The return stops the rest of onCreate. A toast failure is
        // reported as a handled exception, so finish still runs.
        if (!FeatureFlagPreferences.instance.reminders) {
            try {
                Toast.makeText(this, R.string.reminders_not_available, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debugInternal("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logHandledException(e, true)
            }
            finish()
            return
        }

        // Used only to log the next system alarm clock's trigger time, or -1 when no alarm clock
        // is set.
        val manager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val clock = manager.nextAlarmClock
        IxtevoLogger.debugInternal("debug-active", "Next alarm clock at ${clock?.triggerTime ?: -1L}")

        val notificationManager = NotificationManagerCompat.from(this)
        // Dismisses the notification with this fixed id every time the screen is created with
        // reminders enabled.
        NotificationUtils2.removeNotificationAndSummaryIfNecessary(
            notificationManager,
            827479
        )

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.reminders_title)
        }

        binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_background))

        // Runs after the up button is enabled so the toolbar has a navigation icon to tint. If the
        // icon is null, tintNavigationIcon changes nothing.
        tintNavigationIcon(R.color.navigation_icon_tint)

        setUpScrollListener()

        activeTextColor = ContextCompat.getColor(this, R.color.reminder_active_text)
        inactiveTextColor = ContextCompat.getColor(this, R.color.reminder_inactive_text)

        if (source.isNullOrEmpty()) {
            source = "unknown_source"
        }

        // Reminders opened from the dashboard hook are reported as "dashboard_hook".
        val cleverTapSource = if (source == "reminder_hook") {
            "dashboard_hook"
        } else {
            source
        }
        // Sends the opening event with the mapped source; for example, source "reminder_hook" is
        // sent as "dashboard_hook".
        CleverTapUtils2.sendEventWithExtra(
            "reminder",
            "source",
            cleverTapSource
        )

        // The match ignores case. The header is added to the event map only when it is non-blank,
        // so the map holds one or two entries.
        if ("ob_notification".equals(source, ignoreCase = true)) {
            val headerVal = header.orEmpty()
            val map = HashMap<String, Any>(2).apply {
                put("activity_type", "onboarding")
                if (headerVal.isNotBlank()) {
                    put("header", headerVal)
                }
            }
            CleverTapUtils2.sendEventWithMap("rem_clicked", map)
        }

        // Every emission rebuilds the whole list; a null or empty emission closes the screen with
        // an error toast.
        reminderViewModel.optionsLiveDataForUI.observe(this) { list ->
            setUpView(list)
        }

        PermissionScreenHelper.observePermissionViewModels(
            this,
            binding.flContainerPermission,
            supportFragmentManager,
            permissionViewModel,
            permissionHandlerViewModel,
            PermissionScreenType.BASIC_REMINDERS
        )
    }

    /**
     * Delivered on the main thread while the subscription registered in onStart is active. The
     * handler only asks the view model to reload, and the observer in onCreate then redraws the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ReminderNotificationEvent) {
        reminderViewModel.fetchReminders()
    }

    /**
     * The up arrow closes the screen, and the item is still passed to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the normal back handling, for the basic-reminders permission type.
        PermissionScreenHelper.skipGrantedPermissions(
            this,
            PermissionScreenType.BASIC_REMINDERS
        )
    }

    /**
     * Every clickable view on this screen carries its reminder key as a String tag, and a
     * non-String tag would make this cast throw. The medicine key opens the medicine tracker
     * instead of the shared settings screen.
     */
    override fun onClick(v: View) {
        val tag = v.tag as String
        if (tag == "medicine_reminder") {
            MedicineTrackerV2Activity.start(this, "medicine_reminder")
            return
        }
        // For the six listed keys, the tag becomes the "view" extra; for example, "water_reminder"
        // gives view=water_reminder. Any other tag opens ReminderViewsActivity with no "view"
        // extra.
        val intent = ReminderViewsActivity.createIntent(this, null)
        when (v.tag as String) {
            "walk_reminder" -> intent.putExtra("view", "walk_reminder")
            "health_log_reminder" -> intent.putExtra("view", "health_log_reminder")
            "weight_reminder" -> intent.putExtra("view", "weight_reminder")
            "workout_reminder" -> intent.putExtra("view", "workout_reminder")
            "food_reminder" -> intent.putExtra("view", "food_reminder")
            "water_reminder" -> intent.putExtra("view", "water_reminder")
        }
        startActivity(intent)
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    /**
     * Re-runs the permission prompt and refreshes the exact-alarm card on every resume, so
     * returning from the system settings screen shows the current permission state.
     */
    override fun onResume() {
        super.onResume()
        PermissionScreenHelper.showPermissionPrompt(
            this,
            supportFragmentManager,
            binding.flContainerPermission,
            permissionViewModel,
            permissionHandlerViewModel,
            PermissionScreenType.BASIC_REMINDERS
        )
        updatePermissionCard()
    }

    override fun onDestroy() {
        // Clears the cached list before leaving the event bus, which ends the subscription started
        // in onStart.
        reminderItems = emptyList()
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    /**
     * Updates the top shadow and toolbar colour while the list scrolls.
     */
    private fun setUpScrollListener() {
        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { nsv, scrollX, scrollY, oldScrollX, oldScrollY ->
                onScrollChanged(nsv, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        )
    }

    private fun onScrollChanged(
        nsv: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // canScrollVertically(-1) is true once the content has moved away from the top. Then the
        // top shadow shows and the toolbar takes the scrolled colour; back at the top, both return
        // to their resting state.
        val shadowVisible = nsv.canScrollVertically(-1)

        if (shadowVisible) {
            binding.viewShadowTop.visibility = View.VISIBLE
        } else {
            binding.viewShadowTop.visibility = View.GONE
        }

        val color = if (shadowVisible) {
            ContextCompat.getColor(this, R.color.toolbar_scrolled_background)
        } else {
            ContextCompat.getColor(this, R.color.toolbar_background)
        }

        binding.toolbar.setBackgroundColor(color)
    }

    /**
     * Dismisses any progress dialog, shows a generic error toast and closes the screen; used when
     * there are no reminders to list.
     */
    private fun showErrorAndFinish() {
        dismissProgressDialog()
        ToastUtils.showMessage(R.string.error_message)
        finish()
    }

    /**
     * Rebuilds the reminder list; closes the screen when there is nothing to show.
     */
    @Synchronized
    private fun setUpView(data: List<ReminderDetails>?) {
        // Null or empty data means there is nothing to show, so the screen closes through
        // showErrorAndFinish.
        if (!data.isNullOrEmpty()) {
            // Keeps the last non-empty list so pauseReminder can redraw without refetching; a list
            // equal to the cached one leaves the cache unchanged.
            if (reminderItems !== data && reminderItems != data) {
                reminderItems = data
            }

            // Old views are removed at once, but the new ones are only appended when their
            // asynchronous inflations complete.
            binding.llReminderOptions.removeAllViews()
            addHeaderView(binding.llReminderOptions)

            val activeReminders = data.filter { it.enabled }
            val inactiveReminders = data.filter { !it.enabled }

            // With pausing enabled, enabled reminders are split again by their stored pause date.
            // Without it, all enabled reminders go under one normal section. Example: A is enabled
            // and paused until tomorrow, B is enabled, C is disabled. This gives the permission
            // card, the paused title, A with Resume, a divider, the active title, B, a divider,
            // the inactive title and C.
            if (FeatureFlagPreferences.instance.pauseReminderEnabled) {
                addSectionsByStatus(activeReminders, binding.llReminderOptions)
            } else {
                addInactiveSection(activeReminders, binding.llReminderOptions)
            }

            // A divider goes between the enabled group and the disabled group only when both are
            // present.
            if (activeReminders.isNotEmpty() && inactiveReminders.isNotEmpty()) {
                addDivider(binding.llReminderOptions)
            }

            if (inactiveReminders.isNotEmpty()) {
                addSectionTitle(getString(R.string.inactive_reminders_title), binding.llReminderOptions)
                for (ui in inactiveReminders) {
                    addInactiveItem(ui, binding.llReminderOptions)
                }
            }
        } else {
            showErrorAndFinish()
        }
    }

    /**
     * Inflates the exact-alarm permission card asynchronously and appends it to the parent in the
     * callback.
     */
    private fun addHeaderView(parentView: ViewGroup) {
        asyncLayoutInflater.inflate(
            R.layout.layout_exact_alarm_permission_card,
            parentView
        ) { view: View, _: Int, parent: ViewGroup? ->
            val b = CardButtonBinding4.bind(view)
            // The button opens the system screen where the alarm and reminder permission is
            // granted.
            b.actionButton.setOnClickListener(this::openPermissionScreen)

            // Show only when exact alarms can't be scheduled.
            val root = b.root
            if (!ExactAlarmUtils.canScheduleExactAlarmsFor(this)) {
                root.visibility = View.VISIBLE
            } else {
                root.visibility = View.GONE
            }

            parent?.addView(b.root)
        }
    }

    private fun openPermissionScreen(view: View) {
        AppUtils2.openAlarmAndReminderPermissionScreen(view.context)
    }

    /**
     * Enabled reminders are placed by their stored pause end. A value of -1, or one at or before
     * the start of today, counts as not paused; a later value counts as paused.
     */
    private fun addSectionsByStatus(checkedList: List<ReminderDetails>, parentView: ViewGroup) {
        val activeList = ArrayList<ReminderDetails>()
        val inactiveList = ArrayList<ReminderDetails>()
        if (checkedList.isNotEmpty()) {
            for (item in checkedList) {
                // The key is the reminder's message. For example, with today's midnight at T, a
                // stored T+86400000 puts the reminder in the paused list, while a stored T counts
                // as expired and puts it in the normal list.
                val pauseDate = BaseHmePref.getInstance().getPauseReminder(item.message)
                if (pauseDate == -1L || pauseDate <= ReminderScheduleUtils.startOfDayMillis()) {
                    inactiveList.add(item)
                } else {
                    activeList.add(item)
                }
            }

            IxtevoLogger.debugInternal("reminder_data", "activeList  list size :: ${inactiveList.size}")

            // The paused reminders come first with Resume buttons, and a divider is added only
            // when normal reminders follow.
            if (activeList.isNotEmpty()) {
                addSectionTitle(getString(R.string.paused_reminders_title), parentView)
                for (ui in activeList) {
                    addActiveItem(ui, parentView)
                }

                if (inactiveList.isNotEmpty()) {
                    addDivider(parentView)
                }
            }

            if (inactiveList.isNotEmpty()) {
                addSectionTitle(getString(R.string.active_reminders_title), parentView)
                for (ui in inactiveList) {
                    addInactiveItem(ui, parentView)
                }
            }
        }
    }

    /**
     * Used when pausing is disabled: every enabled reminder goes under the active title as a
     * normal item card.
     */
    private fun addInactiveSection(checkedList: List<ReminderDetails>, parentView: ViewGroup) {
        if (checkedList.isNotEmpty()) {
            addSectionTitle(getString(R.string.active_reminders_title), parentView)
            for (ui in checkedList) {
                addInactiveItem(ui, parentView)
            }
        }
    }

    /**
     * Appends a divider once its inflation completes.
     */
    private fun addDivider(parentView: ViewGroup) {
        asyncLayoutInflater.inflate(R.layout.layout_reminder_divider, parentView, { view, _, parent ->
            parent?.addView(view)
        })
    }

    /**
     * Inflates a section title row, sets its text and appends it in the callback.
     */
    private fun addSectionTitle(titleText: String, parentView: ViewGroup) {
        asyncLayoutInflater.inflate(
            R.layout.layout_reminder_section_title,
            parentView
        ) { view: View, _: Int, parent: ViewGroup? ->
            val b = TextViewBinding17.bind(view)
            b.text.text = titleText
            parent?.addView(b.root)
        }
    }

    /**
     * An item for which the reminder is being paused, so pause date > start of today.
     */
    private fun addActiveItem(ui: ReminderDetails, parentView: ViewGroup) {
        asyncLayoutInflater.inflate(
            R.layout.layout_reminder_item,
            parentView
        ) { view: View, _: Int, parent: ViewGroup? ->
            val b: ItemCardBinding2 = ItemCardBinding2.bind(view)

            // The reminder's priority and repeatCount are passed as a drawable id and a string id.
            // The weight reminder's badge also gets its own tint.
            b.badgeImage.setImageDrawable(ContextCompat.getDrawable(this, ui.priority))
            if (ui.message == "weight_reminder") {
                b.badgeImage.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(this, R.color.weight_icon_tint)
                )
            }
            b.subtitleText.text = getString(ui.repeatCount)
            b.badgeImage.contentDescription = b.subtitleText.text
            // The title shows text derived from the stored pause end, not the reminder's category.
            val nextDate = BaseHmePref.getInstance().getPauseReminder(ui.message)
            b.titleText.text = ReminderScheduleUtils.getNextReminderText(this, nextDate)
            b.titleText.visibility = View.VISIBLE

            b.valueText.visibility = View.VISIBLE
            b.valueText.setTextColor(activeTextColor)
            b.valueText.setText(R.string.resume)
            // Resume clears the stored pause, and the list is redrawn.
            b.valueText.setOnClickListener { resumeReminder(ui, it) }

            // Hides the pause and edit icons, leaving Resume as the only action on this card.
            b.group.visibility = View.GONE

            parent?.addView(b.root)
        }
    }

    private fun resumeReminder(ui: ReminderDetails, view: View) {
        // Storing -1 marks the reminder as not paused; pauseReminder then sends the resume
        // analytics and redraws.
        pauseReminder(ui.message, -1L)
    }

    private fun addInactiveItem(ui: ReminderDetails, parentView: ViewGroup) {
        asyncLayoutInflater.inflate(
            R.layout.layout_reminder_item,
            parentView
        ) { view: View, _: Int, parent: ViewGroup? ->
            val b: ItemCardBinding2 = ItemCardBinding2.bind(view)

            b.badgeImage.setImageDrawable(ContextCompat.getDrawable(this, ui.priority))
            if (ui.message == "weight_reminder") {
                b.badgeImage.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(this, R.color.weight_icon_tint)
                )
            }
            b.subtitleText.text = getString(ui.repeatCount)
            b.badgeImage.contentDescription = b.subtitleText.text
            // An enabled reminder gets its category title and edit or pause controls; a disabled
            // one gets a faded Set reminder card.
            if (ui.enabled) {
                bindEnabledItem(b, ui)
            } else {
                bindDisabledItem(b, ui)
            }

            // The tag lets a tap anywhere on the card reach onClick, which opens that reminder's
            // settings.
            b.innerLayout.tag = ui.message
            b.innerLayout.setOnClickListener(this)

            parent?.addView(b.root)
        }
    }

    private fun bindEnabledItem(itemBinding: ItemCardBinding2, ui: ReminderDetails) {
        itemBinding.titleText.text = ui.category
        itemBinding.titleText.visibility = View.VISIBLE

        // With pausing enabled, the right icon opens the pause menu and the left icon opens the
        // settings screen. Both are tagged with the key because both handlers read the tag.
        // Otherwise a single Edit label opens the settings screen.
        if (FeatureFlagPreferences.instance.pauseReminderEnabled) {
            itemBinding.valueText.visibility = View.GONE
            itemBinding.group.visibility = View.VISIBLE
            itemBinding.rightImage.tag = ui.message
            itemBinding.rightImage.setOnClickListener(itemClickListener)
            itemBinding.leftImage.tag = ui.message
            itemBinding.leftImage.setOnClickListener(this)
        } else {
            itemBinding.valueText.visibility = View.VISIBLE
            itemBinding.group.visibility = View.GONE
            itemBinding.valueText.text = getString(R.string.edit)
            itemBinding.valueText.setTextColor(activeTextColor)
            itemBinding.valueText.tag = ui.message
            itemBinding.valueText.setOnClickListener(this)
        }
    }

    /**
     * The title is hidden and the label, subtitle and badge are drawn at half opacity. Tapping Set
     * reminder still opens the settings screen through onClick.
     */
    private fun bindDisabledItem(itemBinding: ItemCardBinding2, ui: ReminderDetails) {
        itemBinding.titleText.visibility = View.GONE
        itemBinding.valueText.visibility = View.VISIBLE
        itemBinding.valueText.text = getString(R.string.set_reminder)
        itemBinding.group.visibility = View.GONE
        itemBinding.valueText.setTextColor(inactiveTextColor)
        itemBinding.valueText.tag = ui.message
        itemBinding.valueText.alpha = 0.5F
        itemBinding.valueText.setOnClickListener(this)
        itemBinding.subtitleText.alpha = 0.5F
        itemBinding.badgeImage.alpha = 0.5F
    }

    private fun showPopupMenu(v: View) {
        // Anchored at the tapped icon, which is also passed on so the handler can read its key
        // tag. Every menu click is reported as handled.
        val popup = PopupMenu(this, v)
        popup.inflate(R.menu.menu_pause_reminder)
        popup.setOnMenuItemClickListener { item: MenuItem ->
            onPopupMenuItemClick(v, item)
            true
        }
        popup.show()
    }

    private fun updatePermissionCard() {
        // Returns null while the card's inflation is still pending or before any list has been
        // drawn; in that case nothing changes.
        val card = binding.llReminderOptions.findViewById<MaterialCardView>(R.id.card_exact_alarm_permission)
        if (card != null) {
            if (!ExactAlarmUtils.canScheduleExactAlarmsFor(this)) {
                card.visibility = View.VISIBLE
            } else {
                card.visibility = View.GONE
            }
        }
    }

    private fun onPopupMenuItemClick(v: View, item: MenuItem) {
        val id = item.itemId
        if (id == R.id.menu_pause_one_day) {
            // Pause until start of today plus 1, 7 or 30 days
            val date = ReminderScheduleUtils.startOfDayMillis()
            // For example, if midnight today is T, the one-day option gives T + 86,400,000 ms, 7
            // days is 604,800,000 ms and 30 days is 2,592,000,000 ms. The last needs the L suffix
            // because it exceeds Int's maximum of 2,147,483,647.
            val pauseDate = date + 86400000
            showPauseDialog(v.tag as String, pauseDate)
        } else if (id == R.id.menu_pause_one_week) {
            val date = ReminderScheduleUtils.startOfDayMillis()
            val pauseDate = date + 604800000
            showPauseDialog(v.tag as String, pauseDate)
        } else if (id == R.id.menu_pause_one_month) {
            val date = ReminderScheduleUtils.startOfDayMillis()
            val pauseDate = date + 2592000000L
            showPauseDialog(v.tag as String, pauseDate)
        } else if (id == R.id.menu_pause_custom) {
            val calendar = DateUtils2.getCalendar()
            // Stored before the picker opens, because the date listener reads it to know which
            // reminder to pause.
            pendingReminderType = v.tag as String
            val dpd = DatePickerDialog(
                this,
                R.style.DatePickerDialogTheme,
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            val datePicker = dpd.datePicker
            // The earliest selectable day is today.
            datePicker.minDate = ReminderScheduleUtils.startOfDayMillis()

            // The custom pause date can be at most 30 days ahead.
            val endDate = ReminderScheduleUtils.startOfDayMillis() + 2592000000L
            datePicker.maxDate = endDate
            dpd.show()
        }
    }

    /**
     * Nothing is stored until Pause is pressed; Cancel only dismisses the dialog. The message
     * describes the chosen end time. Labels are uppercased with Locale.ROOT, so the result does
     * not depend on the device's locale rules.
     */
    private fun showPauseDialog(reminderType: String, currentDateWithoutTime: Long) {
        val builder = AlertDialog.Builder(this)
        val dialog: AlertDialog = builder.create()
        dialog.setTitle(getString(R.string.pause_reminder_title))
        val message = ReminderScheduleUtils.getReminderTimeText(
            this,
            currentDateWithoutTime
        )
        dialog.setMessage(message)
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            getString(R.string.pause).uppercase(Locale.ROOT)
        ) { dialogInterface: DialogInterface, which: Int ->
            dialogInterface.dismiss()
            pauseReminder(reminderType, currentDateWithoutTime)
        }
        dialog.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            getString(R.string.cancel).uppercase(Locale.ROOT)
        ) { dialogInterface: DialogInterface, which: Int ->
            dialogInterface.dismiss()
        }
        dialog.show()
    }

    private fun pauseReminder(reminderType: String, currentDateWithoutTime: Long) {
        // The value is written first, so the redraw at the end already sees the new pause state.
        BaseHmePref.getInstance().setPauseReminder(reminderType, currentDateWithoutTime)
        // Any value other than -1 is a pause. It is reported with the end date formatted as text,
        // and a failure during reporting is logged without undoing the stored pause.
        if (currentDateWithoutTime != -1L) {
            try {
                val map = HashMap<String, Any>(2)
                val date = Date(currentDateWithoutTime)
                map["type"] = reminderType
                map["duration"] = CalendarUtils.getSimpleDateFormatter().format(date)
                CleverTapUtils2.sendEventWithMap("reminder_paused", map)
                sendHookEvent("reminder_disabled")
            } catch (e: ParseException) {
                CrashReporter.logError(e)
            }
        } else {
            CleverTapUtils2.sendEventWithExtra(
                "reminder_resumed",
                "type",
                reminderType
            )
            sendHookEvent("setting_changed")
        }
        // Redraws from the cached list, since only the stored pause date changed. If the cache is
        // empty, setUpView treats that as no data and closes the screen.
        setUpView(reminderItems)
    }

    private fun sendHookEvent(eventValue: String) {
        val s = source
        // Only screens whose source contains "reminder_hook" report user actions. For example,
        // pausing from source "reminder_hook" sends user_action=reminder_disabled.
        if (s != null && s.contains("reminder_hook")) {
            CleverTapUtils2.sendEventWithExtra(
                "reminder_hook",
                "user_action",
                eventValue
            )
        }
    }

    private fun tintNavigationIcon(@ColorRes colorRes: Int) {
        val color = ContextCompat.getColor(this, colorRes)
        // Android Q and later use BlendModeColorFilter; older versions use the deprecated
        // PorterDuff overload. In both cases SRC_IN recolours the icon while keeping its shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.toolbar.navigationIcon
                ?.colorFilter = BlendModeColorFilter(
                color,
                BlendMode.SRC_IN
            )
        } else {
            @Suppress("DEPRECATION")
            binding.toolbar.navigationIcon?.setColorFilter(
                color,
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    companion object {
        fun start(context: Context, source: String?) {
            context.startActivity(createIntent(context, source))
        }

        /**
         * A null source is stored as a null extra. onCreate later replaces a missing or empty
         * source with "unknown_source".
         */
        fun createIntent(context: Context, source: String?): Intent {
            return Intent(context, ReminderOptionsActivityV2::class.java).apply {
                putExtra("source", source)
            }
        }
    }
}
