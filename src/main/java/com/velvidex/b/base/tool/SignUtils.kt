/*
 * Builds an RSA-encrypted, Base64-encoded signature from the current user id, time and app id.
 * getCommonSign assembles the plain text and passes it, with the embedded X.509 public key, to
 * encryptByPublicKey. That method splits the bytes into chunks that each fit one PKCS#1 v1.5
 * block, then concatenates the ciphertexts.
 */
package com.velvidex.b.base.tool

import android.util.Base64
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.PublicKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object SignUtils {

	private const val RSA_PUBLIC_KEY_ECPM = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJdnTpz18fvcwL/7hPQVQKnM1T/BXmejKjFlPo/Nbc7rKmSugAC3RaytVNoFzuo+inaU3udc/CleV/BLK88fG/cCAwEAAQ=="

	/**
	 * rsa 公钥加密
	 */
	@Throws(Exception::class)
	fun encryptByPublicKey(data: ByteArray, publicKey: String): ByteArray {
		val X509publicKey = Base64.decode(publicKey, Base64.DEFAULT)
		//x509 key
		val x509KeySpec = X509EncodedKeySpec(X509publicKey)
		//指定加密算法
		val keyFactory = KeyFactory.getInstance("RSA")
		//取公钥匙对象
		val pubKey: PublicKey = keyFactory.generatePublic(x509KeySpec)
		// Each doFinal call encrypts one chunk and resets the cipher, so one instance serves every
		// chunk.
		val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
		cipher.init(Cipher.ENCRYPT_MODE, pubKey)
		val inputLen = data.size
		val out = ByteArrayOutputStream()
		var offSet = 0
		var cache: ByteArray
		var i = 0
		// 对数据分段加密，每段为密钥字节数减去 PKCS1 填充的 11 字节
		val block = (pubKey as RSAPublicKey).modulus.bitLength() / 8 - 11
		while (inputLen - offSet > 0) {
			cache = if (inputLen - offSet > block) {
				cipher.doFinal(data, offSet, block)
			} else {
				cipher.doFinal(data, offSet, inputLen - offSet)
			}
			out.write(cache, 0, cache.size)
			i++
			offSet = i * block
		}
		val encryptedData = out.toByteArray()
		out.close()
		return encryptedData
	}

	fun getCommonSign(ecpm: String = ""): String {
		// The plain text is userId_millis_appId, and a non-blank ecpm such as "1.5" appends
		// "_1.5".
		val signData = AppCache.User.userId +
			"_" + System.currentTimeMillis() +
			"_" + BaseApp.appInfo.appId() + if (ecpm.isBlank()) "" else "_$ecpm"
		return try {
			// Flags 0x0a combine Base64.URL_SAFE and NO_WRAP, giving a single line with - and _ in
			// place of + and /.
			Base64.encodeToString(encryptByPublicKey(signData.toByteArray(), RSA_PUBLIC_KEY_ECPM), 0x0a)
		} catch (e: Exception) {
			// On any exception the result is the four-letter text "null", not a Kotlin null.
			e.printStackTrace()
			"null"
		}
	}
}
