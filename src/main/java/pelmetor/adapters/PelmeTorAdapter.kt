/*
 * Feeds a RecyclerView of coach entries from an ExpertListItemSource through AsyncAdapter. The
 * source decides each position's view type, and this adapter maps that type to one of four holder
 * classes. Header rows show the text resource given at construction, and info rows get no binding.
 * Support rows open a deep link or a support chat, and all other rows show the item's Expert or a
 * placeholder. Taps on expert rows go through one shared click listener, which reads the Expert
 * stored in the root view's tag and passes it to PelmeTorListener.
 */
package pelmetor.adapters

import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.bindings.SupportCardBinding
import app.bindings.ExpertCardBinding
import app.binding.layout.TextOnlyBinding
import app.bindings.HeaderTextBinding
import coach.booking.RalreRiaData
import coach.booking.CoachUIData
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.DateUtils2 as BaseDateUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoadUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.paid_user.data.ExpertListItemSource
import com.obvivio.basic.models.Expert
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.asyncutil.AsyncAdapter
import support.config.PremiumSupportProvider
import java.text.SimpleDateFormat
import java.util.Date

class PelmeTorAdapter(
    private val context: Context,
    dataClass: Class<CoachUIData>,
    private val itemSource: ExpertListItemSource,
    recyclerView: RecyclerView,
    @StringRes private val headerTextRes: Int,
    private val listener: PelmeTorListener
) : AsyncAdapter<CoachUIData>(
    dataClass, itemSource, recyclerView
) {
    /**
     * Built on first use from the construction context and reused for every holder inflation.
     */
    private val layoutInflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    /**
     * Lazy, so the formatter is only built once some date that is neither today nor tomorrow needs
     * a label; one instance then serves every later bind.
     */
    private val dateFormat: SimpleDateFormat by lazy {
        BaseDateUtils.getFullWeekdayFormatter()
    }

    /**
     * One listener instance is shared by all expert holders, so which row was tapped comes only
     * from the view tag set in onBindViewHolder.
     */
    private val itemClickListener = View.OnClickListener(::onItemClick)

    /**
     * The source must hold the new data before forceRefresh runs, so the refresh reads the updated
     * source rather than the old selection.
     */
    fun updateSelection(ralreRiaData: RalreRiaData) {
        itemSource.updateRalreRiaData(ralreRiaData)
        forceRefresh()
    }

    /**
     * Delegates to the source, so the codes returned here must match those onCreateViewHolder
     * switches on: 0 header, 1 info, 3 support, anything else expert.
     */
    override fun getItemViewType(position: Int): Int {
        return itemSource.getItemViewType(position)
    }

    /**
     * The tag is an Expert only when the bound item had one; a null tag or any other object leads
     * to the error toast instead of the listener.
     */
    private fun onItemClick(view: View) {
        val expert = view.tag as? Expert

        if (expert != null) {
            listener.onExpertSelected(expert)
        } else {
            try {
                Toast.makeText(context, StringResourceIds.genericErrorMessage, Toast.LENGTH_SHORT).show()
                // Report toasts shown off the main thread
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                // Any failure from building or showing the toast is reported here instead of being
                // thrown back into the click dispatch.
                ErrorLogger.logException(e, true)
            }
        }
    }

    /**
     * Today and tomorrow get their string resources; any other date goes through dateFormat, and
     * the chosen text is then wrapped in dateLabelFormat. Note that isToday takes the Date while
     * isTomorrow takes its millisecond time.
     */
    private fun getDateLabel(date: Date): String {
        val text = when {
            BaseDateUtils.isToday(date) -> context.getString(R.string.today)
            BaseDateUtils.isTomorrow(date.time) -> context.getString(R.string.tomorrow)
            else -> dateFormat.format(date)
        }
        return context.getString(R.string.dateLabelFormat, text)
    }

    /**
     * Dispatches on holder class rather than on view type; only header and expert holders take
     * per-position data, because info and support holders are fully set up when created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                holder.binding.text.setText(headerTextRes)
            }

            is InfoViewHolder -> {
                // no op
            }

            is SupportChatViewHolder -> {
                // no op
            }

            else -> {
                // With no item loaded yet, the holder's views are left untouched, so a recycled
                // holder keeps its previous content until a later bind.
                val item = getItem(position) ?: return
                // Any holder not matched above is assumed to be an ExpertViewHolder, so a new
                // holder type added in onCreateViewHolder needs its own branch here or this cast
                // throws.
                val binding = (holder as ExpertViewHolder).binding
                val expert = item.expert
                // Without an expert, the tag is cleared so a tap shows the error toast, and texts
                // and image are reset so a recycled row shows no earlier expert.
                if (expert == null) {
                    binding.root.tag = null
                    binding.apply {
                        binding.badgeText.setText(context.getString(R.string.noExpertTitle))
                        captionText.text = ""
                        subtitleText.text = ""
                        image.setImageResource(R.drawable.expertPlaceholder)
                        titleText.text = ""
                    }
                } else {
                    binding.root.tag = expert
                    binding.apply {
                        // The name is trimmed first, so surrounding whitespace never reaches
                        // stringCapitalize.
                        badgeText.text = HMeStringUtils.stringCapitalize(expert.name.trim())
                        captionText.text = expert.languagesFormatted
                        ImageLoadUtils.loadImage(
                            context,
                            expert.profile_pic,
                            image,
                            R.drawable.expertPlaceholder
                        )
                    }

                    // Visibility is set in both branches because holders are recycled and an
                    // earlier bind may have hidden or shown this view.
                    val availableDate = item.eligibleExpert?.availability
                    if (availableDate != null) {
                        binding.titleText.visibility = View.VISIBLE
                        binding.titleText.text = getDateLabel(availableDate)
                    } else {
                        binding.titleText.visibility = View.GONE
                    }

                    // Both null and empty text hide the subtitle; otherwise the text is parsed as
                    // HTML before display.
                    val sequence = item.eligibleExpert?.expertFromPrevPlanText
                    if (!sequence.isNullOrEmpty()) {
                        binding.subtitleText.visibility = View.VISIBLE
                        binding.subtitleText.text =
                            HtmlUtils.fromHtml(item.eligibleExpert?.expertFromPrevPlanText)
                    } else {
                        binding.subtitleText.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Codes come from itemSource.getItemViewType, and every code other than 0, 1 and 3 builds an
     * expert card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            3 -> {
                SupportChatViewHolder.create(
                    context,
                    layoutInflater,
                    parent,
                    listener
                )
            }

            0 -> {
                HeaderViewHolder.create(layoutInflater, parent)
            }

            1 -> {
                InfoViewHolder.create(layoutInflater, parent)
            }

            else -> {
                ExpertViewHolder.create(layoutInflater, parent, itemClickListener)
            }
        }
    }

    /**
     * Holds the card binding and routes taps on the whole card root to the adapter's shared
     * listener.
     */
    class ExpertViewHolder private constructor(
        val binding: ExpertCardBinding,
        private val clickListener: View.OnClickListener
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener(clickListener)
        }

        companion object {
            fun create(
                inflater: LayoutInflater,
                parent: ViewGroup,
                clickListener: View.OnClickListener
            ): ExpertViewHolder {
                val binding = ExpertCardBinding.inflate(inflater, parent, false)
                return ExpertViewHolder(binding, clickListener)
            }
        }
    }

    /**
     * Shows only what its layout contains; onBindViewHolder never writes to it.
     */
    class InfoViewHolder private constructor(
        private val binding: TextOnlyBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(
                inflater: LayoutInflater,
                parent: ViewGroup,
            ): InfoViewHolder {
                val binding = TextOnlyBinding.inflate(inflater, parent, false)
                return InfoViewHolder(binding)
            }
        }
    }

    class SupportChatViewHolder private constructor(
        private val context: Context,
        private val binding: SupportCardBinding,
        private val listener: PelmeTorListener?
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.contentLayout.setOnClickListener {
                onChatClick(it)
            }
        }

        /**
         * A non-empty deeplink from PremiumSupportProvider is opened through the app component,
         * while null support data or an empty link falls back to starting a support chat. The
         * listener is told in both cases, after the navigation call.
         */
        private fun onChatClick(view: View) {
            val supportUiData = PremiumSupportProvider.getSupportUiData()
            val deeplink = supportUiData?.deeplink

            if (!deeplink.isNullOrEmpty()) {
                BaseApplication.getAppComponent().openDeepLink(
                    context,
                    deeplink,
                    null
                )
            } else {
                ExpertConnectUtils.startSupportChat(view.context)
            }

            listener?.onSupportClicked()
        }

        companion object {
            fun create(
                context: Context,
                inflater: LayoutInflater,
                parent: ViewGroup,
                listener: PelmeTorListener?
            ): SupportChatViewHolder {
                val binding = SupportCardBinding.inflate(inflater, parent, false)
                return SupportChatViewHolder(context, binding, listener)
            }
        }
    }

    /**
     * Its text is set from the adapter's header resource on every bind.
     */
    class HeaderViewHolder private constructor(
        val binding: HeaderTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(
                inflater: LayoutInflater,
                parent: ViewGroup,
            ): HeaderViewHolder {
                val binding = HeaderTextBinding.inflate(inflater, parent, false)
                return HeaderViewHolder(binding)
            }
        }
    }

    /**
     * Supplied by the host: onExpertSelected fires for expert-card taps whose tag holds an Expert,
     * and onSupportClicked fires after the support card starts navigation.
     */
    interface PelmeTorListener {
        fun onExpertSelected(expert: Expert)

        fun onSupportClicked()
    }
}
