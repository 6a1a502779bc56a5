/*
 * Holds one package-visible static String constant for other code in this package.
 */
package com.obvivio.basic.whats_new;

class WhatsNewKeys {

    static final String defaultKey = null;
}
