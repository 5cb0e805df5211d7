/*
 * Provides RSA helpers that work on Base64 text: key pair generation, plus single-block encryption
 * and decryption with RSA/ECB/PKCS1Padding. encryptRSA takes a Base64 X.509 public key and returns
 * Base64 ciphertext. decryptRSA takes a Base64 PKCS#8 private key and that ciphertext and returns
 * the plaintext, so the two round-trip when given the two halves of one key pair. Text is turned
 * into bytes and back with the platform default charset at both ends.
 */
package com.velbera.truckmarket.ui.utils;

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

/**
 * RSA 非对称加解密的相关方法.
 */
public class RSAUtil {

    // 默认密钥大小
    public static final int DEFAULT_KEY_SIZE = 1024;

    // 默认的分段大小
    public static final int DEFAULT_BUFFERSIZE = (DEFAULT_KEY_SIZE / 8) - 11;

    // 算法
    private static final String RSA = "RSA";

    /**
     * This transformation is shared by encryptRSA and decryptRSA; with PKCS#1 v1.5 padding a block
     * carries at most the key size in bytes minus 11, which is what DEFAULT_BUFFERSIZE works out
     * to: 1024/8 - 11 = 117.
     */
    public static final String ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding";

    // 签名算法
    public static final String SIGN_SHA256RSA_ALGORITHMS = "SHA256withRSA";

    // 默认分段标识
    public static final byte[] DEFAULT_SPLIT = "#PART#".getBytes();

    /**
     * 生成 RSA 加密秘钥对.
     *
     * @param keySize 秘钥大小
     * @return 随机秘钥对
     */
    public static KeyPair generateRSAKeyPair(int keySize) {
        KeyPairGenerator kpg;
        try {
            // Returns null rather than throwing when the RSA algorithm is unavailable; keySize
            // goes straight to initialize, which throws for sizes the provider does not support.
            kpg = KeyPairGenerator.getInstance(RSA);
            kpg.initialize(keySize);
            return kpg.genKeyPair();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成公钥和私钥
     *
     * @param algorithm 算法
     */
    private static void generateKeyToFile(String algorithm, String publicKeySavePath, String privateKeySavePath) throws Exception {
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(algorithm);
        KeyPair keypair = keyPairGen.generateKeyPair();
        PublicKey publicKey = keypair.getPublic();
        PrivateKey privateKey = keypair.getPrivate();
        byte[] publicKeyBytes = publicKey.getEncoded();
        byte[] privateKeyBytes = privateKey.getEncoded();
        Base64 base64 = new Base64();
        new String(base64.encode(publicKeyBytes));
        new String(base64.encode(privateKeyBytes));
    }


    /**
     * 使用RSA算法对数据解密
     *
     * @param privateKey 进行解密的私钥
     * @param cryptData  密文数据
     * @return 解密后的明文
     */
    public static String decryptRSA(String privateKey, String cryptData) throws Exception {

        Base64 base64 = new Base64();

        // 得到私钥对象
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(base64.decode(privateKey));
        KeyFactory keyFacory = KeyFactory.getInstance(RSA);
        // privateKey must be Base64 of a PKCS#8 DER key; a malformed key makes generatePrivate
        // throw to the caller.
        PrivateKey privateKeyKey = keyFacory.generatePrivate(pkcs8KeySpec);

        // 解密数据
        Cipher cp = Cipher.getInstance(ECB_PKCS1_PADDING);
        cp.init(Cipher.DECRYPT_MODE, privateKeyKey);
        // cryptData must be Base64 of exactly one RSA block; doFinal throws if the padding does
        // not check out, for example when the wrong key is used.
        byte[] arr = cp.doFinal(base64.decode(cryptData));
        // Decoded with the platform default charset, matching the getBytes call in encryptRSA.
        return new String(arr);
    }

    /**
     * 使用RSA算法对数据加密
     *
     * @param publicKey 进行加密的公钥
     * @param sourcesData   源数据
     */
    public static String encryptRSA(String publicKey, String sourcesData) throws Exception {
        Base64 base64 = new Base64();
        // publicKey must be Base64 of an X.509 SubjectPublicKeyInfo encoding.
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(base64.decode(publicKey));
        KeyFactory keyFacory = KeyFactory.getInstance(RSA);
        PublicKey publicKeyKey = keyFacory.generatePublic(x509KeySpec);

        // 加密数据
        Cipher cp = Cipher.getInstance(ECB_PKCS1_PADDING);
        cp.init(Cipher.ENCRYPT_MODE, publicKeyKey);
        // The whole input is encrypted as one block: with a 1024-bit key at most 117 bytes fit,
        // and longer input makes doFinal throw.
        byte[] arr = cp.doFinal(sourcesData.getBytes());
        // The ciphertext is Base64 of one key-sized block, 128 bytes for 1024 bits; PKCS#1 padding
        // is random, so the same input encrypts differently each time.
        return new String(base64.encode(arr));
    }


}
