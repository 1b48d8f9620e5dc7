/** Stub: the support library's FragmentActivity. */
package android.support.v4.a;

import android.support.v4.app.FragmentActivity;

public class k extends FragmentActivity {

    public o f() {
        return new o(getSupportFragmentManager());
    }
}
