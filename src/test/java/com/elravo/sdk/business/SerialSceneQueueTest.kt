package com.elravo.sdk.business

import com.elravo.api.RequestInfo
import com.elravo.sdk.business.downgrade.SerialSceneQueue
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SerialSceneQueueTest {
    private fun info(scene: String?) = RequestInfo().also { if (scene != null) it.scene = RequestInfo.Scene(scene) }

    @Test
    fun oneRequestPerSceneAndTypeTwoWaitsBehindTheOthers() {
        val remote = JSONObject().put("slot_configs", JSONArray().put(JSONObject().put("slot_key", "feed").put("serial_scene_enable", 1)))
        val ctx = ElravoTestContext.install(remote)
        val queue = SerialSceneQueue()
        val first = ElravoTestContext.engine(ctx, "feed", info("home"))
        val preload = ElravoTestContext.engine(ctx, "feed", info("home")).also { it.requestType = 2 }
        val normal = ElravoTestContext.engine(ctx, "feed", info("home"))

        assertSame(first, queue.submit(first))
        queue.markActive(first)
        assertNull(queue.submit(preload))
        assertNull(queue.submit(normal))

        queue.clearActive(first)
        assertSame(normal, queue.dequeue(first))
        queue.markActive(normal)
        assertNull(queue.dequeue(first))
        queue.clearActive(normal)
        assertSame(preload, queue.dequeue(first))
    }

    @Test
    fun requestsOutsideSerialScenesRunAtOnce() {
        val remote = JSONObject().put("slot_configs", JSONArray().put(JSONObject().put("slot_key", "feed").put("serial_scene_enable", 1)))
        val ctx = ElravoTestContext.install(remote)
        val queue = SerialSceneQueue()
        val noScene = ElravoTestContext.engine(ctx, "feed", info(null))
        val otherSlot = ElravoTestContext.engine(ctx, "banner", info("home"))

        assertSame(noScene, queue.submit(noScene))
        assertSame(otherSlot, queue.submit(otherSlot))
    }
}
