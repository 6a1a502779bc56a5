/*
 * Empty FileProvider subclass that adds no behaviour beyond the androidx base class.
 */
package com.obvivio.basic.freshchat

import androidx.core.content.FileProvider

class FreshchatFileProvider : FileProvider()
