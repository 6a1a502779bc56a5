/*
 * Creates and uses an RSA key pair kept in the Android keystore under a caller-chosen alias.
 * createKeyIfAbsent picks the generator path by API level; encrypt seals text with the public key
 * from the stored certificate and decrypt opens it with the private key, both through the cipher
 * from getCipher. encrypt and decrypt carry data as Base64 without line breaks, so one's output is
 * the other's input. Each method loads the keystore itself, and no state is kept between calls.
 */
package com.obvivio.base.security;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CrashReporter;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

/**
 * Stateless static helpers; callers create the key with createKeyIfAbsent before calling encrypt
 * or decrypt with the same alias.
 */
public class KeyStoreHelper {

    private static final String TAG = "KeyStoreHelper";

    /**
     * Create a Key if not already created in {@link KeyStore}
     */
    public static void createKeyIfAbsent(Context context, String alias) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // containsKey throws an unchecked exception if the keystore cannot be read, so this can
        // fail even when none of the declared exceptions occur.
        if (!containsKey(alias)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and later the key is 2048-bit and usable without user authentication.
                createRsaKeyM(alias, false, 2048);
            } else
                createRsaKeyPreM(context, alias);
        }
    }

    /**
     * Create public key for RSA using {@link KeyPairGenerator} for pre M devices
     */
    public static void createRsaKeyPreM(Context context, String alias) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        final Calendar startDate = new GregorianCalendar();
        final Calendar endDate = new GregorianCalendar();
        // The self-signed certificate is valid from now for 30 years.
        endDate.add(Calendar.YEAR, 30);

        final KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(alias)
                .setSubject(new X500Principal("CN=" + alias))
                .setSerialNumber(BigInteger.valueOf(Math.abs(alias.hashCode())))
                .setStartDate(startDate.getTime())
                .setEndDate(endDate.getTime())
                .build();
        final KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        kpGenerator.initialize(spec);

        // generateKeyPair is what creates and stores the key under the alias; it runs inside the
        // log argument, so removing this line would leave no key.
        AppLogger.logDebug(TAG, "Public Key for alias " + alias + ": " + kpGenerator.generateKeyPair().getPublic().toString());
    }

    /**
     * Create public key for RSA using {@link KeyPairGenerator} for M+ devices
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void createRsaKeyM(String alias, boolean isUserAuthenticationRequired, int keySize) {
        try {
            final KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            // Encrypt and decrypt purposes and PKCS1 padding are what the transformation from
            // getCipher needs from this key; F4 is the public exponent 65537.
            kpGenerator.initialize(
                    new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT)
                            .setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(keySize, RSAKeyGenParameterSpec.F4))
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                            .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512)
                            .setUserAuthenticationRequired(isUserAuthenticationRequired)
                            .build());

            // As in the older path, generating the pair inside this log call is what stores the
            // key.
            AppLogger.logDebug(TAG, "Public Key for alias " + alias + ": " + kpGenerator.generateKeyPair().getPublic().toString());
        } catch (NoSuchProviderException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @return decrypted text after decoding using {@link Base64}
     *
     * @see #encrypt(String, String)
     */
    public static String decrypt(String alias, String encryptedBase64EncodedData) {
        try {
            // A missing alias yields null here; the resulting NullPointerException is wrapped,
            // like every other failure, into a RuntimeException.
            final KeyStore.PrivateKeyEntry keyEntry = getPrivateKeyEntry(alias);

            final PrivateKey key = keyEntry.getPrivateKey();
            final Cipher cipher = getCipher();
            cipher.init(Cipher.DECRYPT_MODE, key);

            // NO_WRAP matches encrypt, which emits Base64 without line breaks.
            byte[] encryptedData = Base64.decode(encryptedBase64EncodedData, Base64.NO_WRAP);
            final byte[] decodedData = cipher.doFinal(encryptedData);

            // Bytes become text with the platform default charset, the same one encrypt used to
            // get them.
            return new String(decodedData);
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @return encrypted text after applying {@link Base64} encoding
     *
     * @see #decrypt(String, String)
     */
    public static String encrypt(String alias, String dataToEncrypt) {
        try {
            final KeyStore.PrivateKeyEntry keyEntry = getPrivateKeyEntry(alias);
            // Only the public key is needed to encrypt; it comes from the certificate stored with
            // the entry.
            final PublicKey key = keyEntry.getCertificate().getPublicKey();

            final Cipher cipher = getCipher();
            cipher.init(Cipher.ENCRYPT_MODE, key);

            // PKCS1 padding costs 11 bytes, so a 2048-bit key takes at most 245 input bytes;
            // longer text makes doFinal throw, surfacing as a RuntimeException.
            final byte[] encryptedData = cipher.doFinal(dataToEncrypt.getBytes());

            return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @return get a {@link Cipher} to use in RSA encryption/decryption
     */
    public static Cipher getCipher() throws NoSuchPaddingException, NoSuchAlgorithmException {
        final String transformation = String.format(
                "%s/%s/%s",
                KeyProperties.KEY_ALGORITHM_RSA,
                "NONE",
                KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1
        );
        return Cipher.getInstance(transformation);
    }

    /**
     * @return the {@link KeyStore.PrivateKeyEntry} stored under the alias, or null if there is none
     */
    @Nullable
    public static KeyStore.PrivateKeyEntry getPrivateKeyEntry(String alias) {
        try {
            KeyStore mKeyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android keystore must be loaded, with a null parameter, before any entry can be
            // read.
            mKeyStore.load(null);

            KeyStore.Entry pkEntry = mKeyStore.getEntry(alias, null);
            if (pkEntry == null) {
                AppLogger.logWarning(TAG, "No key found under alias: " + alias);
                AppLogger.logWarning(TAG, "Exiting signData()...");
                return null;
            }

            // Aliases holding other entry kinds, such as secret keys, also yield null.
            if (!(pkEntry instanceof KeyStore.PrivateKeyEntry)) {
                AppLogger.logWarning(TAG, "Not an instance of a PrivateKeyEntry");
                AppLogger.logWarning(TAG, "Exiting signData()...");
                return null;
            }

            return (KeyStore.PrivateKeyEntry) pkEntry;
        } catch (Exception e) {
            // Any keystore failure is logged and reported, and the method falls through to return
            // null rather than throw.
            AppLogger.logError(TAG, e.getMessage(), e);
            CrashReporter.logException(e);
        }
        return null;
    }

    /**
     * Unlike getPrivateKeyEntry, failures here are rethrown unchecked instead of treated as
     * absent, so a broken keystore never looks like a missing key.
     */
    public static boolean containsKey(String alias) {
        try {
            final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            return keyStore.containsAlias(alias);
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }
}
