/*
 * Supplies the file tab of the attachment picker: the tab icon comes from the style, and each
 * createFragment call builds the fragment from that style, then calls i0 on it with the tab
 * listener.
 */
package app.attachment

import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import io.getstream.chat.android.ui.feature.messages.composer.attachment.picker.factory.file.internal.FileAttachmentFragment
import pickerstyle.AttachmentPickerStyle
import pickertab.AttachmentPickerTabFactory
import pickertab.AttachmentPickerTabListener

/**
 * Attachment picker tab that shows the file attachments fragment.
 */
class FileAttachmentPickerFactory : AttachmentPickerTabFactory {

    override fun getTabIcon(style: AttachmentPickerStyle): Drawable = style.getFileIcon()

    /**
     * A new fragment is built on each call, and nothing is cached in this factory.
     */
    override fun createFragment(
        style: AttachmentPickerStyle,
        attachmentsPickerTabListener: AttachmentPickerTabListener,
    ): Fragment = FileAttachmentFragment.G.a(style).apply {
        i0(attachmentsPickerTabListener)
    }
}
