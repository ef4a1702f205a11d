/*
 * Wires RquireOrderInfoPay's six view fields to views in its layout and routes taps on btn_confirm
 * to agreeToPay. All work happens in the constructor in source order. A missing id or a wrong view
 * class throws from Utils and leaves the later fields unset. unbind nulls the six fields and the
 * target, but it leaves the click listener on the button. A second call to unbind throws
 * IllegalStateException.
 */
package com.welsavia.modules.require.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsavia.R;

public class RquireOrderInfoPay_ViewBinding<T extends com.welsavia.modules.require.activity.RquireOrderInfoPay>
        implements Unbinder
{
    protected T target;

    /**
     * The parameter is final so the anonymous listener below can capture it.
     */
    public RquireOrderInfoPay_ViewBinding(final T t, View obj)
    {
        this.target = t;
        t.dialog_order_channel_rel = (RelativeLayout)Utils.castView((View)Utils.findRequiredView(obj, R.id.dialog_order_channel_rel, "field 'dialog_order_channel_rel'"), R.id.dialog_order_channel_rel, "field 'dialog_order_channel_rel'", RelativeLayout.class);
        t.dialog_dismiss = (TextView)Utils.castView((View)Utils.findRequiredView(obj, R.id.dialog_dismiss, "field 'dialog_dismiss'"), R.id.dialog_dismiss, "field 'dialog_dismiss'", TextView.class);
        // One lookup serves both the field and the listener. A missing btn_confirm fails the whole
        // bind.
        View view = (View)Utils.findRequiredView(obj, R.id.btn_confirm, "field 'btn_confirm' and method 'agreeToPay'");
        t.btn_confirm = (TextView)Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
        // This listener must stay, because the activity never sets a click listener on btn_confirm
        // itself.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Calls through the captured t, not this.target, so a tap after unbind still
                // reaches the activity.
                t.agreeToPay();
            }
        });
        // These three text views are looked up after the button, so if btn_confirm is missing they
        // stay null.
        t.dialog_order_info = (TextView)Utils.castView((View)Utils.findRequiredView(obj, R.id.dialog_order_info, "field 'dialog_order_info'"), R.id.dialog_order_info, "field 'dialog_order_info'", TextView.class);
        t.dialog_order_channel = (TextView)Utils.castView((View)Utils.findRequiredView(obj, R.id.dialog_order_channel, "field 'dialog_order_channel'"), R.id.dialog_order_channel, "field 'dialog_order_channel'", TextView.class);
        t.dialog_order_money = (TextView)Utils.castView((View)Utils.findRequiredView(obj, R.id.dialog_order_money, "field 'dialog_order_money'"), R.id.dialog_order_money, "field 'dialog_order_money'", TextView.class);
    }

    @Override
    public void unbind()
    {
        T t = this.target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        t.dialog_order_channel_rel = null;
        t.dialog_dismiss = null;
        t.btn_confirm = null;
        t.dialog_order_info = null;
        t.dialog_order_channel = null;
        t.dialog_order_money = null;
        this.target = null;
    }
}
