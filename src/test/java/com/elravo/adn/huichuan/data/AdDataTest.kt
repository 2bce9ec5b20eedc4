package com.elravo.adn.huichuan.data

import android.app.Application
import com.elravo.adn.extend.constant.InteractionConstants.InteractionStyle
import com.elravo.adn.huichuan.api.HcAdSlot
import com.elravo.external.fastjson.JSON
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdDataTest {

    private fun parse(canShake: String) = JSON.parseObject(
        """{"style": "85", "ad_id": "a1", "ad_source_type": 2, "turl": ["https://land.example/1"],
            "ad_action": {"action": "download"},
            "ad_content": {"title": "T", "can_shake": "$canShake", "float_img": "https://img.example/f.png",
                           "1_video_duration": "15", "adn_bid_floor": "2.5",
                           "new_origin_target_url": "https://origin.example/o"}}""",
        AdData::class.java
    )

    @Test
    fun parsedAdAnswersItsActionUrlsAndFigures() {
        val ad = parse(InteractionStyle.SLIDE_UNLOCK_HORIZONTAL.value)

        assertTrue(ad.isDownloadAction)
        assertFalse(ad.isTabAction)
        assertTrue(ad.supportsInteractiveStyle())
        assertTrue(ad.isSlideUnlockStyle)
        assertEquals(15000, ad.videoDuration)
        assertEquals(2.5, ad.adnBidFloor, 0.0)
        // The new origin URL is used only when the flag allows it.
        assertEquals("https://land.example/1", ad.clickUrl)
        ad.useNewOriginTargetUrl = true
        assertEquals("https://origin.example/o", ad.clickUrl)
    }

    @Test
    fun shakeRotationNeedsAnEnabledSlotAndValidThresholds() {
        val ad = parse(InteractionStyle.SHAKE_ROTATION_FALL.value)
        assertFalse(ad.isShakeRotationAd)

        ad.adSlot = HcAdSlot().apply { fallThresholdParams[2] = "15,30,1000" }
        assertTrue(ad.isShakeRotationAd)

        ad.adSlot.fallThresholdParams[2] = "15,x"
        assertFalse(ad.isShakeRotationAd)

        ad.adSlot.fallThresholdParams[2] = "15,30,1000"
        ad.adSlot.interactionDisabled = true
        assertFalse(ad.isShakeRotationAd)

        // A style set by a rule overrides the server's, and an empty style falls back to DEFAULT.
        ad.adContent.canShakeFromRule = InteractionStyle.SLIDE_UNLOCK_VERTICAL.value
        assertTrue(ad.isSlideUnlockStyle)
        assertEquals(InteractionStyle.DEFAULT.value, parse("").interactionStyleValue)
    }
}
