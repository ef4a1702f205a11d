/*
 * Fragment for the third banner slide: it inflates R.layout.third_slide and holds nothing else.
 */
package com.welsavia.modules.banner;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welsavia.R;

public class ThirdSlide extends Fragment{
    /**
     * Fragments need a public no-argument constructor for re-creation.
     */
    public ThirdSlide() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container.
        return inflater.inflate(R.layout.third_slide,container,false);
    }
}
