/*
 * Gives the content provider for help-and-support data two content URIs under one authority. Their
 * last path segments match the user_issues and issue_conversation tables that UserIssueDBHelper
 * creates. onCreate fetches the shared helper, and getDatabaseHelper hands that same instance to
 * the base class.
 */
package com.obvivio.basic.help_and_support.db

import android.net.Uri

import app.provider2.BaseContentProvider

class FAQIssueDatabaseProvider : BaseContentProvider() {

    companion object {
        val userIssuesUri: Uri = Uri.parse("content://com.obvivio.basic.providers.authority" +
                ".FAQIssueDatabaseProvider/user_issues")

        val issueConversationUri: Uri = Uri.parse("content://com.obvivio.basic.providers.authority" +
                ".FAQIssueDatabaseProvider/issue_conversation")
    }

    private lateinit var userIssueDBHelper: UserIssueDBHelper

    override fun onCreate(): Boolean {
        userIssueDBHelper = UserIssueDBHelper.obtain(context)
        return true
    }

    override fun getDatabaseHelper(): UserIssueDBHelper {
        return userIssueDBHelper
    }
}
