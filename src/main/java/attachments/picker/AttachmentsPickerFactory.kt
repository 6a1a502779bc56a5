package attachments.picker

import android.graphics.drawable.Drawable

import androidx.fragment.app.Fragment

import pickerstyle.AttachmentPickerStyle

import pickerfactory.AttachmentPickerTabFactory
import pickerfactory.AttachmentPickerTabListener

import io.getstream.chat.android.ui.common.permissions.VisualMediaType

import pickertab.AttachmentPickerTabArgs
import pickertab.AttachmentPickerTabFragment

/**
 * A factory responsible for creating attachments picker tabs.
 */
public class AttachmentsPickerFactory(
  private val mediaAttachmentsTabEnabled: Boolean,
  private val visualMediaAllowMultiple: Boolean,
  private val visualMediaType: VisualMediaType,
  private val fileAttachmentsTabEnabled: Boolean,
  private val cameraAttachmentsTabEnabled: Boolean,
  private val pollAttachmentsTabEnabled: Boolean
) : AttachmentPickerTabFactory {
  /**
   * Creates an attachment picker fragment.
   *
   * @param style The style of the attachment picker.
   * @param attachmentsPickerTabListener The click listener for the entire attachments picker
   *   interface.
   * @return The attachments picker tab fragment.
   */
  override fun createTab(
    style: AttachmentPickerStyle,
    attachmentsPickerTabListener: AttachmentPickerTabListener
  ): Fragment {
    // Every tab built by this factory receives the same flag set, since the args are built only
    // from constructor parameters.
    val args =
      AttachmentPickerTabArgs(
        mediaAttachmentsTabEnabled = mediaAttachmentsTabEnabled,
        visualMediaAllowMultiple = visualMediaAllowMultiple,
        visualMediaType = visualMediaType,
        fileAttachmentsTabEnabled = fileAttachmentsTabEnabled,
        cameraAttachmentsTabEnabled = cameraAttachmentsTabEnabled,
        pollAttachmentsTabEnabled = pollAttachmentsTabEnabled
      )

    // The style and listener go straight to create instead of being kept here. No fragment
    // reference is held, so each call builds its tab through create again.
    return AttachmentPickerTabFragment.create(style, attachmentsPickerTabListener, args)
  }

  /**
   * Creates tab icon.
   *
   * @param style The style of the attachment picker.
   * @return The attachments picker tab icon.
   */
  override fun createIcon(style: AttachmentPickerStyle): Drawable = style.getTabIcon()
}
