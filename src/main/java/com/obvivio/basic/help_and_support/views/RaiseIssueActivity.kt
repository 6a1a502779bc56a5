package com.obvivio.basic.help_and_support.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.support2.SupportTicketRequest
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.help_and_support.rest.SupportIssueApi
import com.obvivio.basic.help_and_support.utils.UserIssuesUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Raises a support ticket in the FAQ category (and sub-category, -1 for none) it was opened from:
 * the user writes a subject and a description, the ticket is posted to the support API and the
 * user's issues are synced again so that the new ticket shows in the issue list.
 */
class RaiseIssueActivity : AppCompatActivity() {

    private var categoryId = -1
    private var subCategoryId = -1
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_raise_issue)
        setTitle(R.string.raise_issue_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        categoryId = intent.getIntExtra(KEY_CATEGORY_ID, -1)
        subCategoryId = intent.getIntExtra(KEY_SUB_CATEGORY_ID, -1)
        findViewById<Button>(R.id.btn_submit_issue).setOnClickListener { submitIssue() }
    }

    private fun submitIssue() {
        val subject = findViewById<EditText>(R.id.et_issue_subject).text.toString().trim()
        val description = findViewById<EditText>(R.id.et_issue_description).text.toString().trim()
        if (subject.isEmpty()) {
            ToastUtils.showMessage(getString(R.string.raise_issue_enter_subject))
            return
        }
        if (description.isEmpty()) {
            ToastUtils.showMessage(getString(R.string.raise_issue_enter_description))
            return
        }
        val request = SupportTicketRequest()
        request.categoryId = categoryId.toLong()
        request.subcategoryId = if (subCategoryId == -1) null else subCategoryId.toString()
        request.subject = subject
        request.description = description
        request.userId = BaseApplication.getInstance().getProfile().userId.toString()

        findViewById<Button>(R.id.btn_submit_issue).isEnabled = false
        disposable = SupportIssueApi.raiseIssue(arrayOf<File>(), UserIssuesUtils.buildIssueParts(request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    ToastUtils.showMessage(getString(R.string.raise_issue_submitted))
                    UserIssuesUtils.fetchIssues(true)
                    finish()
                } else {
                    onSubmitFailed()
                }
            }, { e ->
                CrashReporter.logException(e)
                onSubmitFailed()
            })
    }

    private fun onSubmitFailed() {
        findViewById<Button>(R.id.btn_submit_issue).isEnabled = true
        ObvivioUtils.showErrorToast()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    companion object {
        private const val KEY_CATEGORY_ID = "category_id"
        private const val KEY_SUB_CATEGORY_ID = "sub_category_id"

        @JvmStatic
        fun launch(context: Context, categoryId: Int, subCategoryId: Int) {
            context.startActivity(
                Intent(context, RaiseIssueActivity::class.java)
                    .putExtra(KEY_CATEGORY_ID, categoryId)
                    .putExtra(KEY_SUB_CATEGORY_ID, subCategoryId)
            )
        }
    }
}
