package testsupport

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [cond] holds (20 s at most); network answers come from IO threads posted to Main. */
fun waitFor(what: String, cond: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out waiting for $what")
}
