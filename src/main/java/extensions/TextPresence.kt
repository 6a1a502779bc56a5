package extensions

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** True when the text is there and has at least one character; callers may then use it as non-null. */
@OptIn(ExperimentalContracts::class)
fun CharSequence?.isNotNullOrEmpty(): Boolean {
    contract { returns(true) implies (this@isNotNullOrEmpty != null) }
    return !this.isNullOrEmpty()
}
