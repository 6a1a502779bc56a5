package resultlauncher

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/** A screen's launcher for the next step of its flow: the step's result becomes the screen's own, and it closes. */
object ActivityResultHelper {
    fun registerLauncher(activity: ComponentActivity): ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            activity.setResult(result.resultCode, result.data)
            activity.finish()
        }
}
