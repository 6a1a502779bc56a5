/*
 * Supplies an attachments tab for a picker: createFragment builds a new AttachmentsPickerFragment
 * wired to the given tab listener, and getDrawable returns the drawable held by the style.
 */
package attachments2

import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import pickerfragment.AttachmentsPickerFragment
import pickerstyle.AttachmentPickerStyle
import pickertab.AttachmentPickerTabFactory
import pickertab.AttachmentPickerTabListener

class AttachmentsPickerFactory : AttachmentPickerTabFactory {

    override fun createFragment(
        style: AttachmentPickerStyle, attachmentsPickerTabListener: AttachmentPickerTabListener
    ): Fragment {
        // The style argument is not used when building the fragment.
        val pickerFragment = AttachmentsPickerFragment.create()
        pickerFragment.setTabListener(attachmentsPickerTabListener)
        return pickerFragment
    }

    override fun getDrawable(style: AttachmentPickerStyle): Drawable {
        return style.drawable
    }
}
