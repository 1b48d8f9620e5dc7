/** Stub: the support library's Fragment. */
package android.support.v4.a;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class j extends Fragment {

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public void e() {
        super.onDestroyView();
    }

    @Override
    public void onDestroyView() {
        e();
    }

    public Bundle l() {
        return getArguments();
    }

    public void g(Bundle args) {
        setArguments(args);
    }

    public k q() {
        return (k) getActivity();
    }

    public android.content.Context p() {
        return getContext();
    }

    public String a(int resId) {
        return getString(resId);
    }

    public o t() {
        return new o(getChildFragmentManager());
    }

    public boolean w() {
        return isAdded();
    }
}
