/*
 * Encrypts text with an RSA public key and decrypts it with an RSA private key, both using
 * RSA/ECB/PKCS1Padding. Keys and ciphertext travel as Base64 strings: the public key in X.509
 * encoding and the private key in PKCS#8. Text is turned into bytes with the platform default
 * charset in both directions. generateKeyPair2 creates new RSA key pairs of a chosen size.
 */
package app.ui.divider;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.util.encoders.Base64;

public class RsaUtils {

    /**
     * RSA最大加密明文大小
     */
    public static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * RSA 位数
     */
    public static final int KEY_SIZE = 1024;

    // 分隔符
    public static final byte[] PART_SEPARATOR = "#PART#".getBytes();

    public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private static final String ALGORITHM = "RSA";
    public static final String SIGN_ALGORITHM = "SHA256withRSA";

    /**
     * 私钥解密
     */
    public static String decryptByPrivateKey(String privateKey, String encrypt) throws Exception {
        Base64 base64 = new Base64();
        byte[] privateKeyByte = base64.decode(privateKey);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privateKeyByte);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PrivateKey keyPrivate = keyFactory.generatePrivate(pkcs8KeySpec);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keyPrivate);
        byte[] bytes = cipher.doFinal(Base64.decode(encrypt));
        String str = new String(bytes);
        return str;
    }

    /**
     * 公钥加密
     */
    public static String encryptByPublicKey(String publicKey, String str) throws Exception {
        Base64 base64 = new Base64();
        byte[] publicKeyByte = base64.decode(publicKey);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyByte);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PublicKey keyPublic = keyFactory.generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keyPublic);
        byte[] bytes = cipher.doFinal(str.getBytes());
        String ret = new String(base64.encode(bytes));
        return ret;
    }

    private static void generateEncodedKeys(String algorithm, String publicKey, String privateKey) throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(algorithm);
        KeyPair kp = kpg.generateKeyPair();
        PublicKey getPublic = kp.getPublic();
        PrivateKey getPrivate = kp.getPrivate();
        byte[] encodedPublic = getPublic.getEncoded();
        byte[] encodedPrivate = getPrivate.getEncoded();
        Base64 base64 = new Base64();
        String encodedPublicKey = new String(base64.encode(encodedPublic));
        String encodedPrivateKey = new String(base64.encode(encodedPrivate));
    }

    /**
     * Returns null when the RSA algorithm is unavailable; the exception is only printed. Passing
     * KEY_SIZE gives 1024-bit keys.
     */
    public static KeyPair generateKeyPair2(int keySize) {
        KeyPair keyPair = null;
        KeyPairGenerator kpg = null;
        try {
            kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(keySize);
            keyPair = kpg.genKeyPair();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return keyPair;
    }
}
