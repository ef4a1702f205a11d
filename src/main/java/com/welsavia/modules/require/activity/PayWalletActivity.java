/*
 * Displays the payment summary for a requirement passed as the "require" extra, or acts as a
 * top-up screen when no requirement is given. The pay button opens the channel chooser with the
 * current channel and the requirement. The screen is subscribed to the event bus from onCreate
 * until onDestroy, so a CloseEvent posted elsewhere, for example after payment, closes it.
 */
package com.welsavia.modules.require.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welsavia.R;
import com.welsavia.common.event.CloseEvent;
import com.welsavia.common.utils.ActivityTitleUtils;
import com.welsavia.common.utils.DateUtils2;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.require.entity.RequireEntity;

import java.text.ParseException;

public class PayWalletActivity extends BaseActivity {

    public RequireEntity require;
    /**
     * Sent as the "channel" extra to the chooser. Nothing in this class changes it, so it always
     * carries "account".
     */
    public String payChannel = "account";


    @BindView(R.id.wallet_agree_pay)
    public TextView mAgreePay;
    @BindView(R.id.order_money)
    public TextView order_money;
    @BindView(R.id.order_total)
    public TextView order_total;
    @BindView(R.id.order_name)
    public TextView order_name;
    @BindView(R.id.order_type)
    public TextView order_type;
    @BindView(R.id.margin_msg)
    public TextView margin_msg;
    @BindView(R.id.order_overtime)
    public TextView order_overtime;
    private String placeholder = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_wallet);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the CloseEvent handler stays live for
        // the activity's whole lifetime.
        EventBusUtils.register(this);
        if (getIntent().hasExtra("require")) {
            require = (RequireEntity) getIntent().getSerializableExtra("require");
            bindRequireInfo(require);
            Log.i("receive the require",require.toString());
        }
        // require is still null when the extra was absent. In that case the screen shows the
        // top-up title with no header action text, and the pay button keeps its layout label.
        if (require != null) {
            ActivityTitleUtils.setupTitle(this, "订单支付", "稍后付款");
            mAgreePay.setText("现在付款");
        } else {
            ActivityTitleUtils.setupTitle(this, "充值");
        }

    }

    /**
     * The margin fills both the total and the deposit lines, so the total equals the deposit. The
     * margin note uses INVISIBLE rather than GONE when margin is 0 or less, so its space in the
     * layout is kept. Type 1 maps to the recruit-creator label, and any other value maps to the
     * collect-works label.
     */
    private void bindRequireInfo(RequireEntity require) {
        if (require.margin > 0) {
            margin_msg.setVisibility(View.VISIBLE);
        } else {
            margin_msg.setVisibility(View.INVISIBLE);
        }
        order_total.setText("总计：" + require.margin + "元");
        order_money.setText("保证金：" + require.margin + "元");
        order_name.setText(require.name);
        order_type.setText(require.type == 1 ? "招募创作人" : "征集作品");
        // These defaults matter if date parsing throws: day stays 0 and deadline stays "", so the
        // overtime view is set to an empty string.
        int day = 0;
        String deadline = "";
        try {
            day = DateUtils2.getDayInterval(System.currentTimeMillis(), require.deadline);
            // A day interval of 0 switches to an hour count via over_hour. For example, an
            // interval of 3 formats over_day with 3.
            if (day == 0) {
                deadline = ResourceUtils.getString(R.string.over_hour, DateUtils2.getHourInterval(System.currentTimeMillis(), require.deadline));
            } else {
                deadline = ResourceUtils.getString(R.string.over_day, day);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Any negative day interval shows the expired text, whatever string was computed above.
        if (day < 0) {
            order_overtime.setText("已过期");
        } else {
            order_overtime.setText(deadline);
        }

    }

    @OnClick(R.id.wallet_agree_pay)
    public void chooiceChannel() {
        Log.i("click", "选择支付方式");
        Intent intent = new Intent(PayWalletActivity.this,RequireChoosePayChannel.class);
        intent.putExtra("channel", payChannel);
        if (require != null) {
            intent.putExtra("require", require);
        }
        startActivity(intent);
    }

    /**
     * The header action, labelled pay-later when a requirement is shown, closes the screen in the
     * same way as back.
     */
    @OnClick({R.id.header_back, R.id.header_action})
    public void goBak() {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }


    /**
     * Any non-null CloseEvent delivered here finishes the screen.
     */
    public void onEventMainThread(CloseEvent event) {
        if (event != null) {
            finish();
        }
    }
}
