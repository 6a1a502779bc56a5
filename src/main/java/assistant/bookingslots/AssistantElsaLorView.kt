/*
 * Shows a chat message as an editable list of suggested food items, each with a quantity and
 * measure picker, plus a meal-type spinner, and logs the confirmed items to the food diary.
 * bindMessage loads the item data, saved per message id or parsed from the message parameters, and
 * populateItems builds one row per unselected item whose food is already cached. Row edits go
 * through updateItemState, which writes them back into elsaLorInitData and saves them, so a rebind
 * restores them. The confirm button builds FoodLogEntry objects in row order, and trackFoods
 * inserts them on an IO thread, then posts the follow-up message on the main thread.
 */
package assistant.bookingslots

import android.graphics.PorterDuff
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import androidx.core.content.ContextCompat
import chat.ChatView
import com.google.gson.JsonElement
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.actionable_views.model.ElsaLorInitData
import com.obvivio.basic.assistant.model.MessageExtras
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.BaseMessageViewHolder
import com.obvivio.basic.helpers.MealReminderHelper
import com.obvivio.basic.models.FoodItem
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.utils.AFUtils
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.food_track.model.FoodMeasureWeight
import com.obvivio.mealtype.MealTypeInterface.MealType
import app.binding3.ButtonRowBinding2
import app.binding3.SpinnerFormBinding3
import app.budget2.FoodMeasureDbHelper
import food.search.FoodSearchCache
import elsalor.ElsaLor
import io.reactivex.Completable
import io.reactivex.CompletableSource
import java.util.Date
import json.GsonProvider
import app.schedulers.android.MainScheduler
import quantity.R as QuantityR
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import schedulers.IoScheduler
import app.sync2.FoodLogSyncController

class AssistantElsaLorView(parent: ViewGroup, layoutInflater: LayoutInflater, linkMovement : LinkMovementMethod, val listener: ChatView) :
    BaseMessageViewHolder<ButtonRowBinding2>(
        ButtonRowBinding2.inflate(layoutInflater, parent, false),linkMovement
    ), View.OnClickListener {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private var currentMessage: MessageUIModel? = null
    /**
     * Keyed by foodId and holds the food plus its measure weights. createItemView fills it, and
     * logFoodEntry reads it to pick the measure chosen in the row's spinner.
     */
    private val foodCache = HashMap<Long, Pair<FoodItem?, List<FoodMeasureWeight>>>()
    /**
     * Row bindings in the same order as the rows on screen. logFoodEntry relies on this order,
     * indexing it with the position of each entry that onClick built from this list.
     */
    private val itemBindings = ArrayList<SpinnerFormBinding3>()
    /**
     * Makes sure onMessageClicked or cancelTracking fires at most once per bind. bindMessage
     * resets it.
     */
    private var messageHandled = false
    /**
     * Spinner display name to MealType. Together with mealTypeNames it turns a spinner position
     * into a meal type.
     */
    private val mealTypeByName = HashMap<String, MealType>(5)
    private val mealTypeNames: ArrayList<String>
    private val quantityOptions = ArrayList<Double>()
    private val quantityLabels: Array<String>
    private val foodMeasureCache = FoodSearchCache()
    private val activeColor: Int
    private val inactiveColor: Int
    private val assistantPreference = AssistantPreference.getInstance()
    private var elsaLorInitData: ElsaLorInitData? = null
    private val profile: Profile = ObvivioApp.getInstance().profile
    /**
     * Per food, an index into quantityLabels, not a raw quantity. A food with no entry is treated
     * as index 1.
     */
    private val quantityByFoodId = HashMap<Long, Int>()

    init {
        val breakfast = MealType.BREAKFAST
        val morningSnack = MealType.MORNING_SNACK
        val lunch = MealType.LUNCH
        val eveningSnack = MealType.EVENING_SNACK
        val dinner = MealType.DINNER
        // The order of this list sets the spinner positions, so position 0 is breakfast and
        // position 4 is dinner.
        mealTypeNames = arrayListOf(breakfast.displayName, morningSnack.displayName, lunch.displayName, eveningSnack.displayName, dinner.displayName)
        mealTypeByName[breakfast.displayName] = breakfast
        mealTypeByName[morningSnack.displayName] = morningSnack
        mealTypeByName[lunch.displayName] = lunch
        mealTypeByName[eveningSnack.displayName] = eveningSnack
        mealTypeByName[dinner.displayName] = dinner
        quantityLabels = context.resources.getStringArray(QuantityR.array.quantities)
        // only labels that parse as numbers take part in the nearest quantity lookup
        for (label in quantityLabels) {
            label.toDoubleOrNull()?.let { quantityOptions.add(it) }
        }
        activeColor = ContextCompat.getColor(context, R.color.quantity_button_disabled)
        inactiveColor = ContextCompat.getColor(context, R.color.quantity_button_enabled)
    }

    /**
     * Tapping a row toggles its expanded content, then saves the row through updateItemState so
     * the expanded state and inputs are kept.
     */
    private val rowClickListener: View.OnClickListener = View.OnClickListener {
        val holder = it.getTag(R.id.TAG_RESERVED_INT_1) as? SpinnerFormBinding3 ?: return@OnClickListener
        val itemData = it.getTag(R.id.TAG_RESERVED_OBJ_1) as? ElsaLorInitData.ElsaLorItemData ?: return@OnClickListener
        if (holder.content.visibility == View.VISIBLE) {
            holder.content.visibility = View.GONE
        } else {
            holder.content.visibility = View.VISIBLE
        }
            updateItemState(holder, itemData, false)
    }
    /**
     * Empty or non-numeric text is stored as a quantity of 1.0, so a later rebind never sees a
     * null quantity from this path.
     */
    private fun readItemInput(holder: SpinnerFormBinding3, itemData: ElsaLorInitData.ElsaLorItemData) {
        val quantity = holder.input.text.toString().toDoubleOrNull()
        itemData.quantity = quantity ?: 1.0
        itemData.selectedMeasure = holder.spinner.selectedItemPosition
    }

    /**
     * Builds the meal spinner and the item rows. A row is added only if its food is already in
     * foodMeasureCache. Otherwise requestFood is handed the chat listener and no row is added
     * here.
     */
    private fun populateItems() {
        val conainer = binding.buttonRow
        val mealTypeAdapter = ArrayAdapter(context, R.layout.item_spinner_centered_small, mealTypeNames)
        mealTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // With no stored meal type, the default comes from the current time through
        // FoodLogUtils.getMealType. The char is then mapped to its display name and its spinner
        // index.
        val mealTypeName = elsaLorInitData?.mealType ?: FoodLogUtils.getMealType(DateUtils2.getCalendar()).mealTypeChar
        var defaultIndex = mealTypeNames.indexOf(MealType.getMealTypeFromChar(mealTypeName).displayName)
        val index = elsaLorInitData?.selectedIndex ?: -1
        // A saved meal selection replaces the time-based default whenever one is present,
        // including a saved choice of the first entry.
        if (index >= 0) defaultIndex = index
        binding.spinner.adapter = mealTypeAdapter
        binding.spinner.setSelection(defaultIndex)
        binding.progress?.visibility = View.GONE
        conainer.visibility = View.VISIBLE
        binding.secondaryButton.setOnClickListener(this)
        binding.primaryButton.setOnClickListener(this)

        // Clearing the views and the binding list together keeps itemBindings matched to the rows
        // when the same holder is rebound.
        conainer.removeAllViews()
        itemBindings.clear()
        elsaLorInitData?.items?.forEach { item ->
            if (item.isSelected) return@forEach
            if (foodMeasureCache.isCached(item.foodId)) {
                val cachedFood = this.foodMeasureCache.getCachedFood(item.foodId)
                // A cached entry with no food hides the whole row block and reports the message as
                // clicked, once.
                if (cachedFood == null) {
                    hideAndMarkShown()
                } else {
                    val v = createItemView(item, cachedFood)
                    if (v != null)
                        conainer.addView(v)
                    hideIfEmpty(conainer)
                }
            } else {
                this.foodMeasureCache.requestFood(item.foodId, item.foodNameId, item.foodName, listener)
            }
        }
    }

    /**
     * Raises the food's quantity index by one step, up to the last label. Each step up re-enables
     * the decrease button (icon2). For example, with 5 labels, index 3 becomes 4, and
     * updateQuantityView then disables icon1 because 4 is the last index.
     */
    private val increaseClickListener = View.OnClickListener { it ->
        val holder = it.getTag(R.id.TAG_RESERVED_INT_1) as? SpinnerFormBinding3 ?: return@OnClickListener
        if (!holder.root.isEnabled) return@OnClickListener
        val itemData = it.getTag(R.id.TAG_RESERVED_OBJ_1) as? ElsaLorInitData.ElsaLorItemData ?: return@OnClickListener
        val id = itemData.foodId
        val previousQuantity = (quantityByFoodId[id] ?: 1)
        if (previousQuantity < (this.quantityLabels.size - 1)) {
            quantityByFoodId[id] = previousQuantity + 1
            enableButton(holder.icon2)
        }
        updateQuantityView(holder, id)
    }

    /**
     * Lowers the quantity index by one, down to 0, and re-enables the increase button (icon1). At
     * index 0, updateQuantityView disables the decrease button.
     */
    private val decreaseClickListener = View.OnClickListener { it ->
        val holder = it.getTag(R.id.TAG_RESERVED_INT_1) as? SpinnerFormBinding3 ?: return@OnClickListener
        if (!holder.root.isEnabled) return@OnClickListener
        val itemData = it.getTag(R.id.TAG_RESERVED_OBJ_1) as? ElsaLorInitData.ElsaLorItemData ?: return@OnClickListener
        val id = itemData.foodId
        val previousQuantity = (quantityByFoodId[id] ?: 1)
        if (previousQuantity > 0) {
            quantityByFoodId[id] = previousQuantity - 1
            enableButton(holder.icon1)
        }
        updateQuantityView(holder, id)
    }

    /**
     * Marks the item as selected, which here means removed. Its row and binding are dropped, and
     * the tracking is cancelled if no rows remain.
     */
    private val removeClickListener = View.OnClickListener {
        val holder = it.getTag(R.id.TAG_RESERVED_INT_1) as? SpinnerFormBinding3 ?: return@OnClickListener
        val itemData = it.getTag(R.id.TAG_RESERVED_OBJ_1) as? ElsaLorInitData.ElsaLorItemData ?: return@OnClickListener
        updateItemState(holder, itemData, true)
    }

    private val editClickListener = View.OnClickListener {
        val holder = it.getTag(R.id.TAG_RESERVED_INT_1) as? SpinnerFormBinding3 ?: return@OnClickListener
        val itemData = it.getTag(R.id.TAG_RESERVED_OBJ_1) as? ElsaLorInitData.ElsaLorItemData ?: return@OnClickListener
        holder.content?.visibility = View.VISIBLE
        updateItemState(holder, itemData, false)
    }

    /**
     * The entry's position must match its row in itemBindings, because the measure comes from that
     * row's spinner. The meal type is read from the shared spinner and stored as the enum ordinal,
     * or 0 if the lookup fails.
     */
    private fun logFoodEntry(entry: FoodLogEntry, position: Int) {
        val foodId = entry.foodItem.foodId
        val cache = foodCache[foodId] ?: return
        val weightCache = cache.second
        val measure = weightCache[itemBindings[position].spinner.selectedItemPosition] ?: return
        val measureId = measure.measureId
        val mealType = mealTypeByName[mealTypeNames[binding.spinner.selectedItemPosition]]
        entry.mealType = mealType?.ordinal ?: 0
        entry.loggingSource = FoodLoggingSource.ASSISTANT
        entry.foodMeasureWeight = FoodMeasureDbHelper.getMeasureWeight(foodId, measureId, null)
        FoodLogUtils.checkCalorieAndInsertFoodLogEntry(entry, false, true)
    }

    /**
     * Sends the localized cancelled text to the chat, together with a Gson-parsed known-intent
     * payload. If parsing throws, the text goes out with a null payload.
     */
    private fun cancelTracking() {
        val event = try {
            GsonProvider.getGson().fromJson("{'age':1,'lifespan':1,'name':'known_intent','parameters':{'category':'tracking','event':'food-tracking-cancelled'}}", JsonElement::class.java)
        } catch (ignore: Exception) {
            null
        }
        listener.sendText(context.getString(R.string.cancelled), event, true)
    }

    /**
     * mutate() gives this view its own drawable state, so the color filter does not tint other
     * views that share the same drawable.
     */
    private fun disableButton(iv: ImageView) {
        iv.drawable.mutate().setColorFilter(activeColor, PorterDuff.Mode.SRC_IN)
        iv.isEnabled = false
    }

    private fun enableButton(iv: ImageView) {
        iv.drawable.mutate().setColorFilter(inactiveColor, PorterDuff.Mode.SRC_IN)
        iv.isEnabled = true
    }

    /**
     * Writes the label for the stored index into the input and puts the cursor at its end. An
     * index outside 0 to (labels − 1) leaves the input and buttons unchanged.
     */
    private fun updateQuantityView(holder: SpinnerFormBinding3, id: Long) {
        val quantity = quantityByFoodId[id] ?: 1
        if (quantity >= 0 && quantity <= (quantityLabels.size - 1)) {
            if (quantity <= 0) disableButton(holder.icon2)
            if (quantity == (quantityLabels.size - 1)) disableButton(holder.icon1)
            val quantityString = quantityLabels[quantity]
            holder.input.setText(quantityString)
            holder.input.setSelection(quantityString.length)
        }
    }

    private fun hideAndMarkShown() {
        binding.buttonRow?.visibility = View.GONE
        currentMessage?.let {
            if (!messageHandled)
                listener.onMessageClicked(it)
            messageHandled = true
        }
    }

    /**
     * Runs after a row is removed and after rows are added, and hides the container once it has no
     * children.
     */
    private fun hideIfEmpty(container: ViewGroup) {
        // every item was removed, so the tracking flow is cancelled once
        if (container.childCount == 0) {
            container.visibility = View.GONE
            if (currentMessage != null) {
                if (!messageHandled) cancelTracking()
                messageHandled = true
            }
        }
    }

    /**
     * Returns null for removed items and for foods with no FoodItem. The starting quantity is
     * snapped to the nearest numeric label. For example, a quantity of 1.0 selects the index of
     * the closest entry in quantityOptions.
     */
    private fun createItemView(elsaLorItemData: ElsaLorInitData.ElsaLorItemData, cachedFood: Pair<FoodItem?, List<FoodMeasureWeight>>): View? {
        if (elsaLorItemData.isSelected) return null
        val editable = cachedFood.first ?: return null
        val holder =  SpinnerFormBinding3.inflate(layoutInflater, binding.buttonRow, false)
        val quantity = elsaLorItemData.quantity ?: 1.0
        val foodId = editable.foodId
        foodCache[foodId] = cachedFood
        val index = ObvivioUtils.findExactOrNearestMatchIndexFromList(quantityOptions,quantity)
        quantityByFoodId[foodId] = index
        if (foodCache.isEmpty()) return null
        val foodName = elsaLorItemData.foodName
        // A non-empty item name from the message replaces the cached food's name on the FoodItem
        // object shown in this row.
        if (!ObvivioUtils.isEmpty(foodName)) {
            editable.foodName = foodName
        }
        CleverTapUtils2.sendEventWithExtra("amadeus", "food_track", "viewed")

        holder.text3.text = editable.foodName
        holder.icon1.setTag(R.id.TAG_RESERVED_INT_1, holder)
        holder.icon1.setTag(R.id.TAG_RESERVED_OBJ_1, elsaLorItemData)
        holder.icon1.setOnClickListener(increaseClickListener)
        holder.icon2.setTag(R.id.TAG_RESERVED_INT_1, holder)
        holder.icon2.setTag(R.id.TAG_RESERVED_OBJ_1, elsaLorItemData)
        holder.icon2.setOnClickListener(decreaseClickListener)
        val measures = ArrayList<String>()
        var measureIndex = 0
        val weightCache = foodCache[editable.foodId]?.second
        // The measure whose id matches the item's measureId becomes the default selection. With no
        // match, the first measure (index 0) is used.
        weightCache?.forEachIndexed { i, foodMeasureWeight ->
            val measureName = foodMeasureWeight.measureName
            measures.add(HMeStringUtils.stringCapitalize(measureName))
            if (foodMeasureWeight.measureId == elsaLorItemData.measureId) measureIndex = i
        }
        holder.input.setText(quantity.toString())
        ImageLoader2.loadRoundedImage(context,editable.foodImageUrl,holder.icon3,R.drawable.ic_placeholder_log_item)
        val adapter = ArrayAdapter(context, R.layout.item_spinner_centered_small, measures)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        holder.spinner.adapter = adapter
        val selectedMeasurePos = elsaLorItemData.selectedMeasure
        // A measure the user picked earlier, saved as a value above -1, wins over the default from
        // measureId.
        holder.spinner.setSelection(if (selectedMeasurePos > -1) selectedMeasurePos else measureIndex)

        // When only one item is left, its remove and edit controls are hidden and its content is
        // always expanded.
        if (isSingleItem()) {
            holder.button1.visibility = View.GONE
            holder.button2.visibility = View.GONE
            holder.divider1.visibility = View.GONE
            holder.text1.visibility = View.GONE
            holder.content.visibility = View.VISIBLE
        } else {
            holder.button1.visibility = View.VISIBLE
            holder.button2.visibility = View.VISIBLE
            holder.divider1.visibility = View.VISIBLE
            holder.text1.visibility = View.VISIBLE
            if (elsaLorItemData.isEdited) holder.content.visibility = View.VISIBLE else holder.content.visibility = View.GONE
        }
            // The tags link each view back to its binding and item data, and the root also carries
            // the FoodItem. The shared listeners use the tags, and onClick reads the FoodItem to
            // build entries.
            holder.root.setTag(R.id.TAG_RESERVED_INT_1, holder)
            holder.root.setTag(R.id.TAG_RESERVED_OBJ_1, elsaLorItemData)
            holder.root.setTag(R.id.TAG_RESERVED_OBJ_2, editable)
            holder.root.setOnClickListener(rowClickListener)
            holder.button2.setTag(R.id.TAG_RESERVED_INT_1, holder)
            holder.button2.setTag(R.id.TAG_RESERVED_OBJ_1, elsaLorItemData)
            holder.button2.setOnClickListener(editClickListener)
            holder.button1.setTag(R.id.TAG_RESERVED_INT_1, holder)
            holder.button1.setTag(R.id.TAG_RESERVED_OBJ_1, elsaLorItemData)
            holder.button1.setOnClickListener(removeClickListener)
        itemBindings.add(holder)
        return holder.root
    }

    /**
     * Counts only items not yet removed. With null data the comparison is false.
     */
    private fun isSingleItem() = elsaLorInitData?.items?.filter { !it.isSelected }?.size == 1

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            // Confirm path: resolves the meal type, may stop to show a meal reminder, then checks
            // every row's quantity. It stops at the first empty, non-numeric or zero value, so a
            // partial set is never tracked.
            binding.secondaryButton.id -> {
                val foodLogEntries = ArrayList<FoodLogEntry>()
                val mealType: MealType?
                mealType = try {
                    mealTypeByName[mealTypeNames[binding.spinner.selectedItemPosition]]
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                    ObvivioUtils.showErrorToast()
                    return
                }
                mealType ?: return
                val date = elsaLorInitData?.date ?: ObvivioUtils.getStorageDateFormat().format(Date())
                if (MealReminderHelper.maybeShowReminder(v.context, date, mealType.mealTypeChar)) return
                for (itemBinding in itemBindings) {
                    val entry = FoodLogEntry()
                    val inputStr = itemBinding.input.text.toString()
                    if (inputStr.isEmpty()) {
                        ToastUtils.showMessage(R.string.enter_valid_quantity)
                        return
                    }
                    val quantity = inputStr.toDoubleOrNull()
                    if (quantity == null) {
                        ToastUtils.showMessage(R.string.err_something_went_wrong)
                        return
                    }
                    if (quantity == 0.0) {
                        ToastUtils.showMessage(R.string.quantity_zero_alert)
                        return
                    }
                    entry.quantity = quantity
                    entry.foodItem = itemBinding.root.getTag(R.id.TAG_RESERVED_OBJ_2) as FoodItem
                    entry.diaryDate = date
                    entry.quantity = quantity
                    foodLogEntries.add(entry)
                }
                trackFoods(foodLogEntries, mealType)
            }

            // The primary button cancels tracking.
            binding.primaryButton.id -> {
                cancelTracking()
            }
        }
    }

    /**
     * Hides the rows and shows a progress state at once, so the user cannot submit a second time
     * while the insert runs.
     */
    private fun trackFoods(entries: List<FoodLogEntry>, mealType: MealType) {
        binding.progress?.visibility = View.VISIBLE
        binding.buttonRow?.visibility = View.GONE
        listener.showMessage(context.getString(R.string.saving_information))

        // defer keeps buildTrackingCompletable from running until subscription, so the inserts run
        // on the IO scheduler. The result is delivered on the main thread.
        Completable.defer { buildTrackingCompletable(entries) }.subscribeOn(IoScheduler.io()).observeOn(MainScheduler.mainThread()).subscribe(object : CompletableObserverAdapter() {
            override fun onComplete() {
                super.onComplete()
                // Stops before any view or listener work if the screen is already finishing.
                if (ObvivioUtils.isFinished(context)) return
                listener.showLoading()
                binding.buttonRow?.visibility = View.GONE
                currentMessage?.let {
                    prepareAndSendMessage(it)
                }
                CleverTapUtils2.sendEventWithExtra("amadeus","food_track", "tracked" )
                CleverTapUtils2.sendEventWithMap("food_track_new", EventMapBuilder.create(3)
                    .put("track_source", "assistant")
                    .put("meal_type", CleverTapUtils.getAnalyticValueForMealType(mealType))
                    .put("tracker_version", ElsaLor.getTrackerVersion())
                    .put("is_user_freemium", profile.isFreemiumUser).build())
                AFUtils.sendEventWithParamAndValue(context,"food_track", "track_source", "assistant")
            }

            // On failure no follow-up message is sent. The message is reported as clicked, at most
            // once per bind.
            override fun onError(e: Throwable) {
                super.onError(e)
                if (ObvivioUtils.isFinished(context)) return
                listener.showLoading()
                binding.buttonRow?.visibility = View.GONE
                currentMessage?.let {
                    if (!messageHandled) listener.onMessageClicked(it)
                    messageHandled = true
                }
            }
        })
    }

    /**
     * Adds the chosen meal type char and the item date to the parameters of the positive context,
     * and sets that context on the message. If the spinner position has no match, the stored meal
     * type is used. Only when a positive message exists is the message text and speech replaced
     * and the message re-sent through showRetry.
     */
    private fun prepareAndSendMessage(it: MessageUIModel) {
        val model = it.messageExtras()?.extras?.actionableView
        var context = model?.positiveContext

        context?.let { ctx ->
            val m = ctx.asJsonObject?.get("parameters")?.asJsonObject
            val chosenMealType = mealTypeNames.getOrNull(binding.spinner.selectedItemPosition)?.let { name -> mealTypeByName[name] }?.mealTypeChar ?: elsaLorInitData?.mealType
            m?.addProperty("meal_type", chosenMealType)
            m?.addProperty("date", elsaLorInitData?.date)
            ctx.asJsonObject?.add("parameters", m)
            it.messageExtras()?.context = listOf(ctx)
        }
        model?.positiveMessage?.let { msg ->
            it.text = msg
            it.speech = msg
            listener.showRetry(it)
        }
    }

    /**
     * Inserts every entry in order, then requests a sync. It only returns an already-completed
     * Completable after all inserts have run, so an exception thrown here reaches onError.
     */
    private fun buildTrackingCompletable(entries: List<FoodLogEntry>): CompletableSource {
        entries.forEachIndexed { index, entry ->
            run {
                logFoodEntry(entry, index)
            }
        }
        FoodLogSyncController.getInstance().requestSync(false, true)
        return Completable.complete()
    }

    /**
     * The loop only checks that an item with the same foodId exists. All changes go to the passed
     * itemData. Afterwards the meal spinner position is saved too, and the whole init data is
     * persisted under the message's localId, so a rebind restores removals, edits and the meal
     * choice.
     */
    private fun updateItemState(itemBinding: SpinnerFormBinding3, itemData: ElsaLorInitData.ElsaLorItemData, isRemoved: Boolean) {
        elsaLorInitData?.items?.forEach { item->
            if (itemData.foodId == item.foodId) {
                itemData.isSelected = isRemoved
                if (isRemoved) {
                    binding.buttonRow.removeView(itemBinding.root)
                    itemBindings.remove(itemBinding)
                } else {
                    itemBinding.root?.visibility = View.VISIBLE

                    // isEdited records whether the row was left expanded, so createItemView can
                    // restore it expanded.
                    itemData.isEdited = itemBinding.content?.visibility == View.VISIBLE
                    readItemInput(itemBinding, itemData)
                }
            }
        }
        elsaLorInitData?.selectedIndex = binding.spinner.selectedItemPosition
        currentMessage?.localId?.let { id -> assistantPreference.saveElsaLorInitData(id, elsaLorInitData) }
        val container = binding.buttonRow
        hideIfEmpty(container)
    }

    /**
     * A message whose actionResult is 1 was already handled, so its rows stay hidden. A missing
     * actionable view, a parse error or data without items hides the rows and reports the message
     * as clicked.
     */
    override fun bindMessage(message: MessageUIModel, prevMessage: MessageUIModel?, isLastMessage: Boolean) {
        messageHandled = false
        bindCommonMessage(binding.statusPanel, message)
        currentMessage = message
        val actionResult = message.actionResult
        if (actionResult != null && actionResult == 1) {
            binding.buttonRow.visibility = View.GONE
            return
        } else {
            binding.buttonRow.visibility = View.VISIBLE
        }
        val model: MessageExtras.ActionableViewData? = message.messageExtras()?.extras?.actionableView
        if (model == null) {
            binding.buttonRow.visibility = View.GONE
            listener.onMessageClicked(message)
            return
        } else {
            binding.buttonRow?.visibility = View.VISIBLE
        }

        try {
            // Saved state for this message id, if any, takes priority over the original parameters
            // in the message.
            elsaLorInitData = assistantPreference.getElsaLorInitData(message.localId) ?: GsonProvider.getGson().fromJson(model.parameters, ElsaLorInitData::class.java)
        } catch (e: Exception) {
            binding.buttonRow.visibility = View.GONE
            listener.onMessageClicked(message)
            return
        }
        // Only an explicit false stops here. Null init data goes on to populateItems, which then
        // adds no rows.
        if (elsaLorInitData?.hasItems() == false) {
            binding.buttonRow.visibility = View.GONE
            listener.onMessageClicked(message)
            return
        }
        binding.buttonRow.visibility = View.VISIBLE
        populateItems()
    }

    /**
     * Only the status panel header is shown or hidden. The item rows keep their own visibility.
     */
    override fun setRootVisible(show: Boolean) {
        if (show) {
            binding.statusPanel.header.root.visibility = View.VISIBLE
        } else {
            binding.statusPanel.header.root.visibility = View.GONE
        }
    }
}
