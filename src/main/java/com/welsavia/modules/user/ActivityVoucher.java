/*
 * Lets a logged-in user redeem a voucher code typed into a text field and shows the outcome in a
 * centred popup. The text watcher only toggles the submit button's selected state. A click checks
 * the session and then calls submitVoucher, which sends the uid and the trimmed code through
 * HttpUtils. The network callbacks set voucherSuccess before calling showResultPopup. The popup's
 * own button reads that flag and closes the activity only after a successful redemption.
 */
package com.welsavia.modules.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.welsavia.R;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.UserSession;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.VoucherEntity;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.network.CommonObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 优惠券兑换页面
 */
public class ActivityVoucher extends BaseActivity {

    /**
     * Fields are package-visible so ActivityVoucher_ViewBinding can assign them by id.
     */
    @BindView(R.id.voucher_success_btn)
    Button voucherBtn;
    @BindView(R.id.voucher_edit)
    EditText voucherEdit;
    @BindView(R.id.voucher_layout)
    View parentLayout;

    /**
     * Reused across results: each showResultPopup call passes the previous instance (null the
     * first time) back into createPopupWindow, and both dismiss paths act on this field.
     */
    private PopupWindow popupWindow;
    /**
     * Written by every response or error just before the popup is shown, and read when the popup's
     * button is pressed.
     */
    private boolean voucherSuccess;


    @Override
    public int getLayoutId() {
        return R.layout.activity_voucher_view;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        setHeaderTitle(ResourceUtils.getString(R.string.voucher_title));
        getBackImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();

        voucherEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the selected state changes; the button stays clickable with an empty field,
                // which is why submitVoucher checks for empty input again.
                if (editable.length() > 0) {
                    voucherBtn.setSelected(true);
                } else {
                    voucherBtn.setSelected(false);
                }
            }
        });

        voucherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a session no request is sent; the login dialog is shown instead.
                if (UserSession.isLoggedIn()) {
                    submitVoucher();
                } else {
                    DialogUtils.showLoginDialog(ActivityVoucher.this);
                }
            }
        });
    }

    private void submitVoucher() {
        // Trimming means input of only spaces, such as "   ", becomes empty and is rejected with a
        // toast.
        String voucherWord = voucherEdit.getText().toString().trim();
        if (StringUtils2.isEmpty(voucherWord)) {
            showToast("请输入兑换码");
            return;
        }

        // Request body: uid from the current session and number holding the code.
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getUidString());
        params.put("number", voucherWord);

        HttpUtils.subscribe(WelsaViaApplication.getInstance().getDaoSession().exchangeVoucher(params), new CommonObserver<CommonEntity<VoucherEntity>>() {
            @Override
            public void onNext(CommonEntity<VoucherEntity> commonEntity) {
                super.onNext(commonEntity);
                // On success the server's data.money is formatted into the success text; on
                // failure the server's own message is shown.
                if (commonEntity.status) {
                    voucherSuccess = true;
                    // Clearing the field fires afterTextChanged with length 0, which deselects the
                    // button.
                    voucherEdit.setText("");
                    showResultPopup(ResourceUtils.getFormattedString(R.string.voucher_success_title, commonEntity.data.money));
                } else {
                    voucherSuccess = false;
                    showResultPopup(commonEntity.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Transport errors count as failure too, so closing the popup keeps the user on
                // this page to retry.
                voucherSuccess = false;
                showResultPopup(t.getMessage());
            }
        });
    }

    private void showResultPopup(String text) {
        // A fresh view is inflated for each result; the local voucherBtn shadows the field of the
        // same name.
        View voucherView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_exchage_voucher, null);
        Button voucherBtn = (Button) voucherView.findViewById(R.id.exchange_voucher_btn);
        TextView textView = (TextView) voucherView.findViewById(R.id.exchange_voucher_txt);
        textView.setText(text);
        voucherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing via the button restores the dimmed background and leaves the page only
                // when voucherSuccess is true.
                popupWindow.dismiss();
                restoreBackground();
                if (voucherSuccess) {
                    finish();
                }
            }
        });
        popupWindow = createPopupWindow(popupWindow, voucherView, true);
        popupWindow.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
        // Dimming happens after the popup is shown, and restoreBackground undoes it from both the
        // button and the dismiss listener.
        dimBackground();
        // Covers dismissals that do not go through the popup's button, so the background is
        // restored on every dismissal.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreBackground();
                popupWindow.dismiss();
            }
        });
    }
}
