/*
 * Holds subcategories and a selected id that starts at -1.
 */
package com.obvivio.basic.help_and_support.models

class FAQIssueSearchData {
    var selectedSubCategoryId : Long = -1
    var subCategories: List<FAQIssueSubCategory> = ArrayList()
}
