/*
 * Binds EditAddressActivity's views and click handlers. The constructor finds each required view
 * by id in source, casts it to its field's type and assigns it to the target. It also wires the
 * default toggle and delete views to the target's defaultBtn and deleteAdr. unbind clears these
 * fields and listeners again and can run only once.
 */
package com.welsavia.modules.signIn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsavia.R;

public class EditAddressActivity_ViewBinding<T extends EditAddressActivity> implements Unbinder {
    /**
     * Non-null until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    /**
     * Kept so unbind can detach the click listeners it set.
     */
    private View viewDefaultBtn;
    private View viewDeleteAdr;

    @UiThread
    public EditAddressActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.adrAddress = Utils.findRequiredViewAsType(source, R.id.edit_adr_address, "field 'adrAddress'", EditText.class);
        target.adrName = Utils.findRequiredViewAsType(source, R.id.edit_adr_name, "field 'adrName'", EditText.class);
        target.adrPhone = Utils.findRequiredViewAsType(source, R.id.edit_adr_phone, "field 'adrPhone'", EditText.class);
        // The one looked-up view serves both as the typed field and as the click source.
        view = Utils.findRequiredView(source, R.id.edit_adr_default_btn, "field 'adrDefaultBtn' and method 'defaultBtn'");
        target.adrDefaultBtn = Utils.castView(view, R.id.edit_adr_default_btn, "field 'adrDefaultBtn'", ImageView.class);
        viewDefaultBtn = view;
        // ButterKnife's DebouncingOnClickListener ignores a second click that arrives in quick
        // succession, so a double tap toggles only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.defaultBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_delete_adr, "field 'adrDelete' and method 'deleteAdr'");
        target.adrDelete = Utils.castView(view, R.id.edit_delete_adr, "field 'adrDelete'", TextView.class);
        viewDeleteAdr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteAdr();
            }
        });
        target.layout = Utils.findRequiredView(source, R.id.edit_adr_address_layout, "field 'layout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.adrAddress = null;
        target.adrName = null;
        target.adrPhone = null;
        target.adrDefaultBtn = null;
        target.adrDelete = null;
        target.layout = null;

        // Removing the listeners stops the views from keeping a reference to the activity after
        // unbinding.
        viewDefaultBtn.setOnClickListener(null);
        viewDefaultBtn = null;
        viewDeleteAdr.setOnClickListener(null);
        viewDeleteAdr = null;

        this.target = null;
    }
}
