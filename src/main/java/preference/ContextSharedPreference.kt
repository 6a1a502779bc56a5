package preference

import android.content.Context
import com.obvivio.base.BaseSharedPreference

/**
 * A preference store opened from a context: the app's default shared preferences file
 * ("<package>_preferences").
 */
open class ContextSharedPreference(context: Context) :
    BaseSharedPreference(context, context.packageName + "_preferences")
