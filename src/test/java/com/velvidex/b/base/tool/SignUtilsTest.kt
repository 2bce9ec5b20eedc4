package com.velvidex.b.base.tool

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.KeyPairGenerator
import javax.crypto.Cipher
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignUtilsTest {

    @Test
    fun encryptionSplitsTheInputIntoBlocksTheKeySizeAllows() {
        // The embedded keys are 512-bit: one PKCS#1 block holds 53 bytes, so 100 bytes take two.
        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(512) }.generateKeyPair()
        val publicKey = Base64.encodeToString(pair.public.encoded, Base64.NO_WRAP)
        val data = ByteArray(100) { it.toByte() }

        val encrypted = SignUtils.encryptByPublicKey(data, publicKey)

        assertEquals(128, encrypted.size)
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, pair.private) }
        val plain = ByteArrayOutputStream()
        for (offset in encrypted.indices step 64) plain.write(cipher.doFinal(encrypted, offset, 64))
        assertArrayEquals(data, plain.toByteArray())
    }

    @Test
    fun commonSignIsOneEncryptedBlockInUrlSafeBase64() {
        val sign = SignUtils.getCommonSign("100")
        assertEquals(64, Base64.decode(sign, Base64.URL_SAFE).size)
    }
}
