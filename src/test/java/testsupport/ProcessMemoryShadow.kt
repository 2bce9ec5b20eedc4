package testsupport

import android.app.ActivityManager
import android.os.Debug
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivityManager

/**
 * The host's part: Robolectric's ActivityManager answers no process memory (null), where a device answers one
 * MemoryInfo per pid. Registered for every test in robolectric.properties.
 */
@Implements(ActivityManager::class)
class ProcessMemoryShadow : ShadowActivityManager() {
    @Implementation
    protected fun getProcessMemoryInfo(pids: IntArray): Array<Debug.MemoryInfo> = Array(pids.size) { Debug.MemoryInfo() }
}
