/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding, using the static key and IV
 * strings encoded as UTF-8. Any failure prints the stack trace and yields null.
 */
package unnamed;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {
    static String key = "YOUR_16_BYTE_KEY";
    static String initVector = "RandomInitVector";

    public static String decrypt(String encrypted) {
        try {
            IvParameterSpec iv = new IvParameterSpec(initVector.getBytes("UTF-8"));
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
            byte[] decoded = Base64.decode(encrypted, Base64.DEFAULT);
            // The plaintext bytes are turned into a string with the platform default charset, not
            // explicitly UTF-8.
            return new String(cipher.doFinal(decoded));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
