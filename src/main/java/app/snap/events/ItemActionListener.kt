package app.snap.events

import app.config3.ShowcaseConfigItem

/**
 * This interface is to handle actions on various views such as page, button, info
 */
interface ItemActionListener {

    /**
     * Called when a page is bound, with the image height in use for that row.
     */
    fun onPageBound(adapterPosition: Int, imageHeight: Int, page: ShowcaseConfigItem.Page)
    /**
     * The info and button may be null, so handlers must tolerate a missing payload.
     */
    fun onInfoClicked(closeButtonInfo: ShowcaseConfigItem.CloseButtonInfo?)
    fun onButtonClicked(button: ShowcaseConfigItem.StickyBottomButtonInfo?)
}
