package com.obvivio.basic

import com.obvivio.base.BaseActivity

/** Base of the screens whose Hilt bases extend it (nutrition search); it adds nothing to BaseActivity. */
abstract class BaseContainerActivity : BaseActivity()
