package secure.prefs

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64

import androidx.annotation.RequiresApi

import com.obvivio.base.utils.CrashReporter

import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.spec.AlgorithmParameterSpec

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * Needs API 23 for KeyGenParameterSpec and AndroidKeyStore AES keys.
 */
@RequiresApi(Build.VERSION_CODES.M) public class KeystoreAesCipher(private var keyName: String) /**
 Initializes a Keystore-backed secure cipher. Supports decryption and encryption of strings.
 The key is loaded, or generated if missing, at construction time.
 [keyName] The name of the keystore key to use
 */ {


    private var keyStore: KeyStore? = null

    private var secretKey: SecretKey? = null

    init {
        initKeyStore()
        ensureKey()
    }

    /**
     Loads the secret key from the Android keystore, if it exists there.
     */
    private fun loadSecretKey() {
        // KeyStore needs to have already been initialised first.
        try {
            // The entry is read with no protection parameter. Any entry that is not a secret key
            // leaves secretKey null, so ensureKey generates a new key.
            val entry = keyStore?.getEntry(keyName, null)
            if (entry is KeyStore.SecretKeyEntry) {
                secretKey = entry.secretKey
            }
        } catch (e: Exception) {
            // On failure secretKey stays null, so ensureKey then tries to generate a key.
            CrashReporter.logException(Exception("Unable to generate key", e))
        }
    }

    /**
     Generates the secret key and stores it in the Android keystore
     */
    @Throws(InvalidAlgorithmParameterException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class)
    private fun generateSecretKey() : SecretKey {
        val keyGenerator = KeyGenerator.getInstance (
            KeyProperties.KEY_ALGORITHM_AES ,
            ANDROID_KEYSTORE
        )

        val parameterSpec = KeyGenParameterSpec.Builder(
            keyName,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).run {
            // CBC with PKCS7 must match the "AES/CBC/PKCS7Padding" transformation used in encrypt
            // and decrypt. The key is limited to this mode and padding.
            setBlockModes (KeyProperties.BLOCK_MODE_CBC)
            setEncryptionPaddings (KeyProperties.ENCRYPTION_PADDING_PKCS7)
            build()
        }

        keyGenerator.init (parameterSpec)
        return keyGenerator.generateKey()
    }

    /**
     Initialises the Android keystore
     */
    private fun initKeyStore() {
        try {
            // If this fails, keyStore stays null and loadSecretKey finds no entry. Key generation
            // goes through KeyGenerator and does not use this field.
            keyStore = KeyStore.getInstance(ANDROID_KEYSTORE).apply {
                // Keystore must be loaded before it can be accessed
                load(null)
            }
        } catch (e: Exception) {
            CrashReporter.logException(Exception("Unable to initKeystore", e))
        }
    }

    /**
     Generates the secret key if it did not already exist
     */
    private fun ensureKey() {
        // load the key, or create it if missing
        loadSecretKey()
        if (secretKey == null) {
            try {
                secretKey = generateSecretKey()
            } catch (e: Exception) {
                CrashReporter.logException(Exception("Unable to generate key", e))
                // With no key, encrypt and decrypt throw when Cipher.init receives a null key.
                secretKey = null
            }
        }
    }

    /**
     Decrypts a string that was produced by calling encrypt().
     [toDecrypt] The string that was produced by the encrypt function which needs decrypting
     @throws [AssertionError] Thrown if the string is not of the form 'BASE64_DATA,BASE64_IV'
     */
    @Throws(Exception::class)
    public fun decrypt(toDecrypt: String): String {
        // Base64 output never contains a comma, so valid input splits into exactly two parts. An
        // empty string gives one part and fails.
        val parts = toDecrypt.split(",").toTypedArray()
        if (parts.size != 2) {
            throw AssertionError("String to decrypt must be of the form: 'BASE64_DATA,BASE64_IV'")
        }

        // NO_WRAP must match the flag used in encrypt.
        val encryptedData: ByteArray = Base64.decode(parts[0], Base64.NO_WRAP)
        val iv: ByteArray = Base64.decode(parts[1], Base64.NO_WRAP)

        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        val spec: AlgorithmParameterSpec = IvParameterSpec(iv)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)
        val decryptedData: ByteArray = cipher.doFinal(encryptedData)
        return String(decryptedData, StandardCharsets.UTF_8)
    }

    /**
     Encrypts the passed in string
     [toEncrypt] The string to encrypt
     @return An encrypted string containing the decryption IV and the encrypted string, as a comma separated string
     */
    @Throws(Exception::class)
    public fun encrypt(toEncrypt: String): String {
        val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        // No IV is supplied here, so the cipher generates a random 16-byte IV. That IV is stored
        // next to the data because decrypt needs the same one.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        val iv: String = Base64.encodeToString(cipher.iv, Base64.NO_WRAP)
        val bytes: ByteArray = toEncrypt.toByteArray(StandardCharsets.UTF_8)
        // For example, an 8-character ASCII password is padded to one 16-byte block, which encodes
        // to 24 characters. The IV also takes 24, so the result is 49 characters with the comma.
        val encryptedData: String = Base64.encodeToString(cipher.doFinal(bytes), Base64.NO_WRAP)
        // Data comes first and IV second, matching the parts[0] and parts[1] order that decrypt
        // reads.
        return encryptedData + "," + iv
    }

    public companion object {
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
    }
}
