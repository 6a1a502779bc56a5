/*
 * Supplies the camera tab of the attachment picker: createFragment builds the tab's Fragment
 * through CameraAttachmentFragment and passes it the listener, and createIcon returns the style's
 * icon.
 */
package app.attachmentpicker

import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import app.attachmentpicker.style.AttachmentPickerStyle
import app.attachmentpicker.tab.AttachmentPickerTabFactory
import app.attachmentpicker.tab.AttachmentPickerTabListener
import io.getstream.chat.android.ui.feature.messages.composer.attachment.picker.factory.camera.internal.CameraAttachmentFragment

class CameraAttachmentPickerFactory : AttachmentPickerTabFactory {
    override fun createFragment(
        style: AttachmentPickerStyle,
        attachmentsPickerTabListener: AttachmentPickerTabListener
    ): Fragment {
        return CameraAttachmentFragment.C.b(style).apply {
            // T runs inside apply, so it is called on the new fragment before createFragment
            // returns it.
            T(attachmentsPickerTabListener)
        }
    }

    override fun createIcon(style: AttachmentPickerStyle): Drawable {
        return style.icon
    }
}
