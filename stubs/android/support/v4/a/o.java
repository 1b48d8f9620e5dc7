/** Stub: wraps the support library's FragmentManager. */
package android.support.v4.a;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

public class o {
    final FragmentManager manager;

    public o(FragmentManager manager) {
        this.manager = manager;
    }

    public j a(Bundle bundle, String key) {
        return (j) manager.getFragment(bundle, key);
    }

    public void a(Bundle bundle, String key, j fragment) {
        manager.putFragment(bundle, key, fragment);
    }

    public j a(String tag) {
        return (j) manager.findFragmentByTag(tag);
    }

    public v a() {
        return new v(manager.beginTransaction());
    }
}
