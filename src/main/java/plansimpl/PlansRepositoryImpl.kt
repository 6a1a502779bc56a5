package plansimpl

import com.obvivio.basic.plans.persistance.CategoryPlansPreference

/** Plans data over the stored category plans. */
class PlansRepositoryImpl(private val categoryPlansPreference: CategoryPlansPreference)
