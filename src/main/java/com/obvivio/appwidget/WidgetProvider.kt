/*
 * Draws the home-screen widget as a row of up to seven shortcut icons, one for each feature
 * enabled in WidgetPreference. Each icon starts an activity through the shared action
 * com.obvivio.widget.ACTION_WIDGET inside the app's package, and a widget_action extra tells them
 * apart. onUpdate and the configure screen both call updateWidgetViews. It rebuilds the icon list
 * with buildPendingIntents, stores that list per widget id in pendingIntentsByWidget, and fills
 * layout slots ib_widget1 to ib_widget7 in list order. onDeleted clears the saved widget flags
 * once no instance remains.
 */
package com.obvivio.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.TaskStackBuilder
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.basic.R
import kotlin.Pair

class WidgetProvider : AppWidgetProvider() {

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        if (context == null) {
            return
        }
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widgets = appWidgetManager.getAppWidgetIds(context.componentNameOf())
        // Flags are cleared only after the last placed instance is removed. Deleting one of
        // several instances keeps them.
        if (widgets.isEmpty()) {
            WidgetPreference(context).clearWidgetFlags()
        }
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        // With a null context or manager, nothing is drawn, but super.onUpdate is still called.
        if (context != null && appWidgetManager != null) {
            val preference = WidgetPreference(context)
            appWidgetIds?.forEach { widgetId ->
                updateWidgetViews(
                    context,
                    appWidgetManager,
                    preference,
                    widgetId
                )
            }
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    companion object {

        /**
         * The flag is computed once for the companion object and reused for every icon's
         * PendingIntent.
         */
        private val pendingIntentFlag = DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
        /**
         * Maps each widget id to the icon list built most recently for it. Every call to
         * buildPendingIntents overwrites the entry for its id.
         */
        private val pendingIntentsByWidget = hashMapOf<Int, List<Pair<Int, TaskStackBuilder>>>()

        /**
         * Calls the callback only when exactly one instance is placed. With none or with several,
         * it does nothing.
         */
        fun runIfSingleWidget(
            context: Context,
            componentName: ComponentName,
            startWidgetConfigureActivity: (widgetId: Int) -> Unit
        ) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val widgetIds = appWidgetManager.getAppWidgetIds(componentName)

            if (widgetIds == null || widgetIds.isEmpty()){
                return
            }

            if(widgetIds.size == 1){
                startWidgetConfigureActivity(widgetIds[0])
            }
        }

        fun hasWidgets(context: Context, componentName: ComponentName): Boolean {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val widgetIds = appWidgetManager.getAppWidgetIds(componentName)
            return widgetIds.isNotEmpty()
        }

        fun updateWidgetViews(
            context: Context,
            appWidgetManager: AppWidgetManager,
            widgetPreference: WidgetPreference,
            widgetId: Int
        ): Boolean {
            // Building the list first also refreshes pendingIntentsByWidget, so the loop below
            // reads the list just built for this id.
            val pendingIntents = buildPendingIntents(context, widgetPreference, widgetId)
            val componentName = context.componentNameOf()
            val views = RemoteViews(context.packageName, R.layout.layout_widget).apply {
                // 1 until 8 covers ib_widget1 through ib_widget7. Every slot starts hidden, and
                // only the filled ones are shown again.
                for (j in 1 until 8) {
                    setViewVisibility(context.resources.getIdentifier("ib_widget$j", "id", context.packageName), View.GONE)
                }
            }

            // Icons fill slots in list order. For example, with only food and sleep enabled, food
            // goes to ib_widget1 with request code 1001 and sleep to ib_widget2 with 1002.
            pendingIntentsByWidget[widgetId]?.run {
                forEachIndexed { index, pendingIntent ->
                    val buttonId = context.resources.getIdentifier(
                        "ib_widget${index + 1}",
                        "id",
                        context.packageName
                    )
                    // Each icon slot gets its own request code
                    views.setOnClickPendingIntent(
                        buttonId,
                        pendingIntent.second.getPendingIntent(index + 1001, pendingIntentFlag)
                    )
                    views.setImageViewResource(buttonId, pendingIntent.first)
                    views.setViewVisibility(buttonId, View.VISIBLE)
                }
            }
            // The numeric widget id is shown only while debug logging is enabled.
            views.setTextViewText(R.id.tv_widget_id, widgetId.toString())
            views.setViewVisibility(
                R.id.tv_widget_id,
                if (AppLogger.isDebugEnabled()) View.VISIBLE else View.GONE
            )

            // The whole container is hidden when this widget has no enabled icons.
            views.setViewVisibility(R.id.widget_container, if (pendingIntentsByWidget[widgetId].isNullOrEmpty()) View.GONE else View.VISIBLE)

            // Updating by widget id redraws only this instance, so each keeps its own views.
            appWidgetManager.updateAppWidget(widgetId, views)

            // The result is true when at least one icon was built. ConfigureWidgetActivity uses it
            // to decide between saving and cancelling.
            return pendingIntents.isNotEmpty()
        }

        private fun Context.componentNameOf() = ComponentName(this, WidgetProvider::class.java)

        /**
         * The order is fixed: food, water, steps, workout, weight, sleep, medicine. That order
         * becomes the slot order on the widget, whatever order the configure screen shows the
         * switches in.
         */
        private fun buildPendingIntents(context: Context, preference: WidgetPreference, widgetId: Int): List<Pair<Int, TaskStackBuilder>> {

            val pendingIntents = mutableListOf<Pair<Int, TaskStackBuilder>>()
            if (preference.isFoodWidgetEnabled(false)) {
                val foodIntent = createActionIntent(context, "com.obvivio.widget.ACTION_FOOD")
                val stackBuilder = TaskStackBuilder.create(context)
                stackBuilder.addNextIntent(foodIntent)
                pendingIntents.add(Pair(R.drawable.ic_widget_food, stackBuilder))
            }

            if(preference.isWaterWidgetEnabled(false)) {
                val waterIntent = createActionIntent(context, "com.obvivio.widget.ACTION_WATER")
                val stackBuilder = TaskStackBuilder.create(context)
                stackBuilder.addNextIntent(waterIntent)
                pendingIntents.add(Pair(R.drawable.ic_widget_water, stackBuilder))
            }

            if(preference.isStepsWidgetEnabled(false)) {
                val stepsIntent = createActionIntent(context, "com.obvivio.widget.ACTION_STEPS")
                val stackBuilder = TaskStackBuilder.create(context)
                stackBuilder.addNextIntent(stepsIntent)
                pendingIntents.add(Pair(R.drawable.ic_widget_steps, stackBuilder))
            }
            if(preference.isWorkoutWidgetEnabled(false)) {
                val workoutIntent = createActionIntent(context, "com.obvivio.widget.ACTION_WORKOUT")
                val stackBuilder = TaskStackBuilder.create(context)
                stackBuilder.addNextIntent(workoutIntent)
                pendingIntents.add(Pair(R.drawable.ic_widget_workout, stackBuilder))
            }
            if(preference.isWeightWidgetEnabled(false)) {
                val weightIntent = createActionIntent(context, "com.obvivio.widget.ACTION_WEIGHT")
                val stackBuilder = TaskStackBuilder.create(context)
                stackBuilder.addNextIntent(weightIntent)
                pendingIntents.add(Pair(R.drawable.ic_widget_weight, stackBuilder))
            }
            if(preference.isSleepWidgetEnabled(false)) {
                val sleepIntent = createActionIntent(context, "com.obvivio.widget.ACTION_SLEEP")
                val stackBuilder = TaskStackBuilder.create(context)
                stackBuilder.addNextIntent(sleepIntent)
                pendingIntents.add(Pair(R.drawable.ic_widget_sleep, stackBuilder))
            }
            if(preference.isMedicineWidgetEnabled(false)) {
                val medicineIntent = createActionIntent(context, "com.obvivio.widget.ACTION_MEDICINE")
                val stackBuilder = TaskStackBuilder.create(context)
                stackBuilder.addNextIntent(medicineIntent)
                pendingIntents.add(Pair(R.drawable.ic_widget_medicine, stackBuilder))
            }

            // The cache is written before returning, so updateWidgetViews finds the entry for this
            // id.
            pendingIntentsByWidget[widgetId] = pendingIntents

            return pendingIntents
        }

        private fun createActionIntent(context: Context, action: String): Intent {
            // Every icon uses the same action. Only the widget_action extra differs, and the
            // package restricts resolution to this app.
            return Intent("com.obvivio.widget.ACTION_WIDGET").apply {
                `package` = context.packageName
                putExtra("widget_action", action)
            }
        }
    }
}
