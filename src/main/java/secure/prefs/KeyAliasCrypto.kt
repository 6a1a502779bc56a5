package secure.prefs

import android.content.Context

/**
 * Encrypts and decrypts short secrets with an Android Keystore AES key kept under an alias; the
 * key is made the first time an alias is used.
 */
object KeyAliasCrypto {

    fun createKeyIfNeeded(context: Context, alias: String) {
        // The cipher loads the alias's key, or generates and stores it when it is missing.
        KeystoreAesCipher(alias)
    }

    fun encrypt(alias: String, plainText: String): String? {
        return KeystoreAesCipher(alias).encrypt(plainText)
    }

    fun decrypt(alias: String, cipherText: String): String? {
        return KeystoreAesCipher(alias).decrypt(cipherText)
    }
}
