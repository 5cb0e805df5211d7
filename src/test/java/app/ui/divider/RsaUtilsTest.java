/*
 * Checks RsaUtils with a fresh 1024-bit key pair passed as Base64 strings: a round trip through
 * the public and private keys gives back the plaintext, and each encryption call gives a different
 * ciphertext.
 */
package app.ui.divider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.bouncycastle.util.encoders.Base64;
import org.junit.Test;

import java.security.KeyPair;

/** Registration and password reset send the password encrypted with the server's RSA public key. */
public class RsaUtilsTest {

    @Test
    public void whatThePublicKeyEncryptsThePrivateKeyReads() throws Exception {
        KeyPair pair = RsaUtils.generateKeyPair2(1024);
        String publicKey = Base64.toBase64String(pair.getPublic().getEncoded());
        String privateKey = Base64.toBase64String(pair.getPrivate().getEncoded());

        String secret = RsaUtils.encryptByPublicKey(publicKey, "Pass1234");

        assertNotEquals("Pass1234", secret);
        assertEquals("Pass1234", RsaUtils.decryptByPrivateKey(privateKey, secret));
    }

    @Test
    public void encryptionIsRandomisedPerCall() throws Exception {
        KeyPair pair = RsaUtils.generateKeyPair2(1024);
        String publicKey = Base64.toBase64String(pair.getPublic().getEncoded());
        // Same key, same input, two calls: the ciphertexts must differ.
        assertNotEquals(RsaUtils.encryptByPublicKey(publicKey, "a"), RsaUtils.encryptByPublicKey(publicKey, "a"));
    }
}
