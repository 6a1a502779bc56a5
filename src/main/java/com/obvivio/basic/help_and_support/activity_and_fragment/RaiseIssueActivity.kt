/*
 * Lets the user raise a support ticket: choose a category in a spinner, enter a subject and
 * description, optionally attach images, and submit them through SupportIssueApi.raiseIssue.
 * Categories come from the FaqPreferences cache. When that cache is empty and the device is
 * online, a fetch is started, and the SuccessOutcome event handler rebuilds the views. Attaching
 * runs in steps: the choice dialog sets a pending flag, a CameraPermissionEvent starts capture or
 * the gallery, and onActivityResult hands the picked files to attachedFiles and the preview
 * fragment. One SupportTicketRequest gathers the category when the spinner changes and the text
 * fields at submit time.
 */
package com.obvivio.basic.help_and_support.activity_and_fragment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatSpinner
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.obvivio.base.utils.EventBusHelper
import app.schedule.CameraPermissionEvent
import app.helpsupport.prefs.FaqPreferences
import app.support2.SupportTicketRequest
import com.obvivio.basic.BasePermissionActivity
import com.obvivio.basic.R
import com.obvivio.basic.extensions.ViewUtils
import com.obvivio.basic.fragments.ImagePreviewFragment
import com.obvivio.basic.help_and_support.rest.SupportIssueApi
import result.SuccessOutcome
import com.obvivio.basic.help_and_support.models.FAQIssueData
import com.obvivio.basic.help_and_support.models.FAQIssueMainData
import com.obvivio.basic.help_and_support.models.FAQIssueSubCategory
import com.obvivio.basic.help_and_support.models.raised_resolved_issue.RaisedIssue
import com.obvivio.basic.help_and_support.utils.HelpAndSupportUtils
import com.obvivio.basic.help_and_support.utils.UserIssuesUtils
import com.obvivio.basic.rx.NetworkObserverAdapter as ApiSubscriber
import com.obvivio.base.rx.OptionalValue as Optional
import com.obvivio.basic.rx.RxSchedulers
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.DialogUtils
import com.obvivio.basic.utils.ErrorUtil
import com.obvivio.basic.utils.FragmentUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ImageUtil
import com.obvivio.basic.utils.ToastUtils
import java.io.File
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Response

/**
 * Registered on EventBusHelper between onCreate and onDestroy, so both onEventMainThread overloads
 * run on the main thread only while it is alive.
 */
class RaiseIssueActivity : BasePermissionActivity(), View.OnClickListener {

    /**
     * Reread from FaqPreferences in onCreate and again after a successful fetch.
     */
    private var categoryData: FAQIssueMainData? = null
    /**
     * Order matters: spinner entry n maps to categories[n - 1].
     */
    private var categories = listOf<FAQIssueData>()
    /**
     * Set only from the launch extras. It prefills the subject, and submitIssue sends its id as
     * the subcategoryId, or null when it is absent.
     */
    private var subCategory: FAQIssueSubCategory? = null
    /**
     * Kept for the activity's lifetime: categoryId is written on spinner selection, and the other
     * fields are written only after submitIssue's checks pass.
     */
    private val issueRequest = SupportTicketRequest()
    /**
     * Replaced as a whole by each picker result, never appended to. This is what uploadIssue sends
     * and what the analytics count reports.
     */
    private var attachedFiles = emptyArray<File>()
    private var attachTypes = emptyArray<String>()
    private var imagePath: String? = null
    /**
     * Target file for a camera capture. It is saved in instance state so onActivityResult can
     * still pass it on if the activity is recreated while the camera is open.
     */
    private var imageFile: File? = null
    /**
     * Exactly one of the two flags is set by the attach dialog.
     * onEventMainThread(CameraPermissionEvent) clears it only after acting on a granted
     * permission.
     */
    private var pendingCapture = false
    private var pendingGallery = false

    override fun getDefaultLayout(): Int {
        return R.layout.activity_raise_issue_layout
    }

    /**
     * Missing extras leave categoryId at -1L and subCategory null. A present subcategory extra is
     * cast directly to FAQIssueSubCategory.
     */
    override fun extractArguments(arguments: Bundle) {
        // categoryId lives in the companion object, so every instance shares it and it keeps its
        // value until the next extractArguments call.
        categoryId = arguments.getLong(KEY_CATEGORY_ID, -1L)
        (arguments.getSerializable(KEY_SUB_CATEGORY_DATA))?.let {
            subCategory = it as FAQIssueSubCategory
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The image file is restored here and again in onRestoreInstanceState. Both read the same
        // key, so the second read assigns the same value.
        if (savedInstanceState != null) {
            restoreImageFile(savedInstanceState)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        categoryData = FaqPreferences.getInstance().faqIssueMainData
        categories = categoryData?.issue ?: listOf()
        HelpAndSupportUtils.logScreenName("ticket_creation")

        // setupViews runs before attachTypes is loaded. This is harmless because attachTypes is
        // read only when the attach dialog opens.
        setupViews()
        attachTypes = resources.getStringArray(R.array.dlg_attach_types_array) ?: emptyArray()
        // Registered from onCreate until onDestroy, so a fetch result posted while the activity
        // is stopped is still received.
        EventBusHelper.register(this)

        // With no cached categories and a network connection, a fetch is started and its
        // SuccessOutcome rebuilds the views. Offline, the spinner shows only the placeholder.
        if (categories.isEmpty() && ObvivioUtils.isNetworkAvailable()) {
            // This dialog is closed by the SuccessOutcome handler, whatever the outcome reports.
            startProgressDialog(null, getString(R.string.loading), false)
            HelpAndSupportUtils.fetchFaqs()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // imageFile may be null here. restoreImageFile then casts the null back to a null File?.
        outState.putSerializable(KEY_IMAGE_FILE, imageFile)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState != null) {
            restoreImageFile(savedInstanceState)
        }
    }

    private fun restoreImageFile(savedInstanceState: Bundle?) {
        imageFile = savedInstanceState?.getSerializable(KEY_IMAGE_FILE) as File?
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Finishes on the home arrow but still returns super's result.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Can run twice, once in onCreate and once after a fetch. Each run rewrites the subject from
     * the subcategory, reattaches the listeners and rebuilds the spinner adapter.
     */
    private fun setupViews() {
        subCategory?.let {
            findViewById<EditText>(R.id.et_issue_subject).setText(it.heading)
            findViewById<EditText>(R.id.et_issue_description).requestFocus()
        }

        findViewById<Button>(R.id.btn_submit_issue).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_upload_image).setOnClickListener(this)
        setupCategorySpinner()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_submit_issue -> {
                submitIssue()
            }
            R.id.fl_upload_image -> {
                showAttachDialog()
            }
        }
    }

    /**
     * Example: categories with ids [5, 9] and categoryId 9 give the list [placeholder, heading5,
     * heading9] and spinnerPosition 2. Selecting entry 2 then writes categories[1].categoryId,
     * which is 9. If two categories share the id, the later index wins.
     */
    private fun setupCategorySpinner() {
        val list = arrayListOf<String>()
        list.add(getString(R.string.select_a_category))
        var spinnerPosition = -1
        categories.forEachIndexed { index, it ->
            if (categoryId == it.categoryId) {
                spinnerPosition = index + 1
            }
            list.add(it.heading ?: "")
        }

        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, list)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<AppCompatSpinner>(R.id.spn_raise_issue).adapter = adapter
        findViewById<AppCompatSpinner>(R.id.spn_raise_issue).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is the "select a category" placeholder
                if (position == 0) {
                    // Returns without resetting issueRequest.categoryId, so a category chosen
                    // earlier stays in the request.
                    return
                }
                // Spinner index is one ahead of the categories list because of the placeholder at
                // index 0, so entry n maps to categories[n - 1]. A null name is shown as an empty
                // label so the mapping stays aligned.
                issueRequest.categoryId = categories[position - 1].categoryId
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }

        // The listener is attached before this call, so when the spinner reports the preselected
        // entry it already counts as the chosen category.
        findViewById<AppCompatSpinner>(R.id.spn_raise_issue).setSelection(spinnerPosition)
    }

    /**
     * Checks run in order: connectivity, category, subject, description. The first failure shows a
     * message and stops, leaving issueRequest unchanged except for the spinner-set category.
     */
    private fun submitIssue() {
        if (ErrorUtil.checkAndShowNoInternetMessage()) {
            return
        }
        if (issueRequest.categoryId == -1L) {
            ToastUtils.showMessage(R.string.please_select_a_category)
            return
        }
        val subject = findViewById<EditText>(R.id.et_issue_subject).text.toString()
        val description = findViewById<EditText>(R.id.et_issue_description).text.toString()
        if (ObvivioUtils.isEmpty(subject)) {
            ToastUtils.showMessage(getString(R.string.please_enter_a_subject))
            return
        }
        if (ObvivioUtils.isEmpty(description)) {
            ToastUtils.showMessage(getString(R.string.enter_a_description))
            return
        }
        issueRequest.subject = subject
        issueRequest.description = description
        // The profile's numeric id is sent as a string.
        issueRequest.userId = getProfile().userId.toString()

        subCategory?.let {
            issueRequest.subcategoryId = it.subCategoryId.toString()
        } ?: run {
            issueRequest.subcategoryId = null
        }

        // The dialog is closed in onNext or onError of uploadIssue.
        startProgressDialog(null, getString(R.string.submitting_response), false)
        uploadIssue(issueRequest)
    }

    /**
     * Both callbacks first check ObvivioUtils.isFinished so they do not touch the UI of a finished
     * activity.
     */
    private fun uploadIssue(issue: SupportTicketRequest) {
        val map = UserIssuesUtils.buildIssueParts(issue)
        SupportIssueApi.raiseIssue(attachedFiles, map)
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(object : ApiSubscriber<Response<RaisedIssue>>() {
                    override fun onNext(response: Response<RaisedIssue>) {
                        if (ObvivioUtils.isFinished(this@RaiseIssueActivity)) {
                            return
                        }
                        dismissProgressDialog()
                        // Any successful response closes the screen, even when the body is null.
                        // The issue list refresh and the image-count event run only for a non-null
                        // body.
                        if (response.isSuccessful) {
                            ToastUtils.showMessage(R.string.issue_submitted_successfully)
                            val issue = response.body()
                            issue?.let {
                                UserIssuesUtils.fetchIssues(true)
                                CleverTapUtils.sendEventWithExtra("help_and_support", "images_uploaded", attachedFiles.size.toString())
                            }
                            finish()
                        } else {
                            // The activity stays open with the dialog closed, so the user can
                            // retry with the same request.
                            ErrorUtil.handleError(response, ErrorUtil.getRestError(response))
                        }
                    }

                    override fun onError(e: Throwable) {
                        // super.onError runs before the finished check, so the base subscriber's
                        // handling happens even for a finished activity.
                        super.onError(e)
                        if (ObvivioUtils.isFinished(this@RaiseIssueActivity)) {
                            return
                        }
                        dismissProgressDialog()
                    }
                })
    }

    private fun showAttachDialog() {
        val dialog = DialogUtils.createSingleChoiceItemsDialog(this,
                resources.getString(R.string.dlg_select_attach_type),
                attachTypes,
                DialogInterface.OnClickListener { dialog, which ->
                    when (which) {
                        // Which index means capture and which means gallery depends on the order
                        // in dlg_attach_types_array. The flags record the choice until permission
                        // is granted and a CameraPermissionEvent arrives.
                        0 -> {
                            pendingCapture = true
                            pendingGallery = false
                            // Both branches pass true and differ only in the pending flag, which
                            // onEventMainThread(CameraPermissionEvent) reads.
                            checkAndAskForCameraPermission(true)
                        }
                        1 -> {
                            pendingCapture = false
                            pendingGallery = true
                            checkAndAskForCameraPermission(true)
                        }
                    }
                    // Any selection closes the dialog, including indexes other than 0 and 1, which
                    // set no flag.
                    dialog.dismiss()
                })
        dialog.show()
        addToDialogDismisser(dialog)
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in onCreate.
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CameraPermissionEvent) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        if (event.isGranted) {
            if (pendingCapture) {
                // Stored before the camera result comes back, because onActivityResult passes this
                // field to HelpAndSupportUtils.handleActivityResult.
                imageFile = ImageUtil.getCaptureImage(this)
                pendingCapture = false
                imagePath = imageFile?.absoluteFile.toString()
            } else if (pendingGallery) {
                ImageUtil.getImage(this, true)
                pendingGallery = false
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Receives the field imageFile, the capture target set in the permission handler or
        // restored from instance state.
        HelpAndSupportUtils.handleActivityResult(this, imageFile, requestCode, resultCode, data,
                object : HelpAndSupportUtils.OnFilesPickedListener {
                    override fun onFilesPicked(fileList: List<Optional<File>>) {
                        // Empty Optionals are dropped before the cast, so attachedFiles holds only
                        // real files and is what uploadIssue sends. The count shown below uses
                        // attachedFiles.size.
                        attachedFiles = fileList.filter { !it.isEmpty() }.map { it.get() as File }.toTypedArray()
                        // The branch tests attachedFiles, so a result made only of empty entries
                        // does not open the preview.
                        if (attachedFiles.isNotEmpty()) {
                            showImagePreview(attachedFiles)
                            val size = attachedFiles.size
                            findViewById<TextView>(R.id.tv_upload_image_text).text = resources.getQuantityString(R.plurals.files_selected, size, size)
                        } else {
                            findViewById<TextView>(R.id.tv_upload_image_text).setText(R.string.upload_an_image)
                        }
                    }
                })
    }

    /**
     * The fragment is looked up and added under the same simpleName tag. Later picks therefore
     * update the existing preview with setImages instead of adding a second fragment.
     */
    fun showImagePreview(attachedFiles: Array<File>) {
        val fragmentByTag = supportFragmentManager.findFragmentByTag(ImagePreviewFragment::class.java.simpleName)
        if (fragmentByTag != null && fragmentByTag is ImagePreviewFragment) {
            fragmentByTag.setImages(attachedFiles)
        } else {
            // The container is made visible only when the fragment is first added.
            ViewUtils.showView(findViewById<FrameLayout>(R.id.fl_image_preview))
            FragmentUtils.replaceFragment(supportFragmentManager,
                    ImagePreviewFragment.newInstance(attachedFiles, false),
                    R.id.fl_image_preview,
                    ImagePreviewFragment::class.java.simpleName)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SuccessOutcome) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }
        dismissProgressDialog()
        if (event.isSuccessful()) {
            categoryData = FaqPreferences.getInstance().faqIssueMainData
            categories = categoryData?.issue ?: listOf()
            setupViews()
        }
    }

    companion object {
        private val KEY_CATEGORY_ID = "category_id"
        private val KEY_SUB_CATEGORY_DATA = "sub_category_data"
        private val KEY_IMAGE_FILE = "image_file"

        /**
         * Shared by all instances. It is written by extractArguments and read by
         * setupCategorySpinner to choose the preselected entry.
         */
        private var categoryId = -1L

        fun start(context: Context) {
            // -1L and null open the screen with no preselected category and no subcategory.
            start(context, -1L, null)
        }

        fun start(context: Context, categoryId: Long, subCategoryData: FAQIssueSubCategory?) {
            val intent = Intent(context, RaiseIssueActivity::class.java)
            intent.putExtra(KEY_CATEGORY_ID, categoryId)
            // The cast makes putExtra use the Serializable overload, even when subCategoryData is
            // null.
            intent.putExtra(KEY_SUB_CATEGORY_DATA, subCategoryData as Serializable?)
            context.startActivity(intent)
        }
    }
}
