package com.obvivio.basic.helpers

import resources.ResourceHelper

/** The app's resource helper. */
class ResourceHelperImpl : ResourceHelper
