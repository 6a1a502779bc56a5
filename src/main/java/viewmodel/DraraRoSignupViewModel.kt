package viewmodel

import android.app.Application
import android.content.Context
import app.drararo.SnapPermissions
import com.obvivio.basic.mvvm.LiveEvent
import com.obvivio.snap.auto.DraraRoToggleUtils
import welnetor.viewmodel.WelneTorSectionViewModel

/**
 * The signup auto-snap flow that DraraRoSignupPermissionActivity hosts: the server's questions of
 * one type, then the gallery permission screen. Each event fires once: close ends the flow,
 * permission asks the activity to request the gallery permissions, access granted shows the
 * granted sheet, success ends the flow with the permission given.
 */
class DraraRoSignupViewModel(application: Application) : WelneTorSectionViewModel(application) {

    val closeEvent = LiveEvent<Unit>()
    val permissionEvent = LiveEvent<Unit>()
    val accessGrantedEvent = LiveEvent<Unit>()
    val successEvent = LiveEvent<Unit>()

    /** Starts the flow with the first question of this question type. */
    fun setRequestFlags(questionType: Int) {
        loadQuestion(questionType)
    }

    fun onCloseClicked() {
        closeEvent.setValue(Unit)
    }

    /** The permission is asked for only when it is not already given. */
    fun onCtaClicked() {
        val context: Context = getApplication()
        if (SnapPermissions.isDraraRoPermissionGranted(context)) {
            onDraraRoPermissionGranted(context)
        } else {
            permissionEvent.setValue(Unit)
        }
    }

    /** With the permission given, auto snap is switched on and the granted sheet shown. */
    fun onDraraRoPermissionGranted(context: Context) {
        DraraRoToggleUtils.getInstance().updateDraraRoState(true)
        accessGrantedEvent.setValue(Unit)
    }

    fun onAccessGrantedDismissed() {
        successEvent.setValue(Unit)
    }
}
