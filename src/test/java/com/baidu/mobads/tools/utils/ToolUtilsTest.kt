package com.baidu.mobads.tools.utils

import android.Manifest
import android.app.Application
import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToolUtilsTest {

    @Test
    fun decryptReadsWhatTheToolsKeyEncryptedAndAnswersEmptyOnBadInput() {
        // The same key bytes the decryptor uses, as it stores them; the config is our own.
        val key = Base64.decode("YmFpZHVtb2J0ZXN0c2RrMQ==", 0)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(key))
        val config = """{"prod_type":"feed","material_type":"image"}"""
        val sealed = Base64.encodeToString(cipher.doFinal(config.toByteArray()), Base64.NO_WRAP)

        assertEquals(config, AesDecryptor.decrypt(sealed))
        assertEquals("", AesDecryptor.decrypt("not*base64"))
        assertEquals("", AesDecryptor.decrypt(Base64.encodeToString(ByteArray(20), Base64.NO_WRAP)))
    }

    @Test
    fun permissionCheckUsesGrantsAndTheInstallSwitch() {
        val app = RuntimeEnvironment.getApplication()
        assertFalse(PermissionUtils.hasPermission(app, Manifest.permission.READ_PHONE_STATE))
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        assertTrue(PermissionUtils.hasPermission(app, Manifest.permission.READ_PHONE_STATE))

        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        assertFalse(PermissionUtils.hasPermission(app, Manifest.permission.REQUEST_INSTALL_PACKAGES))
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        assertTrue(PermissionUtils.hasPermission(app, Manifest.permission.REQUEST_INSTALL_PACKAGES))

        assertFalse(PermissionUtils.hasPermission(null, Manifest.permission.INTERNET))
    }
}
