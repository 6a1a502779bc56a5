package app.extensions

/** This object's identity hash (System.identityHashCode), as the expandable layout logs it to tell instances apart. */
fun Any.identityHash(): Int = System.identityHashCode(this)
