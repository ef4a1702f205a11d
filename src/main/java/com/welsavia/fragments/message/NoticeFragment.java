/*
 * A notice screen that inflates frag_notice, binds six views with ButterKnife, and makes the
 * comment, system and focus rows click targets handled by onClick. The fragment registers with the
 * event bus in onCreate and unregisters in onDestroyView. The views are bound in onCreateView, and
 * listeners are attached in onActivityCreated, which the fragment lifecycle runs after
 * onCreateView.
 */
package com.welsavia.fragments.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsavia.R;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.modules.base.BaseFragment;

public class NoticeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.layout_focus)
    public RelativeLayout mLayoutFocus;
    @BindView(R.id.layout_focus_bg)
    public LinearLayout mFocusCircle;
    @BindView(R.id.layout_comment)
    public RelativeLayout mLayoutComment;
    @BindView(R.id.layout_comment_notice_bg)
    public LinearLayout mCommentCircle;
    @BindView(R.id.layout_system)
    public RelativeLayout mLayoutSystem;
    @BindView(R.id.layout_system_notice_bg)
    public LinearLayout mSystemCircle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_notice,container,false);
        // Sets the six @BindView fields; initListeners relies on them being non-null.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound rows exist when listeners are attached.
        initListeners();
    }
    @Override
    public void initListeners() {
        mLayoutComment.setOnClickListener(this);
        mLayoutSystem.setOnClickListener(this);
        mLayoutFocus.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(this);
    }
}
