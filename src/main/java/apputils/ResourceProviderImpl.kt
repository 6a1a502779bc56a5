package apputils

import android.content.Context
import com.obvivio.base.utils.ResourceProvider

/** Resources read through the application context. */
class ResourceProviderImpl(private val context: Context) : ResourceProvider
