/*
 * Shows an assistant chat message whose extras carry a JSON list of search results, each as a
 * clickable card with thumbnail, title and link. bindMessage parses the JSON, rebuilds the card
 * panels and tags each card with its link, and onClick reads that tag to open the link.
 * bindMessage also sets the flag that decides whether onCreateContextMenu adds report and delete
 * items, so the menu follows the last bound message.
 */
package com.obvivio.basic.assistant.views

import android.text.method.LinkMovementMethod
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.model.SearchResultData
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import common.R as CommonR
import databinding.CardItemImageTextBinding
import databinding.CardItemWithIncludeBinding
import databinding.ContainerLayoutBinding
import databinding.ImageTextBinding
import json.GsonProvider

class SearchResultVH(
    parent: ViewGroup,
    private val inflater: LayoutInflater,
    linkMovement: LinkMovementMethod
) : BaseMessageViewHolder<ContainerLayoutBinding>(
    ContainerLayoutBinding.inflate(
        inflater,
        parent,
        false
    ),
    linkMovement
),
    View.OnClickListener {

    /**
     * Copied from message.shouldShowRating on each bind. When it is false, no report or delete
     * items are added.
     */
    private var contextMenuEnabled = true

    init {
        // Registers this holder so that long-pressing the message row calls onCreateContextMenu.
        binding.root.setOnCreateContextMenuListener(this)
    }

    override fun onClick(v: View?) {
        // The tag holds the search result's link, set on the card root in bindMessage.
        val link = v?.tag as String?

        if (ObvivioUtils.isEmpty(link)) {
            ToastUtils.showMessage(CommonR.string.technical_difficulty)
            return
        }

        UrlUtils.openStackedActivitiesOrWebView(context, link, null)
    }

    override fun onCreateContextMenu(
        menu: ContextMenu?,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)

        if (contextMenuEnabled && menu != null) {
            menu.add(
                Menu.NONE,
                R.id.assistant_row_context_menu_item_report_message,
                Menu.NONE,
                R.string.assistant_chat_context_menu_report_message
            )
            menu.add(
                Menu.NONE,
                R.id.assistant_row_context_menu_item_delete_message,
                Menu.NONE,
                R.string.delete_message
            )
        }
    }

    override fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        val panel = binding.viewAssistantMsg

        bindCommonMessage(panel, message)
        contextMenuEnabled = message.shouldShowRating

        // A JSON parse failure is logged and hides the whole result container instead of failing
        // the bind.
        val searchResultData: SearchResultData = try {
            GsonProvider.getGson().fromJson(
                message.messageExtras?.extras?.nativeView?.parameters,
                SearchResultData::class.java
            )
        } catch (e: Exception) {
            CrashReporter.logException(e)
            binding.container?.visibility = View.GONE
            return
        }

        val searchResults = searchResultData.searchResults

        if (searchResults?.isEmpty() == true) {
            binding.container?.visibility = View.GONE
            return
        }

        binding.container?.visibility = View.VISIBLE

        // The layout depends on the count. One result is inflated as CardItemImageText into
        // secondPanel, while two or more, say three, each become a CardItemWithInclude card in
        // firstPanel.
        val isSingleSearchResult = searchResults?.size == 1

        // Both panels are cleared first because this holder is rebound to other messages. Without
        // this, cards from earlier binds would stay next to the new ones.
        binding.secondPanel.removeAllViews()
        binding.firstPanel.removeAllViews()

        searchResults?.forEach { searchResult ->
            val contentBinding: ImageTextBinding
            val root: View

            if (isSingleSearchResult) {
                val itemBinding = CardItemImageTextBinding.inflate(
                    inflater,
                    binding.secondPanel,
                    false
                )
                contentBinding = itemBinding.child
                root = itemBinding.root
            } else {
                val itemBinding = CardItemWithIncludeBinding.inflate(
                    inflater,
                    binding.firstPanel,
                    false
                )
                contentBinding = itemBinding.child
                root = itemBinding.root
            }

            ImageLoader.loadImage(
                context,
                searchResult.thumbnail,
                contentBinding.icon,
                R.drawable.avatar_male
            )

            val titleText = contentBinding.tvText1
            val subTitle = contentBinding.tvText2
            // The title and link rows collapse with GONE when empty, so a result with no link
            // shows only its title.
            if (!ObvivioUtils.isEmpty(searchResult.title)) {
                titleText.text = searchResult.title
                titleText.visibility = View.VISIBLE
            } else {
                titleText.visibility = View.GONE
            }

            val link = searchResult.link
            if (!ObvivioUtils.isEmpty(link)) {
                subTitle.text = link
                subTitle.visibility = View.VISIBLE
            } else {
                subTitle.visibility = View.GONE
            }

            // Links that contain the google_account_domain string, ignoring case, get the Google
            // mail icon at the start of the title. All other links get no start drawable.
            if (link != null
                && link.contains(context.getString(R.string.google_account_domain), true)
            ) {
                titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_mail_google,
                    0,
                    0,
                    0
                )
            } else {
                titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }

            // The link travels in the view tag, so the one onClick listener can serve every card.
            root.tag = link
            root.setOnClickListener(this)

            if (isSingleSearchResult) {
                binding.secondPanel.addView(root)
            } else {
                binding.firstPanel.addView(root)
            }
        }
    }

    override fun setRootVisible(show: Boolean) {
        // Only the message header is toggled; the result cards keep their own visibility.
        val root = binding.viewAssistantMsg.header.root
        if (show) root.visibility = View.VISIBLE
        else root.visibility = View.GONE
    }
}
