package com.heytap.lib.route

import android.os.Build
import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RouteDataEncoderTest {
    @Test
    fun encodesFieldsJoinedBySeparatorAsOneLineBase64() {
        val encoded = RouteDataEncoder.encodeRouteData("key", "v2", "type", "extra")
        assertEquals(-1, encoded.indexOf('\n'))
        val fields = String(Base64.decode(encoded, Base64.NO_WRAP), Charsets.UTF_8).split("\u0001")
        assertEquals(listOf("1", "type", "key", Build.MODEL, Build.BRAND, "v2", "extra"), fields)
    }
}
