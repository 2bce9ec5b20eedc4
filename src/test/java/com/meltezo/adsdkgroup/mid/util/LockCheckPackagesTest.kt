package com.meltezo.adsdkgroup.mid.util

import android.content.pm.PackageInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LockCheckPackagesTest {
    @Test
    fun keepsOnlyInstalledPackages() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.market" })
        val found = LockCheckPackages.checkPackages(app, setOf("com.example.market", "com.example.absent", ""))
        assertEquals(setOf("com.example.market"), found)
    }
}
