/** Stub: Glide's SimpleTarget. */
package com.a.a.g.a;

import com.a.a.g.b.b_2;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class f<R> extends SimpleTarget<R> {

    public abstract void a(R resource, b_2<? super R> transition);

    @Override
    public void onResourceReady(R resource, Transition<? super R> transition) {
        a(resource, new b_2<R>(transition));
    }
}
