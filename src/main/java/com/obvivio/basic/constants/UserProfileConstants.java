/*
 * Adds nothing to BaseUserProfileConstants and, being final, cannot be subclassed.
 */
package com.obvivio.basic.constants;

import com.obvivio.base.constants.BaseUserProfileConstants;

public final class UserProfileConstants extends BaseUserProfileConstants {
}
