/*
 * Shows a reward item's detail page and runs its exchange flow. initBeforeContent reads the goods
 * entity JSON from the intent to fix commodityId. initAfterContent loads the detail page into a
 * web fragment and looks up the verification panel views, which bindClickListeners then wires.
 * Tapping exchange checks login and eligibility: type 0 goods go through AddressActivity, whose
 * AddressSelectEvent reopens the voice panel, and type 1 goods open the panel directly. In the
 * panel, send asks for a voice code and confirm submits the exchange with it; both requests carry
 * a "sign" built the same way, and success posts ExchangesRefreshEvent and closes the screen.
 */
package com.welsavia.modules.signIn;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welsavia.R;
import com.welsavia.network.CommonObserver;
import com.welsavia.network.RetrofitClient;
import com.welsavia.common.event.AddressSelectEvent;
import com.welsavia.common.event.CountdownFinishEvent;
import com.welsavia.common.event.ExchangesRefreshEvent;
import com.welsavia.common.utils.AesCipher;
import com.welsavia.common.utils.CountdownButtonTimer;
import com.welsavia.common.utils.DialogUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.common.utils.GsonUtils;
import com.welsavia.common.utils.HttpUtils;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.UserSession;
import com.welsavia.config.WelsaViaApplication;
import com.welsavia.entity.SignInGoodEntity;
import com.welsavia.fragments.search.CommentWebFragment;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bound by ExchangeDetailActivity_ViewBinding, which also routes its clicks to changeBtn.
     */
    @BindView(R.id.exchange_btn)
    Button exchangeBtn;

    /**
     * Verification panel; showVoicePanel slides it in, and a touch on it or a confirm click hides
     * it.
     */
    @BindView(R.id.verify_voice_layout)
    View voiceLayout;

    @BindView(R.id.web_layout)
    LinearLayout webLayout;

    private String detailUrl;

    private Button sendButton;

    private CommentWebFragment webFragment;

    /**
     * Replaced on each send click and cancelled in onDestroy.
     */
    private CountdownButtonTimer countDownTimer;

    /**
     * successPopup is rebuilt by each showSuccessDialog call; loadingPopup is only dismissed here,
     * and only if it is showing.
     */
    private PopupWindow successPopup, loadingPopup;

    /**
     * Set only by AddressSelectEvent; type 0 goods submit it as "addressId" when it is non-empty.
     */
    private String addressId;

    /**
     * Sent as "commodityId" in every request here and placed in the detail URL; submitExchange
     * does nothing while it is empty.
     */
    private String commodityId;

    /**
     * Inline message line in the panel, used for server messages, error messages and the
     * send-success text.
     */
    private TextView hintText;

    /**
     * Its type picks the flow: 0 goes through address selection and 1 goes straight to the voice
     * panel.
     */
    private SignInGoodEntity goodsEntity;

    private EditText codeEdit;

    private Button confirmButton;

    private int codeLength = 50;

    private String money = "0";

    /**
     * Runs before the content view exists. If the "goods_entity" extra is missing or does not
     * parse, goodsEntity and commodityId stay null, so the exchange steps that need them do
     * nothing.
     */
    @Override
    public void initBeforeContent() {
        super.initBeforeContent();
        Intent intent = getIntent();
        if (null != intent) {
            intent.getStringExtra("goods_money");
            String goodsStr = intent.getStringExtra("goods_entity");
            if (null != goodsStr) {
                goodsEntity = (SignInGoodEntity) GsonUtils.fromJson(goodsStr, SignInGoodEntity.class);
                if (goodsEntity != null) {
                    // An entity without a commodityId value falls back to its id, so either field
                    // works as the commodity key.
                    if (goodsEntity.commodityId != null) {
                        commodityId = goodsEntity.commodityId;
                    } else {
                        commodityId = goodsEntity.id;
                    }

                    money = goodsEntity.money;
                }
            }
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_layout;
    }

    @Override
    public void initAfterContent() {
        super.initAfterContent();
        setHeaderTitle(ResourceUtils.getString(R.string.exchange_detail_title));
        showHeaderBack(true);
        EventBusUtils.register(this);
        // For example, commodityId 42 gives PRODUCTION_URL +
        // "app/commodity/details?commodityId=42".
        detailUrl = RetrofitClient.PRODUCTION_URL + "app/commodity/details?commodityId=" + commodityId;

        View containerView = LayoutInflater.from(this).inflate(R.layout.layout_container, null);
        webFragment = CommentWebFragment.newInstance(null, detailUrl);
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().add(R.id.container, webFragment).commitAllowingStateLoss();
        webLayout.addView(containerView);

        // The panel's views are looked up by hand, not bound, and their clicks go to this class's
        // onClick.
        codeEdit = (EditText) findViewById(R.id.verify_edit);
        hintText = (TextView) findViewById(R.id.verify_hint_txt);

        sendButton = (Button) findViewById(R.id.verify_send_btn);
        confirmButton = (Button) findViewById(R.id.verify_confirm_btn);
        confirmButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        getHeaderBackImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // codeEdit is assigned in initAfterContent, so this must run after it or
        // addTextChangedListener would hit null.
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Four or more characters mark confirm as selected. This only changes how it
                // looks, since onClick checks only that the code is non-empty.
                if (editable.length() >= 4) {
                    confirmButton.setSelected(true);
                } else {
                    confirmButton.setSelected(false);
                }
            }
        });


        // Any touch on the panel slides it out. Returning true consumes the touch, so it does not
        // pass to the views behind.
        voiceLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (voiceLayout.getVisibility() == View.VISIBLE) {
                    Animation anim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.bottom_out);
                    voiceLayout.setAnimation(anim);
                    voiceLayout.setVisibility(View.GONE);
                }
                return true;
            }
        });
    }


    /**
     * Shows the result popup with the exchange number when one is given, and otherwise keeps the
     * layout's own text.
     */
    private void showSuccessDialog(String code) {
        View popView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_exchange_success, null);
        TextView contentText = (TextView) popView.findViewById(R.id.success_iv_content);
        if (!StringUtils2.isEmpty(code)) {
            contentText.setText(code);
        }

        TextView okText = (TextView) popView.findViewById(R.id.success_btn);
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The OK action runs only while the popup is showing. It removes the dim
                // background and posts ExchangesRefreshEvent so ExchangeListActivity reloads page
                // 1, then closes this screen.
                if (successPopup.isShowing()) {
                    successPopup.dismiss();
                    hideBaseBg();
                    EventBusUtils.post(new ExchangesRefreshEvent());
                    finish();
                }
            }
        });

        successPopup = createPopupWindow(successPopup, popView, true);
        successPopup.showAtLocation(webLayout, Gravity.CENTER, 0, 0);
        showBaseBg();

        // Also removes the dim background when the popup is dismissed by other means than the OK
        // button.
        successPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                successPopup.dismiss();
                hideBaseBg();
            }
        });
    }

    /**
     * Entry point for the exchange button. A logged-in user goes to the server-side eligibility
     * check, and anyone else gets the login dialog.
     */
    @OnClick(R.id.exchange_btn)
    public void changeBtn() {
        if (UserSession.isLoggedIn()) {
            checkExchangeAllowed();
        } else {
            DialogUtils.showLoginDialog(this);
        }
    }

    private void showVoicePanel() {
        Animation ainm = AnimationUtils.loadAnimation(getBaseContext(), R.anim.bottom_in);
        voiceLayout.setAnimation(ainm);
        voiceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the exchange request. addressId may be null for goods that need no address, and code
     * is the voice code the user typed.
     */
    private void submitExchange(String addressId, String code) {
        if (UserSession.isLoggedIn()) {
            if (TextUtils.isEmpty(commodityId))
                return;
            String timestamp = String.valueOf(System.currentTimeMillis());

            try {

                Map<String, Object> map = new HashMap<>();
                map.put("commodityId", commodityId);
                // Left out when empty, so type 1 exchanges carry no addressId key and it does not
                // appear in the signed text.
                if (!StringUtils2.isEmpty(addressId)) {
                    map.put("addressId", addressId);
                }
                map.put("pu", UserSession.getPu());
                map.put("format", "json");
                map.put("validateStr", code);
                map.put("os", "android");
                map.put("signatureMethod", "SHA1");
                map.put("timestamp", timestamp);

                // Sign the parameters in sorted key order
                List<String> keyValuesArray = new ArrayList<>(map.keySet());
                // With an address the text reads
                // "addressId=…&commodityId=…&format=json&os=android&pu=…&signatureMethod=SHA1&timestamp=…&validateStr=…&".
                // Keys are in String order, and the text keeps a trailing "&".
                StringBuilder sb = new StringBuilder();
                Collections.sort(keyValuesArray);
                for (String keyValue : keyValuesArray) {
                    sb.append(keyValue).append("=").append(map.get(keyValue)).append("&");
                }

                String keyValues = sb.toString();
                // "sign" is added only after the text is built, so it never signs itself. The
                // server sees every other key both as a parameter and inside the signed text.
                String signature = AesCipher.encryptToBase64(keyValues);
                map.put("sign", signature);

                // When the signature comes back empty, no request is sent and the user sees
                // nothing.
                if (!StringUtils2.isEmpty(signature)) {
                    HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getMessageDao().exchangeGoods(map), new CommonObserver() {
                        @Override
                        public void onNext(Object value) {
                            super.onNext(value);
                            CommonEntity<SignInGoodEntity> response = (CommonEntity<SignInGoodEntity>) value;
                            if (response.status) {
                                // Closes any loading popup and its dim background before the
                                // success popup takes over.
                                if (loadingPopup != null && loadingPopup.isShowing()) {
                                    loadingPopup.dismiss();
                                    hideBaseBg();
                                }
                                if (null != response.data && null != response.data.eNumber) {
                                    showSuccessDialog(response.data.eNumber);
                                } else {
                                    showSuccessDialog(null);
                                }
                            } else {
                                // The server's refusal message goes both to the panel's hint line
                                // and to a toast.
                                String str = response.msg;
                                if (null != hintText && !StringUtils2.isEmpty(str)) {
                                    hintText.setText(str);
                                    hintText.setVisibility(View.VISIBLE);
                                }
                                showToast(str);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            String str = throwable.getMessage();
                            if (!StringUtils2.isEmpty(str) && null != hintText) {
                                hintText.setText(str);
                                hintText.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e2) {
                e2.printStackTrace();
            } catch (InvalidAlgorithmParameterException e3) {
                e3.printStackTrace();
            } catch (IllegalBlockSizeException e4) {
                e4.printStackTrace();
            } catch (BadPaddingException e5) {
                e5.printStackTrace();
            } catch (UnsupportedEncodingException e6) {
                e6.printStackTrace();
            }


        } else {
            // Reached when the session ended after the panel opened.
            DialogUtils.showLoginDialog(getBaseContext());
        }

    }

    /**
     * Asks the server whether this commodity can be exchanged now. "pu" comes from the session but
     * is replaced by the user object's pu when that is non-empty.
     */
    public void checkExchangeAllowed() {
        Map<String, Object> map = new HashMap<>();
        map.put("commodityId", commodityId);
        map.put("pu", UserSession.getPu());
        if (UserSession.getUser() != null) {
            if (!StringUtils2.isEmpty(UserSession.getUser().pu)) {
                map.put("pu", UserSession.getUser().pu);
            }
        }
        HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getMessageDao().checkExchange(map), new CommonObserver() {
            @Override
            public void onNext(Object value) {
                super.onNext(value);
                CommonEntity<Object> response = (CommonEntity<Object>) value;
                // On approval, type 0 opens AddressActivity in address-choosing mode and waits for
                // AddressSelectEvent, and type 1 opens the panel. Any other type, or a null
                // entity, does nothing.
                if (response.status) {
                    if (goodsEntity != null) {
                        if (goodsEntity.type == 0) {
                            Intent addressIntent = new Intent(ExchangeDetailActivity.this, AddressActivity.class);
                            addressIntent.putExtra("intent_choose_address", 1);
                            startActivity(addressIntent);
                        } else if (goodsEntity.type == 1) {
                            showVoicePanel();
                        }
                    }

                } else {
                    showToast(response.getMsg());
                }

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Network failures are only printed, so the user gets no message from this check.
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Asks the server to send a voice code. It uses the same sorted-key signing as submitExchange
     * but with fewer keys: format, os, pu, signatureMethod, timestamp.
     */
    private void sendVerifyCode() {
        long timestamp = System.currentTimeMillis();
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("format", "json");
            map.put("os", "android");
            map.put("pu", UserSession.getPu());

            map.put("signatureMethod", "SHA1");
            // The timestamp is stored as a long here, but StringBuilder appends the same decimal
            // digits that submitExchange gets from String.valueOf.
            map.put("timestamp", timestamp);

            // Sign the parameters in sorted key order
            List<String> keyValuesArray = new ArrayList<>(map.keySet());
            StringBuilder sb = new StringBuilder();
            Collections.sort(keyValuesArray);
            for (String keyValue : keyValuesArray) {
                sb.append(keyValue).append("=").append(map.get(keyValue)).append("&");
            }

            String keyValues = sb.toString();
            String signature = AesCipher.encryptToBase64(keyValues);
            map.put("sign", signature);

            // Sent only when both pu and the signature are non-empty; otherwise nothing is
            // requested and no message is shown.
            if (!StringUtils2.isEmpty(UserSession.getPu()) && !StringUtils2.isEmpty(signature)) {
                HttpUtils.subscribeThrottled(WelsaViaApplication.getInstance().getMessageDao().sendVoiceCode(map), new CommonObserver() {
                    @Override
                    public void onNext(Object value) {
                        super.onNext(value);
                        CommonEntity<Object> response = (CommonEntity<Object>) value;
                        if (response.status) {
                            // The same success text goes to the hint line and to a toast.
                            if (hintText != null) {
                                hintText.setText(ResourceUtils.getString(R.string.exchange_send_success));
                                hintText.setVisibility(View.VISIBLE);
                            }
                            showToast(ResourceUtils.getString(R.string.exchange_send_success));
                        } else {
                            showToast(response.getMsg());
                            if (hintText != null) {
                                hintText.setText(response.getMsg());
                                hintText.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        String str = throwable.getMessage();
                        if (!StringUtils2.isEmpty(str) && null != hintText) {
                            hintText.setText(str);
                            hintText.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e2) {
            e2.printStackTrace();
        } catch (InvalidAlgorithmParameterException e3) {
            e3.printStackTrace();
        } catch (IllegalBlockSizeException e4) {
            e4.printStackTrace();
        } catch (BadPaddingException e5) {
            e5.printStackTrace();
        } catch (UnsupportedEncodingException e6) {
            e6.printStackTrace();
        }

    }

    /**
     * Runs on the main thread. It stores the chosen address for the type 0 submit and reopens the
     * panel that address selection led away from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressSelectEvent event) {
        if (null != event && event.getAddress() != null) {
            addressId = event.getAddress().id;
            showVoicePanel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountdownFinishEvent event) {
        // Puts the send button's label back to the "send" string when the countdown ends.
        if (null != event && null != sendButton) {
            sendButton.setText(ResourceUtils.getString(R.string.send));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from working on sendButton after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        EventBusUtils.unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verify_send_btn:
                // The timer is built and started before sendVerifyCode, so it runs even when that
                // method sends nothing.
                try {
                    countDownTimer = new CountdownButtonTimer(50000, 1000, sendButton, true);
                    countDownTimer.start();
                    sendVerifyCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // Hides the panel, then submits a non-empty code. Type 0 goods with an address send
            // it. Every other case, including type 0 without an address, submits with no
            // addressId. A null goodsEntity sends nothing, and an empty code only shows a toast.
            case R.id.verify_confirm_btn:
                if (null != codeEdit) {
                    if (voiceLayout != null && voiceLayout.getVisibility() == View.VISIBLE) {
                        voiceLayout.setVisibility(View.GONE);
                    }
                    String code = codeEdit.getText().toString();
                    if (!StringUtils2.isEmpty(code)) {
                        if (goodsEntity != null) {
                            if (goodsEntity.type == 0 && !StringUtils2.isEmpty(addressId)) {
                                submitExchange(addressId, code);
                            } else {
                                if (!StringUtils2.isEmpty(code) && code.length() > 0) {
                                    submitExchange(null, code);
                                }

                            }
                        }
                    } else {
                        showToast("请输入语音验证码");
                    }
                }
                break;
        }
    }
}
