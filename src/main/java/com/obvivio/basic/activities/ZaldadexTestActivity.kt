/*
 * Builds a debug screen that reads eight test nodes from Firebase Realtime Database, turns each
 * child into a rosh_bot model class and checks the parsed fields against fixed values. onCreate
 * registers one ChildDataListener per node through fetchTestNode, which also records each
 * reference and listener pair so that onDestroy can detach them. Each listener writes its results
 * into the scrolling text view through appendOutput. For Status and popup children it also calls
 * the activity's version checks.
 */
package com.obvivio.basic.activities

import android.os.Bundle
import com.google.firebase.database.DataSnapshot
import com.obvivio.base.BindingActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.rosh_bot.model.Medium
import com.obvivio.basic.rosh_bot.model.Message
import com.obvivio.basic.rosh_bot.model.ZaldaDexConfig
import com.obvivio.basic.rosh_bot.model.ZaldaDexPopUpData
import com.obvivio.basic.rosh_bot.model.ZaldaDexPopUpDataList
import com.obvivio.basic.rosh_bot.model.Status
import com.obvivio.basic.rosh_bot.model.Validation
import com.obvivio.basic.utils.ToastUtils
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import databinding.ScrollTextBinding

class ZaldadexTestActivity : BindingActivity<ScrollTextBinding>() {

    /**
     * This is the fixed version code that checkVersionStatus compares against. With 610, a Status
     * needs minVc at or below 610, and a maxVc of 0 or at least 610, to pass.
     */
    private val currentVersionCode = 610

    /**
     * This holds every registered pair so onDestroy can remove exactly the listeners added here.
     * Without it, the database would keep calling back into a destroyed activity.
     */
    private val testListeners = mutableListOf<Pair<DatabaseReference, ValueEventListener>>()

    // Reads every child under the test node, parses it into the given model class and prints the checks.
    class ChildDataListener(
        private val claz: Class<*>,
        private val activity: ZaldadexTestActivity,
        private val childPath: String
    ) : ValueEventListener {
        // check throws IllegalStateException on false. The catch in onDataChange turns this into a
        // "failed for index" line, so one bad child does not stop the remaining children from
        // being checked.
        private fun assert(value: Boolean) = check(value)

        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // The index is the position in dataSnapshot.children. Each index-specific branch
            // therefore depends on how the test node's children are ordered.
            dataSnapshot.children.forEachIndexed { index, snapshot ->
                try {
                    val obj = snapshot.getValue(claz)
                    // This line appears before any field check runs. It only shows that getValue
                    // produced an object; a later failed check still adds a failure line for the
                    // same index.
                    activity.appendOutput("success : ${claz.canonicalName}")
                    // The branch is picked by comparing the class's full name as a string. If a
                    // model class is renamed or moved, it silently falls to the else branch and
                    // only its name is printed.
                    when (claz.canonicalName) {
                        "com.obvivio.basic.rosh_bot.model.Message" -> {
                            val msg = obj as Message
                            if (index == 0) {
                                assert(msg.message == "Hi I am Aisha")
                                assert(msg.params == arrayListOf("name"))
                            }
                        }
                        "com.obvivio.basic.rosh_bot.model.Medium" -> {
                            val media = obj as Medium
                            assert(media.title == "Arun's inspiring journey ")
                            assert(media.url == "https://www.youtube.com/watch?v=example0001")
                        }
                        "com.obvivio.basic.rosh_bot.model.ZaldaDexPopUpData" -> {
                            val popUpData = obj as ZaldaDexPopUpData
                            // The first four popup children have their version window printed, not
                            // asserted. The result depends on the installed app's version code,
                            // not on the fixed field.
                            if (index in 0..3) {
                                activity.appendOutput("popup $index version valid : ${activity.isPopupVersionValid(popUpData)}")
                            }
                            if (index == 3) {
                                val maxVc = popUpData.maxVc
                                val minVc = popUpData.minVc
                                assert(popUpData.popup?.appBoot?.get(0) == "app_launch_1/init")
                            }
                        }
                        "com.obvivio.basic.rosh_bot.model.Actions" -> {
                            val action = (obj as Actions)
                            action.viewType
                            activity.appendOutput("viewtype ${action.viewType == 1}")
                            activity.appendOutput("clevertapTag ${action.clevertapTag == "solution_node"}")
                            assert(action.clevertapTag == "solution_node")
                            assert(action.title == "title")
                            assert(action.successState == "init")
                            assert(action.failureState == "init")
                            assert(action.saveStateKey == "user_preference")
                            val params = HashMap<String, Any>().apply {
                                this["expert_type"] = "user_preference"
                                this["language_id"] = "preferred_language"
                            }
                            // Map equality compares entries, not map types. A HashMap therefore
                            // matches whatever Map implementation the parser produced, as long as
                            // it has the same two keys and values.
                            assert(action.apiParams == params)
                            // If buttons is null, the safe-call chain yields null and the
                            // comparison is false. An empty list makes get(0) throw instead. Both
                            // outcomes end in the catch block.
                            assert(action.buttons?.get(0)?.validationType == "valid_phone_number")
                            assert(action.buttons?.get(0)?.buttonText == "Sure, please go ahead.")
                            assert(action.buttons?.get(0)?.nextState == "language_preference")
                        }
                        "com.obvivio.basic.rosh_bot.model.ZaldaDexConfig" -> {
                            val config = obj as ZaldaDexConfig
                            config.bookingSourceId?.toInt()
                            assert(config.errorMessageNode == "error_msg")
                            // Firebase parses whole numbers as Long and arrays as ArrayList. For
                            // that reason the expected map uses 2L, 1L and arrayListOf rather than
                            // Int values.
                            assert(
                                config.paramValues ==
                                    hashMapOf<String, Any>("Workout" to arrayListOf(2L), "english" to 1L)
                            )
                            val styleDictionary = config.styleDictionary
                            assert(styleDictionary?.bgColor == "#F6F6F6")
                            assert(styleDictionary?.botMsgColor == "#FFFFFF")
                            assert(styleDictionary?.botMsgTextColor == "#000000")
                            assert(styleDictionary?.replyMsgColor == "#f44336")
                            assert(styleDictionary?.replyMsgTextColor == "#FFFFFF")
                            assert(styleDictionary?.titleSubtextColor == "#FFFFFF")
                            assert(styleDictionary?.titleTextColor == "#FFFFFF")
                            assert(styleDictionary?.toolbarColor == "#333333")
                        }
                        "com.obvivio.basic.rosh_bot.model.Status" -> {
                            val status = obj as Status
                            // Indices 0 to 5 each expect a particular verdict from
                            // checkVersionStatus, so the test_status node must hold its children
                            // in that arrangement. Index 2 must fail on maxVc with its
                            // maxVcMessage, and index 4 must fail on minVc.
                            val (isSuccessful, message) = activity.checkVersionStatus(status)
                            if (index == 0) {
                                assert(isSuccessful)
                                assert("version check successful" == message)
                            } else if (index == 1) {
                                assert(isSuccessful)
                                activity.appendOutput("version check-2 successful")
                            } else if (index == 2) {
                                assert(!isSuccessful)
                                assert("App version doesn't support this feature" == message)
                            } else if (index == 3) {
                                assert(isSuccessful)
                                activity.appendOutput("App version support this feature")
                            } else if (index == 4) {
                                assert(!isSuccessful)
                                assert("App version doesn't support this feature, please update to the latest." == message)
                            } else if (index == 5) {
                                assert(isSuccessful)
                                activity.appendOutput("App version supports this feature.")
                            }
                            // Every child's verdict is logged, including any beyond index 5 that
                            // have no expectation.
                            activity.appendOutput("$index : $isSuccessful -> $message")
                            if (index == 2) {
                                assert(status.enabled)
                                status.maxVc
                                status.minVc
                                assert(status.maxVcMessage == "App version doesn't support this feature")
                                assert(status.minVcMessage == "App version doesn't support this feature, please update to the latest.")
                                assert(status.message == "Server under maintenance, please try again later.")
                            }
                        }
                        "com.obvivio.basic.rosh_bot.model.Validation" -> {
                            val validation = obj as Validation
                            if (index == 0) {
                                assert(validation.type == "age")
                                assert(validation.max == "8")
                                assert(validation.min == "23")
                            }
                            if (index == 1) {
                                assert(validation.type == "gender")
                                assert(validation.value == "female")
                            }
                        }
                        "com.obvivio.basic.rosh_bot.model.ZaldaDexPopUpDataList" -> {
                            val list = obj as ZaldaDexPopUpDataList
                            if (index == 0) {
                                assert(list.botImageUrl == "https://image.com")
                                assert(list.botName == "aisha")
                                list.enabled
                            }
                        }
                        else -> activity.appendOutput(claz.canonicalName ?: "")
                    }
                } catch (exp: Exception) {
                    // The failure line includes the exception text. For a failed check this is
                    // check's default message, while parse or cast errors show their own text.
                    activity.appendOutput("failed for index : $index for path $childPath and class $claz ${exp.localizedMessage}")
                    ToastUtils.showMessage("failed for index : $index for path $childPath and class $claz")
                }
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {
            // A cancelled read shows only a toast. Nothing is appended, so that node is simply
            // missing from the output.
            ToastUtils.showMessage(databaseError.message)
        }
    }

    /**
     * The checks run in this order: null status, disabled, below minVc, then above maxVc, with the
     * first match deciding. For example, with code 610 and minVc 700 the result is false plus
     * minVcMessage. With minVc 600 and maxVc 605 it is false plus maxVcMessage. Any missing
     * message falls back to the app's rosh_bot_error_msg string.
     */
    private fun checkVersionStatus(status: Status?): Pair<Boolean, String> {
        status?.also {
            if (!it.enabled) {
                return Pair(false, it.message ?: ObvivioApp.getInstance().getString(R.string.rosh_bot_error_msg))
            }

            return when {
                currentVersionCode < it.minVc -> {
                    Pair(false, it.minVcMessage
                        ?: ObvivioApp.getInstance().getString(R.string.rosh_bot_error_msg))
                }
                // A maxVc of 0 means there is no upper limit, so only a nonzero maxVc below 610
                // rejects.
                it.maxVc != 0 && (currentVersionCode > it.maxVc) -> {
                    Pair(false, it.maxVcMessage
                        ?: ObvivioApp.getInstance().getString(R.string.rosh_bot_error_msg))
                }
                else -> Pair(true, "version check successful")
            }
        } ?: run {
            return Pair(
                false,
                ObvivioApp.getInstance().getString(R.string.rosh_bot_error_msg)
            )
        }
    }

    private fun <T> fetchTestNode(claz: Class<T>, childPath: String) {
        // Every test node sits under the same parent path, and childPath selects one node. The
        // reference is rebuilt on each call from the app's shared database instance.
        val reference = ObvivioApp.getInstance().firebaseDatabase.getReference().child("test-firebase/test-zaldadex/")
            .child(childPath)
        val listener = ChildDataListener(claz, this, childPath)
        // addValueEventListener delivers the current data and then every later change. An edited
        // node is therefore checked again, and its lines are appended after the earlier ones.
        reference.addValueEventListener(listener)
        testListeners.add(reference to listener)
    }

    override fun onDestroy() {
        // The listeners are detached before super.onDestroy so that no callback reaches
        // appendOutput after the view is torn down. The list is then cleared so nothing is removed
        // twice.
        testListeners.forEach { (reference, listener) -> reference.removeEventListener(listener) }
        testListeners.clear()
        super.onDestroy()
    }

    private fun isPopupVersionValid(zaldadexPopupData: ZaldaDexPopUpData): Boolean {
        // This local hides the fixed 610 field. Popup validity uses the installed app's real
        // version code, while Status checks use 610.
        val currentVersionCode = ObvivioApp.getInstance().versionCode()
        // The window is inclusive at both ends, and a maxVc of 0 means no upper limit. For
        // example, minVc 600 and maxVc 0 with version 610 give true, while maxVc 605 gives false.
        return zaldadexPopupData.minVc <= currentVersionCode &&
                (zaldadexPopupData.maxVc == 0 || currentVersionCode <= zaldadexPopupData.maxVc)
    }

    override fun inflateBinding(): ScrollTextBinding = ScrollTextBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {

    }

    /**
     * Text is appended rather than replaced, and each entry is followed by a blank line. Output
     * from all eight listeners therefore builds up in a single view, in the order the callbacks
     * arrive.
     */
    fun appendOutput(msg: CharSequence) {
        val bodyText = binding.bodyText
        bodyText.append(msg)
        bodyText.append(" \n\n")
    }

    /**
     * The eight nodes are requested independently, and their callbacks can arrive in any order.
     * Sections of the output may interleave differently from one launch to the next.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fetchTestNode(Validation::class.java, "validation_test")
        fetchTestNode(Status::class.java, "test_status")
        fetchTestNode(ZaldaDexPopUpData::class.java, "test_popupdata")
        fetchTestNode(Actions::class.java, "test-actions")
        fetchTestNode(ZaldaDexConfig::class.java, "roshbotconfig_test")
        fetchTestNode(Message::class.java, "message_test")
        fetchTestNode(Medium::class.java, "media_test")
        fetchTestNode(ZaldaDexPopUpDataList::class.java, "test_popupdatalist")
    }
}
