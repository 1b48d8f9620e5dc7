/*
 * Base for fragments. onCreateView inflates the layout, keeps it, and runs bindViews,
 * setupListeners and loadData in that order before returning it, and findView looks ids up in the
 * kept view.
 */
package myapp.news.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Inflates getLayoutResId, then calls bindViews, setupListeners and loadData. */
public abstract class BaseFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before the hooks run so findView works inside them. Inflating with attach set to
        // false leaves attaching the view to the fragment manager.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        bindViews();
        setupListeners();
        loadData();
        return rootView;
    }

    protected abstract int getLayoutResId();

    protected void bindViews() {
    }

    protected void setupListeners() {
    }

    protected void loadData() {
    }

    protected View findView(int id) {
        // Throws NullPointerException if called before onCreateView has set rootView.
        return rootView.findViewById(id);
    }
}
