package com.obvivio.basic.plans.plan_showcase

import androidx.fragment.app.Fragment
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback

/**
 * PlansActivity keeps an existing instance of this in its content frame.
 */
class B2CFreeUserExpertFragment : Fragment() {
    class B2CFreeUserExpertBase : CompletableCallback()
}
