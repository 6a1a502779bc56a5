/*
 * Pairs a category id, -1 until set, with subcategories.
 */
package app.support2

import com.obvivio.basic.help_and_support.models.FAQIssueSubCategory

class FaqSelection {
    var categoryId: Long = -1
    var subCategories: List<FAQIssueSubCategory> = ArrayList()
}
