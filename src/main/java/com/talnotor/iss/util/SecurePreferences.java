/*
 * Stores strings in a private preferences file under SHA-256 hex names, with the values
 * AES-encrypted and Base64-encoded. The key is derived in the constructor from the package name
 * and the device's ANDROID_ID, so the same app on the same device derives the same key each time.
 * getInstance hands out one shared instance per application context, put writes or removes an
 * entry, and decrypt reverses encrypt for a stored value.
 */
package com.talnotor.iss.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Preferences whose keys are stored hashed and whose values are stored AES-encrypted with a key
 * bound to this app and device. PreferencesHelper's secure getters and setters go through it.
 */
public final class SecurePreferences {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * The shared instance, replaced when a different application context asks for one.
     */
    private static SecurePreferences instance;
    private final Context application;

    public final SharedPreferences preferences;
    public final Cipher encrypter;
    private final Cipher decrypter;

    private SecurePreferences(Context context) throws Exception {
        application = context;
        preferences = context.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE);
        String seed = context.getPackageName() + ":"
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // AES-128 key: the first 16 of the 32 bytes of the seed's SHA-256.
        byte[] key = new byte[16];
        System.arraycopy(MessageDigest.getInstance("SHA-256").digest(seed.getBytes(UTF8)), 0, key, 0, 16);
        SecretKeySpec spec = new SecretKeySpec(key, "AES");
        // Two ciphers for the same key keep the encrypt and decrypt state apart; each is used only
        // inside a lock on itself, since doFinal changes a Cipher's state.
        encrypter = Cipher.getInstance("AES/ECB/PKCS5Padding");
        encrypter.init(Cipher.ENCRYPT_MODE, spec);
        decrypter = Cipher.getInstance("AES/ECB/PKCS5Padding");
        decrypter.init(Cipher.DECRYPT_MODE, spec);
    }

    public static synchronized SecurePreferences getInstance(Context context) throws Exception {
        // One instance per application (a test host runs several applications in one process).
        if (instance == null || instance.application != context.getApplicationContext()) {
            // The application context is kept rather than the caller's, so the static instance
            // holds no activity.
            instance = new SecurePreferences(context.getApplicationContext());
        }
        return instance;
    }

    /** The stored name of a key: its SHA-256, hex. */
    public String toKey(String key) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF8))) {
                // Each byte becomes two lowercase hex digits, so every stored name is 64
                // characters long.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions from MessageDigest become unchecked, so callers need no try
            // block.
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String value, Cipher cipher) {
        try {
            synchronized (cipher) {
                // NO_WRAP keeps the Base64 on one line and matches the flag decrypt decodes with.
                return Base64.encodeToString(cipher.doFinal(value.getBytes(UTF8)), Base64.NO_WRAP);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String decrypt(String stored) {
        try {
            synchronized (decrypter) {
                // Input that isn't valid Base64 or fails the padding check under this key ends as
                // an IllegalStateException.
                return new String(decrypter.doFinal(Base64.decode(stored, Base64.NO_WRAP)), UTF8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void put(String key, String value) {
        // A null value deletes the entry, so a later read finds no key at all.
        if (value == null) {
            preferences.edit().remove(toKey(key)).apply();
        } else {
            // apply writes to disk in the background; the in-memory preferences hold the new value
            // at once.
            preferences.edit().putString(toKey(key), encrypt(value, encrypter)).apply();
        }
    }
}
