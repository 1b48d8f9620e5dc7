/** Stub: wraps the support library's FragmentTransaction. */
package android.support.v4.a;

import android.support.v4.app.FragmentTransaction;

public class v {
    private final FragmentTransaction transaction;

    v(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public v b(int containerViewId, j fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    public int c() {
        return transaction.commit();
    }
}
