package com.meltezo.adsdkgroup.model.cache;

/**
 * What made the video cache check and refill itself.
 */
public enum CacheEventType {
    resume,
    used
}
