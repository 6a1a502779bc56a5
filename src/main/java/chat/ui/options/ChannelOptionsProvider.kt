/*
 * Builds the option list for a chat channel's actions dialog by combining the dialog style's
 * switches with the user's capabilities on that channel. Each of four options is either built or
 * left null. The nulls are then dropped, so the remaining options keep a fixed order: view info,
 * leave, delete, cancel.
 */
package chat.ui.options

import android.content.Context
import app.chat.action.ClearHistoryAction
import app.chat.action.DeleteConversationAction
import app.chat.action.LeaveGroupAction
import app.chat.action.ViewInfoAction
import com.obvivio.basic.R
import extensions.getDrawable
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.ui.feature.channels.actions.internal.a_2
import nd1.ChannelActionsDialogViewStyle

public open class ChannelOptionsProvider(
    private val context: Context,
) : a_2 {
    override fun a(
        selectedChannel: Channel,
        ownCapabilities: Set<String>,
        style: ChannelActionsDialogViewStyle,
    ): List<ChannelOptionItem> {
        // Leave and delete need both their style switch and the matching capability string, while
        // view info and cancel depend on the style alone.
        val shouldShowLeaveGroupOption = ownCapabilities.contains("leave-channel")
        val shouldShowDeleteChannelOption = ownCapabilities.contains("delete-channel")

        val viewInfoOption = if (style.isViewInfoEnabled) {
            // Each `!!` throws if the icon lookup returns null.
            ChannelOptionItem(
                getDrawable(context, R.drawable.viewInfoIcon)!!,
                context.getString(R.string.viewInfoText),
                ViewInfoAction(selectedChannel),
            )
        } else {
            null
        }

        val leaveGroupOption = if (style.isLeaveGroupEnabled && shouldShowLeaveGroupOption) {
            ChannelOptionItem(
                getDrawable(context, R.drawable.leaveGroupIcon)!!,
                context.getString(R.string.leaveGroupText),
                LeaveGroupAction(selectedChannel),
            )
        } else {
            null
        }

        val deleteConversationOption = if (style.isDeleteConversationEnabled && shouldShowDeleteChannelOption) {
            // Passing true as isWarningItem makes delete the only option flagged as a warning.
            ChannelOptionItem(
                getDrawable(context, R.drawable.deleteConversationIcon)!!,
                context.getString(R.string.deleteConversationText),
                DeleteConversationAction(selectedChannel),
                true,
            )
        } else {
            null
        }

        val cancelOption = if (style.isCancelEnabled) {
            ChannelOptionItem(
                getDrawable(context, R.drawable.cancelIcon)!!,
                context.getString(R.string.cancelText),
                ClearHistoryAction,
            )
        } else {
            null
        }
        // listOfNotNull drops the disabled options, so with every flag off the result is empty;
        // for example, if only cancel is enabled, the list has one item.
        return listOfNotNull(
            viewInfoOption,
            leaveGroupOption,
            deleteConversationOption,
            cancelOption,
        )
    }
}
