/*
 * Fragment for the first banner slide: it inflates R.layout.first_slide and keeps no state of its
 * own.
 */
package com.welsavia.modules.banner;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welsavia.R;

public class FirstSlide extends Fragment {

    /**
     * Android re-creates fragments through a public no-argument constructor, so this must stay.
     */
    public FirstSlide() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        // attachToRoot is false because the host container adds the returned view itself.
        return inflater.inflate(R.layout.first_slide,container,false);
    }


}
