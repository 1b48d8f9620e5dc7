package myapp.news.screen.common;

import android.os.Bundle;
import android.support.v4.a.j;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A blank page. */
public class PlaceholderFragment extends j {

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(p());
    }
}
