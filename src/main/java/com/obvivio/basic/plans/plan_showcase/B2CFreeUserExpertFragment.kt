package com.obvivio.basic.plans.plan_showcase

import androidx.fragment.app.Fragment
import com.obvivio.base.rx.CompletableCallback

/**
 * PlansActivity keeps an existing instance of this in its content frame.
 */
class B2CFreeUserExpertFragment : Fragment() {
    class B2CFreeUserExpertBase : CompletableCallback()
}
