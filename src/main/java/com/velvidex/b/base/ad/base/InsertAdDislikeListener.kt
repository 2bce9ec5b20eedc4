/*
 * Forwards a dislike choice on the insert ad to G1710AdInsert's current dislikeListener and
 * ignores cancel.
 */
package com.velvidex.b.base.ad.base

import com.meltezo.adsdkgroup.callback.DislikeListener

class InsertAdDislikeListener(private val insert: G1710AdInsert) : DislikeListener {
    override fun onSelected(position: Int, value: String) {
        insert.dislikeListener?.onSelected(position, value)
    }

    override fun onCancel() {

    }
}
