/*
 * Shows a dialog that cannot be cancelled, built from a card layout inflated once at construction.
 * onCreate fills the message from the follow-up data's title, falling back to a default string. It
 * shows the follow-up icon only when one is given. It attaches the two supplied click listeners to
 * the card's two buttons.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding8.PulsatorCardBinding
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import goals.GoalFollowUpData as DialogData

class ConfirmationDialog(
    context: Context,
    private val data: DialogData,
    private val yesClickListener: View.OnClickListener,
    private val noClickListener: View.OnClickListener
) : Dialog(context, R.style.theme) {
    /**
     * Inflated without a parent before onCreate runs, so its root can be handed to setContentView
     * as the whole dialog content.
     */
    private val binding = PulsatorCardBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before any content is added, so this
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside touches no longer close the dialog, so dismissal is left to the
        // supplied listeners or the caller.
        setCancelable(false)
        // Clears the window's default background so only the card layout's own shape is visible.
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        setContentView(binding.root)
        val message: TextView = binding.message
        // Only a null title uses the default string; an empty title is shown as an empty message.
        message.text = data.title ?: context.getString(R.string.defaultText)
        val icon: ImageView = binding.icon
        // A null or empty icon value sets GONE, so the icon takes no layout space; otherwise the
        // loader fills it from that value.
        if (data.followUpIcon.isNullOrEmpty()) {
            icon?.visibility = View.GONE
        } else {
            icon?.visibility = View.VISIBLE
            ImageLoader2.loadImage(context, data.followUpIcon, icon)
        }
        binding.secondaryButton.setOnClickListener(yesClickListener)
        binding.primaryButton.setOnClickListener(noClickListener)
    }
}
