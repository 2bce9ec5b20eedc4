/*
 * Decides whether the package com.tencent.mm is installed by running several independent probes in
 * a fixed order and stopping at the first one that answers yes. check tries intent resolution
 * against two activity names, then a direct PackageInfo lookup, then a scan of the `pm list
 * package` shell output. It logs and reports a numbered result telling which probe succeeded, or 5
 * when none did. checkWechatInstall runs the same chain but adds a getInstalledPackages scan,
 * which only counts while AppCache.Lock reports unlocked. The PackageInfo and command probes catch
 * their own exceptions and answer false, so a failure there just moves the chain on.
 */
package com.velvidex.base.library.tool

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import java.io.BufferedReader
import java.io.InputStreamReader

object WechatInstallCheck {

    /**
     * Runs the shell command and reads its output line by line. A line matches if it contains the
     * name anywhere, so a longer package name that embeds it also matches. Any exception from
     * starting the process or reading its output is logged, reported, and yields false.
     */
    private fun isInstallByCommand(packageName: String): Boolean {
        try {
            val process = Runtime.getRuntime().exec("pm list package")
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                // The loop condition has just assigned and null-checked line, so the non-null
                // assertion cannot fail here.
                if (line!!.contains(packageName)) {
                    return true
                }
            }
        } catch (e: Exception) {
            MLog.e("isInstallByCommand: $e")
            MStatNew.hitWechatInstall("isInstallByCommand Exception：$e")
        }
        return false
    }

    /**
     * getPackageInfo throws when the package is unknown. An absent package therefore arrives as an
     * exception, which is logged and reported the same way as any other failure before returning
     * false.
     */
    private fun isInstallByPackageInfo(c: Context, packageName: String): Boolean {
        val packageManager = c.packageManager

        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            if (packageInfo.packageName == packageName) {
                return true
            }
        } catch (e: Exception) {
            MLog.e("isInstallByPackageInfo: $e")
            MStatNew.hitWechatInstall("isInstallByPackageInfo Exception：$e")
        }

        return false
    }

    /**
     * Unlike the other probes this one matches by substring and has no try block, so an exception
     * from getInstalledPackages reaches the caller.
     */
    private fun isInstallByPackages(c: Context, packageName: String): Boolean {
        val packageManager = c.packageManager
        val packageInfos =
            packageManager.getInstalledPackages(0)
        for (packageInfo in packageInfos) {
            val pName = packageInfo.packageName
            if (pName.contains(packageName)) {
                return true
            }
        }

        return false
    }

    /**
     * Builds an explicit intent for one named activity inside the package. A non-empty resolution
     * list means the system can resolve that activity. The lint suppression concerns Android's
     * package-visibility rules, under which such queries can come back empty.
     */
    @SuppressLint("QueryPermissionsNeeded")
    private fun isInstalledByIntent(c: Context, packageName: String, activityName: String): Boolean {
        val intent = Intent()
        intent.setClassName(packageName, activityName)
        val resolveInfos = c.packageManager.queryIntentActivities(
            intent, 0
        )
        return resolveInfos.isNotEmpty()
    }

    /**
     * Same order as check, with an extra getInstalledPackages probe between the PackageInfo and
     * command probes.
     */
    private fun checkWechatInstall(c: Context) : Boolean {
        // intent验证（com.tencent.mm.ui.LauncherUI）
        if (isInstalledByIntent(c, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI")) {
            return true
        }

        // intent验证（com.tencent.mm.ui.tools.ShareImgUI）
        if (isInstalledByIntent(c, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")) {
            return true
        }

        // PackageInfo验证
        if (isInstallByPackageInfo(c, "com.tencent.mm")) {
            return true
        }

        // getInstalledPackages验证
        if (isInstallByPackages(c, "com.tencent.mm")) {
            // While the lock is set, a positive scan is ignored rather than returned, and the
            // command probe still gets a chance.
            if (!AppCache.Lock.isLock()) {
                return true
            }
        }

        // 通过命令pm list package方式验证
        if (isInstallByCommand("com.tencent.mm")) {
            return true
        }

        return false
    }

    /**
     * The stat labels "true 1" to "true 4" identify which probe succeeded, in order. This chain
     * has no getInstalledPackages step, so AppCache.Lock plays no part here.
     */
    fun check(c: Context) : Boolean {
        // intent验证（com.tencent.mm.ui.LauncherUI）
        if (isInstalledByIntent(c, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI")) {
            MLog.d("WechatInstallCheck 1")
            MStatNew.hitWechatInstall("true 1")
            return true
        }

        // intent验证（com.tencent.mm.ui.tools.ShareImgUI）
        if (isInstalledByIntent(c, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")) {
            MLog.d("WechatInstallCheck 2")
            MStatNew.hitWechatInstall("true 2")
            return true
        }

        // PackageInfo验证
        if (isInstallByPackageInfo(c, "com.tencent.mm")) {
            MLog.d("WechatInstallCheck 3")
            MStatNew.hitWechatInstall("true 3")
            return true
        }

        // 通过命令pm list package方式验证
        if (isInstallByCommand("com.tencent.mm")) {
            MLog.d("WechatInstallCheck 4")
            MStatNew.hitWechatInstall("true 4")
            return true
        }

        // Reached only after all four probes returned false.
        MLog.e("WechatInstallCheck 5")
        MStatNew.hitWechatInstall("false 5")

        return false
    }

}
