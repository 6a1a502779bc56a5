/*
 * Supplies the media tab of the attachment picker by implementing AttachmentPickerTabFactory: the
 * tab's fragment and its icon both come from the same AttachmentPickerStyle passed in.
 */
package attachment.media

import android.graphics.drawable.Drawable

import androidx.fragment.app.Fragment

import pickerstyle.AttachmentPickerStyle

import pickertab.AttachmentPickerTabFactory
import pickertab.AttachmentPickerTabListener

import io.getstream.chat.android.ui.feature.messages.composer.attachment.picker.factory.media.internal.MediaAttachmentFragment

class MediaAttachmentPickerTab : AttachmentPickerTabFactory {

    override fun createAttachmentFragment(
        style: AttachmentPickerStyle,
        attachmentsPickerTabListener: AttachmentPickerTabListener
    ): Fragment {
        // g0 is called with the listener on the new fragment inside apply, so this happens before
        // the caller receives the fragment.
        return MediaAttachmentFragment.H.a(style).apply {
            g0(attachmentsPickerTabListener)
        }
    }

    override fun getIcon(style: AttachmentPickerStyle): Drawable {
        return style.mediaAttachmentIcon
    }
}
