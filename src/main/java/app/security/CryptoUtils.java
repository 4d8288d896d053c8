/*
 * Static helpers that derive an AES key from a password, decrypt with it, load an RSA public key
 * from an app asset, encrypt with that key and check SHA1withRSA signatures. Errors are logged and
 * returned as null or false. The exception is I/O errors from opening or closing the asset in
 * loadPublicKey, which encryptRsa catches itself.
 */
package app.security;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import logging.Logger;

public abstract class CryptoUtils {

  /**
   * The bare "AES" transformation leaves mode and padding to the provider's default. The whole
   * array is decrypted in one doFinal, and a wrong key or corrupt padding yields null.
   */
  public static byte[] decryptAes(byte[] data, SecretKeySpec key) {
    try {
      Cipher cipher = Cipher.getInstance("AES");
      cipher.init(Cipher.DECRYPT_MODE, key);
      return cipher.doFinal(data);
    } catch (IllegalBlockSizeException | BadPaddingException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
      Logger.error(e, "cannot decrypt data");
    }
    return null;
  }

  /**
   * IOException escapes when the asset cannot be opened or the streams fail to close. A malformed
   * file, bad Base64 or a non-RSA key is caught below and gives null.
   */
  public static PublicKey loadPublicKey(Context context, String assetFileName) throws IOException {
    InputStream is = context.getAssets().open(assetFileName);
    BufferedReader br = new BufferedReader(new InputStreamReader(is));
    try {
      List<String> lines = new ArrayList<>();

      String line;
      while ((line = br.readLine()) != null) {
        lines.add(line);
      }

      // The armour lines are stripped only when there are at least two lines and both the first
      // and the last start with five dashes. For example, a BEGIN line, two body lines and an END
      // line leave the two body lines, which are then joined without separators.
      if (lines.size() > 1 && lines.get(0).startsWith("-----") && lines.get(lines.size() - 1).startsWith("-----")) {
        lines.remove(0);
        lines.remove(lines.size() - 1);
      }

      StringBuilder builder = new StringBuilder();

      for (String resultString : lines) {
        builder.append(resultString);
      }

      byte[] pubKey = Base64.decode(builder.toString(), Base64.DEFAULT);
      X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(pubKey);
      KeyFactory fact = KeyFactory.getInstance("RSA");
      return fact.generatePublic(pubKeySpec);
    } catch (Exception exc) {
      Logger.error(exc, "cannot load public key");
    } finally {
      br.close();
      is.close();
    }
    return null;
  }

  /**
   * Hashes the UTF-8 password with digestAlgorithm and keeps 16 bytes as a 128-bit key;
   * cipherAlgorithm only names the key's algorithm. Returns null for an unknown digest.
   */
  public static SecretKeySpec createAesKey(String password, String digestAlgorithm, String cipherAlgorithm) {
    byte[] key = password.getBytes(StandardCharsets.UTF_8);

    try {
      MessageDigest sha = MessageDigest.getInstance(digestAlgorithm);
      key = sha.digest(key);
      // copyOf truncates or zero-pads to 16 bytes: a 32-byte SHA-256 digest keeps its first 16
      // bytes, and a 16-byte MD5 digest is unchanged.
      key = Arrays.copyOf(key, 16);
      return new SecretKeySpec(key, cipherAlgorithm);
    } catch (NoSuchAlgorithmException e) {
      Logger.error(e, "no such algorithm: %s", digestAlgorithm);
      return null;
    }
  }

  /**
   * Each stage (loading the key, getting the cipher, init and doFinal) logs and returns null on
   * failure, so null means no ciphertext. Data too long for one RSA block fails at doFinal.
   */
  public static byte[] encryptRsa(Context context, byte[] data, String publicKeyAssetName) {
    PublicKey key;
    try {
      key = CryptoUtils.loadPublicKey(context, publicKeyAssetName);
    } catch (IOException e) {
      Logger.error(e, "cannot load public key");
      return null;
    }
    if (key == null) {
      return null;
    }

    Cipher cipher;
    try {
      cipher = Cipher.getInstance("RSA");
    } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
      Logger.error(e, "cannot get cipher object");
      return null;
    }

    try {
      cipher.init(Cipher.ENCRYPT_MODE, key);
    } catch (InvalidKeyException e) {
      Logger.error(e, "invalid public key");
      return null;
    }

    byte[] result;

    try {
      result = cipher.doFinal(data);
    } catch (IllegalBlockSizeException | BadPaddingException e) {
      Logger.error(e, "cannot encrypt data");
      return null;
    }

    return result;
  }

  /**
   * Returns true only when the Base64-decoded signature verifies over the UTF-8 bytes of content.
   * Returns false on a mismatch or on an algorithm, key or signature exception.
   */
  public static boolean verifySignature(PublicKey publicKey, String content, String signature) {
    try {
      // Get an instance of the Signature object and initialize it
      Signature sig = Signature.getInstance("SHA1withRSA");
      sig.initVerify(publicKey);

      sig.update(content.getBytes(StandardCharsets.UTF_8));

      // Verify the signature
      if (!sig.verify(Base64.decode(signature, Base64.DEFAULT))) {
        Logger.error("Signature verification failed.");
        return false;
      } else {
        return true;
      }

    } catch (NoSuchAlgorithmException e) {
      Logger.error(e, "NoSuchAlgorithmException.");
    } catch (InvalidKeyException e) {
      Logger.error(e, "Invalid key specification.");
    } catch (SignatureException e) {
      Logger.error(e, "Signature exception.");
    }
    return false;
  }

}
