/*
 * Fragment for the second banner slide: it inflates R.layout.second_slide and keeps no state.
 */
package com.welsavia.modules.banner;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welsavia.R;

public class SecondSlide extends Fragment {

    /**
     * Kept public and empty so the framework can re-create the fragment.
     */
    public SecondSlide() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is returned unattached, and the container adds it.
        return inflater.inflate(R.layout.second_slide,container,false);
    }
}
