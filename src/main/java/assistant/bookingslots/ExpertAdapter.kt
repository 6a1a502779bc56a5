package assistant.bookingslots

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardItemBinding23
import com.obvivio.basic.R
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.models.Expert
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils

/**
 * A [RecyclerView.Adapter] that displays a list of [Expert] items.
 * Each expert is shown as an individual card, featuring their profile photo,
 * name, specialization tags, supported languages, and a short bio. A choose
 * button on each card lets the user select that expert.
 *
 * @param onTimerRunningChanged  (isRunning: Boolean) → Unit
 *   Called with `false` after the user interacts with a card.
 *
 * @param pelmeTorCallback  (experts: ArrayList<Expert>) → Unit
 *   Invoked with a copy of the full expert list when a card is tapped.
 *
 * @param nullifyCachedExperts  Optional clean-up hook invoked after
 *   [pelmeTorCallback].
 */
internal class ExpertAdapter(
    context: Context,
    private val experts: List<Expert>,
    private val assignExpert: (username: String) -> Unit,
    private val cancelTimer: () -> Unit,
    private val onTimerRunningChanged: (isRunning: Boolean) -> Unit,
    private val pelmeTorCallback: (ArrayList<Expert>) -> Unit,
    private val nullifyCachedExperts: (() -> Unit)?
) : RecyclerView.Adapter<ExpertAdapter.ExpertViewHolder>(), OnClickListener {

    // Inflater used to create each card's view tree.
    private val inflater = LayoutInflater.from(context)

    // Pre-built formatting helpers reused across every item.
    private val regularStyleSpan = StyleSpan(Typeface.NORMAL)
    /**
     * These spans are shared by every bound item; each SpannableString gets the same instances,
     * which is why they are built once here.
     */
    private val boldStyleSpan = StyleSpan(Typeface.BOLD)
    private val showMoreText = context.getString(R.string.expert_bio_more)
    private val primaryColorSpan =
        ForegroundColorSpan(ContextCompat.getColor(context, R.color.expert_languages_color))
    private val secondaryColorSpan =
        ForegroundColorSpan(ContextCompat.getColor(context, R.color.expert_bio_more_color))

    /**
     * Inflates a single expert card layout and returns its [ExpertViewHolder].
     * The new [CardItemBinding23] is created and wired with `this` as its
     * click listener so card taps route back into [onClick].
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpertViewHolder =
        ExpertViewHolder(CardItemBinding23.inflate(inflater, parent, false), this)

    /**
     * Binds the [Expert] at [position] to the provided [holder].
     */
    override fun onBindViewHolder(holder: ExpertViewHolder, position: Int) {
        holder.bind(experts[position])
    }

    /** Returns how many expert cards the list will render. */
    override fun getItemCount(): Int = experts.size

    /**
     * Handles user taps on a card or the choose button.
     *
     *   • `btn_choose` (choose button):
     *       ─ Sends an analytics event
     *       ─ Calls [assignExpert] with the expert's username.
     *
     *   • `expert_card` or `expert_bio`:
     *       ─ Wraps the full `experts` list into an [ArrayList]
     *       ─ Calls [pelmeTorCallback] with that list.
     *
     * Before handling any of those actions the timer is cancelled and
     * [onTimerRunningChanged] is called with `false`.
     */
    override fun onClick(v: View) {
        cancelTimer()
        onTimerRunningChanged(false)

        when (v.id) {
            R.id.btn_choose -> { // Choose button
                CleverTapUtils2.sendEventWithExtra(
                    "amadeus",
                    "coach_select",
                    "choose_recommended_coach"
                )
                // The tag is set to the expert's username in bind; the cast fails if that username
                // is null.
                assignExpert.invoke(v.tag as String)
            }

            R.id.expert_card, R.id.expert_bio -> {
                // A fresh ArrayList is handed over so the receiver gets its own list object rather
                // than the adapter's list.
                pelmeTorCallback.invoke( ArrayList(experts))
                // Runs after the selection callback so the receiver has the list before any cached
                // experts are dropped.
                nullifyCachedExperts?.invoke()
            }
        }
    }

    /**
     * View-holder responsible for rendering one expert card.
     *
     * - [context] is taken from the inflated `CardItemBinding23` root view.
     * - [clickListener] originates from the parent [ExpertAdapter]. It is set on the
     *   card, the long bio and the choose button, so the adapter receives all clicks.
     */
    internal inner class ExpertViewHolder(
        private val binding: CardItemBinding23,
        private val clickListener: OnClickListener
    ) : RecyclerView.ViewHolder(binding.root) {

        private val context: Context = binding.root.context

        /**
         * Binds the provided [Expert] model to the card:
         *
         * ### 1. Core Identity
         * • Expert name → capitalised & set to the header TextView.<br>
         * • Profile image → shown only when [Expert.profile_pic] is non-empty, then loaded via
         *   [ImageLoader2.loadRoundedImage].<br>
         *
         * ### 2. Tags & Languages
         * • [Expert.getTags] shown in the tag view; hidden when empty.<br>
         * • [Expert.languages] formatted into a label, styled so that the part up to the
         *   first colon is *regular* and the rest is *bold + primary colour*.
         *   Section is hidden entirely when empty.
         *
         * ### 3. Bio Section
         * • [Expert.bio] displayed in the bio view.<br>
         * • If bio length is 170 characters or more it is truncated at exactly **170**
         *   characters, and an ellipsis and a coloured "more" phrase are appended.<br>
         *
         * ### 4. Choose Button
         * • Label formatted with the expert's first name, capitalised via
         *   [HMeStringUtils.stringCapitalize].<br>
         * • button's `tag` set to expert username so the outer adapter can forward
         *   it to [assignExpert].
         */
        fun bind(expert: Expert) {
            // ── Name ────────────────────────────────────────────────────────────────
            binding.detailText.text = StringUtils.wordCapitalize(expert.name, ' ')

            // ── Profile Photo ───────────────────────────────────────────────────────
            if (!ObvivioUtils.isEmpty(expert.profile_pic)) {
                ImageLoader2.loadRoundedImage(
                    context,
                    expert.profile_pic,
                    binding.ivExpertImg,
                    R.drawable.expert_placeholder
                )
                binding.ivExpertImg.visibility = View.VISIBLE
            } else {
                binding.ivExpertImg.visibility = View.GONE
            }

            // ── Tags ────────────────────────────────────────────────────────────────
            if (!ObvivioUtils.isEmpty(expert.getTags())) {
                binding.tvExpertTag.text = expert.getTags()
                binding.tvExpertTag.visibility = View.VISIBLE
            } else {
                binding.tvExpertTag.visibility = View.GONE
            }

            // ── Languages Section ───────────────────────────────────────────────────
            if (!ObvivioUtils.isEmpty(expert.languages)) {
                val languageLine = context.getString(R.string.expert_languages, expert.languages)
                val spannable = SpannableString(languageLine).apply {
                    // If the formatted label has no colon, indexOf returns -1, so the regular span
                    // is empty and the bold, coloured part covers the whole line.
                    val colonIndex = indexOf(':')
                    setSpan(
                        regularStyleSpan,
                        0,
                        colonIndex + 1,
                        0
                    )
                                     setSpan(
                        boldStyleSpan,
                        colonIndex + 1,
                        length,
                        0
                    )
                    setSpan(
                        primaryColorSpan,
                        colonIndex + 1,
                        length,
                        0
                    )
                }
                binding.tvExpertLanguages.text = spannable
                binding.tvExpertLanguages.visibility = View.VISIBLE
            } else {
                binding.tvExpertLanguages.visibility = View.GONE
            }

            // ── Bio & Show More ─────────────────────────────────────────────────────
            val bioText = expert.bio
            if (!ObvivioUtils.isEmpty(bioText)) {
                binding.tvExpertBio.visibility = View.VISIBLE
                // Bios under 170 characters are shown in full and the click listener is cleared,
                // because a recycled holder may still carry it from a longer bio.
                if (bioText.length < 170) {
                    binding.tvExpertBio.text = bioText
                    binding.tvExpertBio.setOnClickListener(null)
                } else {
                    // Only truncated bios are clickable, so the tap can open the full expert list
                    // where the whole bio is readable.
                    binding.tvExpertBio.setOnClickListener(clickListener)
                    val maxChars = 170
                    // Start of the "more" phrase, right after "... "
                    val showMoreStart = maxChars + 4
                    val withEllipsis = SpannableStringBuilder().apply {
                        append(bioText.substring(0, maxChars))
                        append("... ")
                        append(showMoreText)
                        setSpan(
                            secondaryColorSpan,
                            showMoreStart,
                            length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    binding.tvExpertBio.text = withEllipsis
                }
            } else {
                binding.tvExpertBio.visibility = View.GONE
            }

            // Set on every bind so a card tap always reaches the adapter, whatever the bio length.
            binding.content.setOnClickListener(clickListener)

            // ── Choose Button ───────────────────────────────────────────────────────
            binding.btnChoose.apply {
                text = context.getString(
                    R.string.choose_expert,
                    HMeStringUtils.stringCapitalize(StringUtils.getFirstName(expert.name))
                )
                // Read back in onClick to pass the username to assignExpert.
                tag = expert.username
                setOnClickListener(clickListener)
            }
        }
    }
}
