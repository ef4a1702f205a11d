package com.welsavia;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.welsavia.common.event.MainTabEvent;
import com.welsavia.common.event.UnreadMessageEvent;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.UnreadMessage;
import com.welsavia.fragments.HomePagerFragment;
import com.welsavia.fragments.HomeVideoFragment;
import com.welsavia.fragments.PersonalFragment;
import com.welsavia.fragments.PrefectureFragment;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.base.RxActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.network.CommonObserver;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：底部四个标签 0 视频、1 专区、2 资讯、3 我的。其它界面通过 MainTabEvent(n) 切换标签；
 * 从通知栏进入时带 get_msg_intent=1，打开“我的”（消息入口所在）。
 * 用户已登录时，回到本界面或打开“我的”都取未读消息数并广播（“我的”的角标、消息页读它）。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final int TAB_MINE = 3;
    private final Fragment[] fragments = new Fragment[4];
    private TextView[] tabs;
    private int currentTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initAfterContent() {
        setTitleLayoutVisible(false);
        tabs = new TextView[]{(TextView) findViewById(R.id.main_tab_video),
                (TextView) findViewById(R.id.main_tab_prefecture),
                (TextView) findViewById(R.id.main_tab_news),
                (TextView) findViewById(R.id.main_tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        EventBusUtils.register(this);
        selectTab(getIntent().getIntExtra("get_msg_intent", 0) == 1 ? TAB_MINE : 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getIntExtra("get_msg_intent", 0) == 1) {
            selectTab(TAB_MINE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchUnreadCounts(this);
    }

    /** 取登录用户的未读消息数并广播 UnreadMessageEvent，如 SystemMessageActivity 所做。 */
    public static void fetchUnreadCounts(RxActivity activity) {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        HttpUtils.subscribeWithLifecycle(activity, WelsaViaApplication.getInstance().getCartDao()
                .getUnreadMessage(UserSession.getUidString()), new CommonObserver<CommonEntity<UnreadMessage>>() {
            @Override
            public void onNext(CommonEntity<UnreadMessage> response) {
                if (response.status) {
                    EventBusUtils.post(new UnreadMessageEvent(response.data));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                // 再次点击当前标签：回到顶部或刷新
                if (i == currentTab) {
                    refreshTab(i);
                } else {
                    selectTab(i);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainTabEvent event) {
        if (event != null && event.getTab() >= 0 && event.getTab() < fragments.length) {
            selectTab(event.getTab());
        }
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            transaction.add(R.id.main_content, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        currentTab = index;
        if (index == TAB_MINE) {
            fetchUnreadCounts(this);
        }
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return HomeVideoFragment.newInstance();
            case 1:
                return PrefectureFragment.newInstance();
            case 2:
                return HomePagerFragment.newInstance();
            default:
                return PersonalFragment.newInstance();
        }
    }

    private void refreshTab(int index) {
        Fragment fragment = fragments[index];
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        if (fragment instanceof HomeVideoFragment) {
            ((HomeVideoFragment) fragment).scrollToTop();
        } else if (fragment instanceof PrefectureFragment) {
            ((PrefectureFragment) fragment).refreshCurrentTab();
        } else if (fragment instanceof HomePagerFragment) {
            ((HomePagerFragment) fragment).refreshData();
        } else if (fragment instanceof PersonalFragment) {
            ((PersonalFragment) fragment).refreshUser();
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
