/*
 * Maps a composer attachment to a view type and creates the matching preview view holder.
 * getItemViewType returns the key of the first factory whose canHandle accepts the attachment, or
 * 100 when none does. createViewHolder looks that key up again and uses the fallback factory for
 * any key not stored, so both calls must receive the same type value.
 */
package chat.attachment.preview

import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import attachmentpreviewfactory.AttachmentPreviewFactory
import attachmentpreviewfactory.FallbackAttachmentPreviewFactory
import attachmentpreviewfactory.FilePreviewFactory
import attachmentpreviewfactory.ImagePreviewFactory
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.ui.feature.messages.composer.attachment.preview.factory.AudioRecordAttachmentPreviewFactory
import io.getstream.chat.android.ui.feature.messages.composer.b_2
import io.getstream.log.taggedLogger

class AttachmentPreviewAdapter @JvmOverloads constructor(
    attachmentPreviewFactories: List<AttachmentPreviewFactory> =
        listOf(
            ImagePreviewFactory(),
            AudioRecordAttachmentPreviewFactory(),
            FilePreviewFactory(),
        ),
    private val fallbackAttachmentPreviewFactory: FallbackAttachmentPreviewFactory = FallbackAttachmentPreviewFactory(),
) {
    /**
     * Keys are the list positions 0 to n-1, so list order decides which factory wins when several
     * can handle one attachment.
     */
    private val factories = SparseArrayCompat<AttachmentPreviewFactory>().apply {
        attachmentPreviewFactories.forEachIndexed { index, attachmentPreviewFactory ->
            put(index, attachmentPreviewFactory)
        }
    }

    private val logger by taggedLogger("AttachPreviewFM")

    fun getItemViewType(attachment: Attachment): Int {
        repeat(factories.size()) { index ->
            val factory = factories.valueAt(index)
            // Logs every factory tried, at warning level, before its canHandle check.
            logger.w { "[getItemViewType] i: $index, factory: $factory" }
            if (factory.canHandle(attachment)) {
                return factories.keyAt(index)
            }
        }
        return UNKNOWN_TYPE_ID
    }

    /**
     * The lookup with a default returns the fallback factory for 100 or any other absent key.
     */
    fun createViewHolder(
        parentView: ViewGroup,
        viewType: Int,
        attachmentRemovalListener: (Attachment) -> Unit,
        style: b_2?,
    ): AttachmentViewHolder = factories
        .get(viewType, fallbackAttachmentPreviewFactory)
        .create(parentView, attachmentRemovalListener, style)

    private companion object {
        private const val UNKNOWN_TYPE_ID = 100
    }
}
