/** Stub: holds Glide's Transition. */
package com.a.a.g.b;

import com.bumptech.glide.request.transition.Transition;

public class b_2<R> {
    public final Transition<? super R> transition;

    public b_2(Transition<? super R> transition) {
        this.transition = transition;
    }
}
