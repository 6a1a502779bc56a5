/*
 * Lists the questionnaire answers saved in WorkoutSetPreference between a header row and a footer
 * row, and closes when none are stored. It also watches the home feed fetched from the view model
 * and remembers the first smart category found, with its item title. The action button opens that
 * category's list when one was found and closes this screen either way. The button takes the
 * profile's plan color when that color is nonzero.
 */
package com.obvivio.basic.workoutset.views.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.ButtonDrawableFactory
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.workoutset.data.model.WorkoutSetCategory
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import com.obvivio.common_ui.CommonTypes
import com.obvivio.questionnaire_data.models.QuestionnaireAnswer
import app.binding3.FourTextBinding
import app.binding3.ImageTextItemBinding4
import app.binding3.RecyclerPanelBinding
import app.binding3.ThreeTextBinding4
import viewmodel3.WorkoutHomeViewModel

@StabilityInferred(parameters = 0)
class WorkoutSetPostQuestionnaireActivity : BindingActivity<RecyclerPanelBinding>() {
    private val viewModel: WorkoutHomeViewModel by viewModels()
    /**
     * Filled by the home feed observer, so it stays null until the fetch delivers a smart
     * category.
     */
    private var selectedCategory: WorkoutSetCategory? = null
    private var selectedTitle: String? = null
    private val profile: Profile = ObvivioApp.getInstance().profile

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, WorkoutSetPostQuestionnaireActivity::class.java))
        }
    }

    override fun inflateBinding(): RecyclerPanelBinding {
        return RecyclerPanelBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WorkoutSetPreference().getQuestionnaireAnswers()?.let {
            binding.listView.adapter = QuestionnaireAdapter(this@WorkoutSetPostQuestionnaireActivity, it)
        } ?: finish()
        supportActionBar?.hide()

        viewModel.getHomeLiveData().observe(this) { items ->
            items!!.flatMap { it.data }.any {
                val category = it.workoutSetCategory
                if (category.isSmartCategory) {
                    selectedCategory = category
                    selectedTitle = it.title
                    return@any true
                }
                false
            }
        }
        viewModel.fetchHome(102)

        // A legend color of 0 counts as unset and keeps the button's default background.
        profile.getLegendColor(0).takeIf { it != 0 }?.let {
            ViewUtils2.setViewBackground(binding.actionButton, ButtonDrawableFactory.instance.createRectButtonForPlanColor(this, it))
        }
        binding.actionButton.setOnClickListener {
            // Without a found category nothing is started, yet the screen still finishes.
            selectedCategory?.let { WorkoutSetsCategoryListActivity.start(this, null, selectedTitle, it) }
            finish()
        }
    }

    inner class QuestionnaireAdapter(private val context: Context, private val items: List<QuestionnaireAnswer>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val inflater: LayoutInflater = LayoutInflater.from(context)

        // one header row and one footer row wrap the answers
        override fun getItemCount(): Int {
            return items.size + 2
        }

        /**
         * With 3 answers the count is 5: position 0 is the header, 1 to 3 are items and 4 is the
         * footer; with no answers, 0 is the header and 1 the footer.
         */
        override fun getItemViewType(position: Int) = when (position) {
            0 -> CommonTypes.HEADER
            itemCount - 1 -> CommonTypes.FOOTER
            else -> CommonTypes.ITEM
        }.ordinal

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Header and footer holders receive no data here.
            if (holder is ItemViewHolder) {
                // Subtracts one for the header row, so position 1 binds items[0].
                val item = items[position - 1]
                // Explainer UI data, when present, supplies the text and an icon; otherwise the
                // option label is shown and the icon hidden. Visibility is set on both branches
                // because holders are recycled.
                item.option.extraInfo?.workoutExplainerScreen?.uiData?.let {
                    holder.titleView.text = HtmlUtils.fromHtml(it.text)
                    holder.iconView.visibility = View.VISIBLE
                    ImageLoader2.loadImage(context, it.iconUrl, holder.iconView, R.drawable.placeholderIcon)
                } ?: kotlin.run {
                    holder.titleView.text = HtmlUtils.fromHtml(item.option.label)
                    holder.iconView.visibility = View.GONE
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Compares ordinals because getItemViewType returns the enum ordinal rather than the
            // enum.
            return if (viewType == CommonTypes.HEADER.ordinal) {
                HeaderViewHolder(ThreeTextBinding4.inflate(inflater, parent, false))
            } else if (viewType == CommonTypes.FOOTER.ordinal) {
                FooterViewHolder(FourTextBinding.inflate(inflater, parent, false))
            } else {
                ItemViewHolder(ImageTextItemBinding4.inflate(inflater, parent, false))
            }
        }

        inner class HeaderViewHolder(private val binding: ThreeTextBinding4) : RecyclerView.ViewHolder(binding.root)
        /**
         * Exposes the label and icon views that onBindViewHolder writes into.
         */
        inner class ItemViewHolder(private val binding: ImageTextItemBinding4) : RecyclerView.ViewHolder(binding.root) {
            val titleView: TextView = binding.label
            val iconView: ImageView = binding.icon
        }

        inner class FooterViewHolder(private val binding: FourTextBinding) : RecyclerView.ViewHolder(binding.root)

    }
}
