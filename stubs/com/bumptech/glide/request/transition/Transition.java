// Stand-in for Glide (com.bumptech.glide) Transition: the animation a resource is shown with; none here, targets receive null.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
