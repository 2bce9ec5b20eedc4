/*
 * Fills a native feed-ad layout inside the given parent from the ad data. renderAd looks up its
 * child views by id, starts a breathing animation on the action button, then sets title,
 * description, a source icon, the main image and the action-button image. The icon and image are
 * chosen from a four-digit type code cut from adType. onDestroy stops the animator and drops the
 * stored ad data, so it should follow every renderAd.
 */
package com.velvidex.b.base.ad.base.g5.type

import android.animation.Animator
import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.meltezo.adsdkgroup.model.CAdData
import com.meltezo.adsdkgroup.model.CAdDataTTAdNative
import com.qq.e.ads.nativ.MediaView
import com.velvidex.b.base.R
import com.velvidex.b.base.ad.base.g5.other.AnimateUtils
import com.velvidex.b.base.ad.base.g5.other.Base64ImgHelper
import com.velvidex.base.library.widget.RadiusImageView
import com.velvidex.base.library.widget.RadiusRelativeLayout

/**
 * 呈现信息流广告
 */
class GeneralImgNativeAd: IAdDelegate() {
    /**
     * The action button's breathing animation; it is kept so onDestroy can clear it.
     */
    private var animator: Animator? = null
    /**
     * A reference to the last rendered ad, set in renderAd and cleared in onDestroy.
     */
    private var adData: CAdData<*>? = null

    private var gdtMediaView: MediaView? = null

    override fun onDestroy() {
        super.onDestroy()
        AnimateUtils.clearAnimator(animator)
        adData = null
    }

    override fun renderAd(adData: CAdData<*>?, activity: Activity, parent: ViewGroup?) {
        super.renderAd(adData, activity, parent)
        // With no parent, nothing is stored or shown and no callback fires.
        if (parent == null) return
        this.adData = adData
        parent.visibility = View.VISIBLE

        val adContainer = parent.findViewById<RelativeLayout>(R.id.ad_container)
        val imageContainer = parent.findViewById<RadiusRelativeLayout>(R.id.image_container)
        val adTitle = parent.findViewById<TextView>(R.id.ad_title)
        val adDesc = parent.findViewById<TextView>(R.id.ad_desc)
        val adImage = parent.findViewById<RadiusImageView>(R.id.ad_image)
        val adIcon = parent.findViewById<ImageView>(R.id.ad_icon)

        // This view is only ever hidden here, on the image-URL path below.
        gdtMediaView = parent.findViewById<MediaView>(R.id.gdt_mediaView)

        val btnAdAction = parent.findViewById<ImageView>(R.id.ad_action)

        val iconViews = ArrayList<View?>()
        val layoutViews = ArrayList<View?>()

        iconViews.add(adIcon)
        iconViews.add(imageContainer)
        layoutViews.add(adContainer)

        // The button is looked up by id, so a layout without ad_action gets no animation and
        // animator stays null.
        animator = if (btnAdAction != null) AnimateUtils.breatheButton(btnAdAction) else null

        adData?.run {
            adDesc?.run { text = desc }
            adTitle?.run { text = title }

            // If the type code can't be cut out, type stays the full adType.
            var type: Int = adType
            try {
                // Keeps the first four digits. For example, adType 10021234 becomes "1002", which
                // is 1002. An adType under four characters makes substring throw, and the catch
                // leaves type unchanged.
                type = type.toString().substring(0,4).toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            adIcon?.run {
                // Only codes 1002, 1011 and 1021 show an icon; 1002 and 1021 share the same
                // bitmap. Any other code hides the icon.
                when(type) {
                    1002 -> {
                        visibility = View.VISIBLE
                        adIcon.setImageBitmap(Base64ImgHelper.ad_icon_ks_new())
                    }
                    1011 -> {
                        visibility = View.VISIBLE
                        adIcon.setImageBitmap(Base64ImgHelper.ad_icon_gdt_new())
                    }
                    1021 -> {
                        adIcon.setImageBitmap(Base64ImgHelper.ad_icon_ks_new())
                        visibility = View.VISIBLE
                    }
                    else -> {
                        visibility = View.GONE
                    }
                }
            }

            adImage?.run {
                // For materialType 10001 no image is loaded. Only type 1002 backed by a
                // CAdDataTTAdNative gets its own view moved into imageContainer; other types leave
                // the image empty.
                if (adData.materialType == 10001) {
                    if (type == 1002) {//如果是穿山甲，需要把穿山甲的View拿出来
                        val adNativeEntity = if (adData is CAdDataTTAdNative) adData else null

                        adNativeEntity?.run {
                            val adView = adNativeEntity.adEntity?.adView
                            adView?.run {
                                val rlp = RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT)
                                rlp.addRule(RelativeLayout.CENTER_IN_PARENT)

                                // Index 1 puts the ad view right after the container's first
                                // child. ViewGroup.addView rejects an index past the child count,
                                // so the container must already hold a child.
                                imageContainer?.addView(adView,1,rlp)
                            }
                        }
                    }
                } else {
                    gdtMediaView?.visibility = View.GONE

                    // Glide is bound to the activity, so the load is tied to that activity's
                    // lifecycle.
                    Glide
                        .with(activity)
                        .asBitmap()
                        .load(adData?.imageUrl)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                adImage.setImageBitmap(resource)

                                // In this class the render-image callback fires only here, after
                                // the bitmap arrives. The materialType 10001 path never calls it.
                                invokeRenderImageCall()
                            }
                        })
                }
            }

            btnAdAction?.run {
                val type = adData.interactionType
                // Download-type ads get the download button image. Every other interaction type
                // gets "see more".
                if (type == CAdData.InteractionType.DOWNLOAD) {
                    setImageBitmap(Base64ImgHelper.btn_ad_download())
                } else {
                    setImageBitmap(Base64ImgHelper.btn_ad_see_more())
                }
            }
        }
    }
}
