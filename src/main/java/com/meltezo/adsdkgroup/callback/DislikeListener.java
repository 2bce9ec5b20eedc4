package com.meltezo.adsdkgroup.callback;

/**
 * Result of the dislike dialog of an ad.
 */
public interface DislikeListener {
    void onSelected(int position, String value);

    void onCancel();
}
