/*
 * Form for publishing a requirement of one type: 1 recruits creators and any other value collects
 * works. Skills, details and city can come back from other screens as event bus events that fill
 * in the form. Provinces load on a background thread for the city picker. On submit, validateInput
 * copies the form into fields, and submitRequire posts them as a map. A response with a nonzero
 * createTime opens PayWalletActivity and closes this form.
 */
package com.welsavia.modules.require.activity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.DatePicker;

import com.welsavia.R;
import com.welsavia.api.ApiClient;
import com.welsavia.common.events.RequireDetailEvent;
import com.welsavia.common.utils.ActivityTitleUtils;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.KeyboardUtils;
import com.welsavia.common.utils.UserManager;
import com.welsavia.entity.AddressEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.require.entity.RequireEntity;
import com.welsavia.modules.require.payWallet.PayWalletActivity;
import com.welsavia.modules.skills.SkillsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RequireAddActivity extends BaseActivity {

    /**
     * Set in onCreate and used by the background province loader.
     */
    Context context;

    // 输入框
    @BindView(R.id.header_back)
    public TextView go_back;
    @BindView(R.id.header_action)
    public TextView doSave;
    @BindView(R.id.require_title)
    public EditText require_title;
    @BindView(R.id.require_skills)
    public TextView require_skills;
    @BindView(R.id.require_skills_label)
    public TextView require_skills_label;
    @BindView(R.id.require_reward)
    public EditText require_reward;
    @BindView(R.id.require_margin)
    public EditText require_margin;
    @BindView(R.id.require_city)
    public TextView require_city;
    @BindView(R.id.require_deadline)
    public TextView require_deadline;
    @BindView(R.id.require_details)
    public TextView require_details;

    //城市选择面板
    private AddressPicker addressPicker;
    /**
     * Written by the loader thread and read on the UI thread in choiceCity, hence volatile. It
     * stays null until loading finishes.
     */
    volatile ArrayList<AddressPicker.Province> provinces;

    //相关变量定义
    private int requireType = 1;
    private String skillsHint = "请选择所需技能！";

    /**
     * Reused across submits, with each key overwritten every time. requireType is fixed for the
     * activity, so only one of "skills" and "worksTypes" is ever put.
     */
    private Map<String, Object> params = new HashMap<String, Object>();
    ApiClient api = ApiClient.getInstance();

    private String title = "";            //需求标题
    private List<String> skills = new ArrayList<>();          //技能列表
    private int reward = 0;                     //奖励金额
    /**
     * Read at the start of validateInput even when later checks fail; a blank field sets it to 0.
     */
    int margin = 0;                   //保证金
    private String city = "";               //城市 必填
    /**
     * Stored as day/month/year and set only by the date picker. Validation checks this field, not
     * the text view.
     */
    String deadline = "";         //交稿截止日期
    private String details = "";        // 详细介绍

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_require);
        context = this;

        ButterKnife.bind(this);

        EventBusUtils.register(this);

        requireType = getIntent().getIntExtra("require_type", 1);


        // Must run after ButterKnife.bind because it sets text on bound views and configures the
        // edit texts.
        setupTypeUi();

    }

    //页面UI 随着类型改变而改变
    private void setupTypeUi() {
        if (requireType == 1) {
            ActivityTitleUtils.setupTitle(this, "招募创作人");
            require_skills_label.setText("所需技能");
            skillsHint = "请选择所需技能！";
        } else {
            ActivityTitleUtils.setupTitle(this, "征集作品");
            require_skills_label.setText("作品类型");
            skillsHint = "请选择作品类型！";
        }

        KeyboardUtils.setupEditText(require_title);
        KeyboardUtils.setupEditText(require_margin);
        KeyboardUtils.setupEditText(require_reward);

        // 在后台线程中加载城市数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Assigned once when loading ends. Until then the city button shows a wait
                // message.
                provinces = (ArrayList<AddressPicker.Province>) DialogUtils.loadProvinces(context);
            }
        }).start();
    }


    /**
     * 监听输入 提交需求
     */
    @OnClick(R.id.btn_to_two_step)
    public void addRequire() {
        if (validateInput()) {
            Log.i("====发布需求===", "参数合格 - 开始发送post");
            submitRequire();
        } else {
            Log.i("====发布需求===", "参数不合格");
        }
    }

    /**
     * 提交需求
     */
    public void submitRequire() {
        showLoading("正在发布");

        if (requireType == 1) {
            // The same selected list is sent under a key that depends on the type.
            params.put("skills", skills);
        } else {
            params.put("worksTypes", skills);
        }
        params.put("type", requireType);
        params.put("uid", UserManager.getCurrentUser().uid);
        params.put("name", title);
        params.put("reward", reward);
        params.put("margin", margin);
        params.put("city", city);
        params.put("deadline", deadline);
        params.put("details", details);
        // Made clickable again when a response or an error arrives.
        doSave.setClickable(false);
        Log.i("params", params.toString());
        api.getService().publishRequire(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RequireEntity>() {
                    @Override
                    public void call(RequireEntity r) {
                        doSave.setClickable(true);
                        dismissLoading();
                        // A response with createTime 0 is treated as a failed publish even though
                        // no error was raised.
                        if (r.createTime != 0) {
                            startPayWallet(r);
                        } else {
                            showToast("发布失败，请重试!");
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        doSave.setClickable(true);
                        dismissLoading();
                        showToast("发布失败，请重试!");
                    }
                });
    }

    /**
     * 跳转去支付
     */
    final void startPayWallet(RequireEntity r) {
        // Passes the newly created requirement to the payment screen. Finishing here means back
        // from payment does not return to the filled form.
        Intent intent = new Intent(
                RequireAddActivity.this, PayWalletActivity.class);
        intent.putExtra("require", r);
        startActivity(intent);
        finish();
    }


    /**
     * @return boolean 表单字段验证
     */
    private boolean validateInput() {
        // Checks run in a fixed order, and the first failure shows a toast and returns false.
        // title, reward and city are stored as their checks pass, so a failed run can leave
        // earlier fields updated. Margin is parsed first, and a blank margin counts as 0. For
        // example, the 4-character title "Logo" fails the length check, and only the minimum
        // length of 5 is checked here.
        boolean isPass = false;
        Log.i("===标题", require_title.getText().toString());
        Log.i("===保证金", require_margin.getText().toString());
        Log.i("===预算", require_reward.getText().toString());
        Log.i("===时间", require_deadline.getText().toString());
        Log.i("===地点", require_city.getText().toString());
        Log.i("===内容", require_details.getText().toString());
        if (!TextUtils.isEmpty(require_margin.getText().toString())) {
            try {
                margin = Integer.valueOf(require_margin.getText().toString());
            } catch (NumberFormatException e) {
                showToast("请输入有效的保证金！");
                return false;
            }
        } else {
            margin = 0;
        }

        if (require_title.getText().toString().length() < 5) {
            showToast("请输入5-20字的需求名称！");
        } else {
            title = require_title.getText().toString();
            if (skills.size() <= 0) {
                showToast(skillsHint);
            } else if (TextUtils.isEmpty(require_reward.getText().toString())) {
                showToast("请输入需求酬金！");
            } else {
                try {
                    reward = Integer.parseInt(require_reward.getText().toString());
                } catch (NumberFormatException e) {
                    showToast("请输入有效的需求酬金！");
                    return false;
                }
                if (TextUtils.isEmpty(require_city.getText().toString())) {
                    showToast("请选择项目地点！");
                } else {
                    city = require_city.getText().toString();
                    // Checks the stored deadline rather than the displayed text, so only a date
                    // chosen through the picker passes.
                    if (TextUtils.isEmpty(deadline)) {
                        showToast("请选择项目的截止日期！");
                    } else if (TextUtils.isEmpty(require_details.getText().toString())) {
                        // Details are only checked for being non-empty here.
                        showToast("请输入10-800字的需求详情！");
                    } else {
                        details = require_details.getText().toString();
                        isPass = true;
                    }
                }

            }
        }
        return isPass;
    }






    // 截止日期选择
    @OnClick(R.id.require_deadline)
    public void showSelectEndDate() {
        Calendar c = Calendar.getInstance();
        final int startYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get the calendar month.
        final int startMonth = c.get(Calendar.MONTH) + 1;
        final int startDay = c.get(Calendar.DAY_OF_MONTH);

        DatePicker picker = new DatePicker(this);
        picker.setRange(startYear, startYear + 20);//年份范围
        picker.setSelectedItem(startYear, startMonth, startDay + 1);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Both sides are compared as yyyyMMdd integers, where %02d pads the start month
                // and day to two digits. The picked strings are concatenated directly, so the
                // picker's month and day are expected two digits wide.
                int date = Integer.parseInt(year + month + day);
                int start = Integer.parseInt(String.format("%d%02d%02d", startYear, startMonth, startDay));
                // A result of today or earlier is rejected, and the toast names the following day
                // as the earliest allowed.
                if (date <= start) {
                    showToast("请选择" + startYear + "年" + startMonth + "月" + (startDay + 1) + "日之后的时间");
                } else {
                    // Kept as day/month/year for the request, while the view shows the
                    // year-month-day form.
                    deadline = day + "/" + month + "/" + year;
                    require_deadline.setText(year + "年" + month + "月" + day + "日");
                }
            }
        });
        picker.show();

    }

    // 选择技能的点击
    @OnClick(R.id.require_skills)
    public void showSelectSkill() {
        Intent intent = new Intent(this, SkillsActivity.class);
        intent.putExtra("require_type", requireType);
        // Sends the current selection so SkillsActivity can start from it. The list is cast to
        // Serializable for the extra.
        if (skills.size() > 0) {
            intent.putExtra("skills", (Serializable) skills);
        }
        startActivity(intent);

    }


    // 手动选择城市
    @OnClick(R.id.require_city)
    public void choiceCity() {
        if (provinces == null) {
            showToast("城市数据加载中，请稍候！");
            return;
        }
        // The picker is built once with its callback, and later clicks reuse it through show.
        if (addressPicker == null) {

            addressPicker = DialogUtils.showAddressPicker(this, provinces, true, new DialogUtils.AddressCallBack() {

                @Override
                public void onCitySelected(String province, String city) {
                    // Only the city is written back; the province is not used.
                    require_city.setText(city);
                }

                @Override
                public void districtSelected(String distict) {

                }
            });
        } else {
            addressPicker.show();
        }
    }

    // 选择城市
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressEntity a) {
        if (a != null) {
            require_city.setText(a.city);
        }
    }

    // 选择技能 返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<String> s) {
        if (s != null) {
            // Replaces the whole selection instead of appending, then shows it joined with "、 ".
            skills.clear();
            skills.addAll(s);
            require_skills.setText(StringUtils.join(skills, "、 "));
        }
    }

    /**
     * 进入需求详情编辑界面
     */
    @OnClick(R.id.require_details)
    void enterDetails() {
        Intent intent = new Intent(RequireAddActivity.this, RequireDescriptionActivity.class);
        // Passes existing details so the description screen can edit them. The result comes back
        // as a RequireDetailEvent.
        if (!TextUtils.isEmpty(require_details.getText().toString())) {
            intent.putExtra("require_details", require_details.getText().toString());
        }
        startActivity(intent);
    }


    /**
     * 需求详情描述
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequireDetailEvent d) {
        if (d != null) require_details.setText(d.content);
    }


    /**
     * 后退
     */
    @OnClick(R.id.header_back)
    public void header_back() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

}
