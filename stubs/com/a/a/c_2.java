/** Stub: Glide; b = with, f = asBitmap, a(String) = load, a(f) = into. */
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;

import com.a.a.g.a.f;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class c_2 {
    private final RequestManager manager;
    private RequestBuilder<Bitmap> builder;

    private c_2(RequestManager manager) {
        this.manager = manager;
    }

    public static c_2 b(Context context) {
        return new c_2(Glide.with(context));
    }

    public c_2 f() {
        builder = manager.asBitmap();
        return this;
    }

    public c_2 a(String url) {
        builder = builder.load(url);
        return this;
    }

    public <T extends f<Bitmap>> T a(T target) {
        return builder.into(target);
    }
}
