/*
 * Binds the new-requirement form: the header, title, skills, reward, margin, city, deadline and
 * details views go into the activity's fields. The back, skills, city, deadline, details and
 * next-step views call the matching activity methods, and every click handler is debounced. The
 * constructor needs the inflated form. unbind clears the ten fields once; the next-step button is
 * never stored, so it has nothing to clear.
 */
package com.welsavia.modules.require.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.welsavia.R;

public class RequireAddActivity_ViewBinding<T extends RequireAddActivity>
		implements Unbinder {
	protected T target;
	public RequireAddActivity_ViewBinding(final T target, View source) {
		this.target = target;
		View view;
		// header_back is cast to go_back, and its click calls the activity method header_back,
		// which shares the id's name.
		view = Utils.findRequiredView(source, R.id.header_back,
				"field 'go_back' and method 'header_back'");
		target.go_back = Utils.castView(view,R.id.header_back,"field 'go_back'", TextView.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.header_back();
			}
		});
		// header_action is bound only as the field doSave, and this class attaches no handler to
		// it.
		view = Utils.findRequiredView(source, R.id.header_action, "field 'doSave'");
		target.doSave = Utils.castView(view,R.id.header_action,"field 'doSave'", TextView.class);
		view = Utils.findRequiredView(source, R.id.require_title, "field 'require_title'");
		target.require_title = Utils.castView(view,R.id.require_title,"field 'require_title'", EditText.class);
		// Tapping the skills view calls showSelectSkill, while require_skills_label beside it is
		// bound as a plain field without a handler.
		view = Utils.findRequiredView(source, R.id.require_skills, "field 'require_skills' and method 'showSelectSkill'");
		target.require_skills = Utils.castView(view,R.id.require_skills,"field 'require_skills'", TextView.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.showSelectSkill();
			}
		});
		view = Utils.findRequiredView(source, R.id.require_skills_label,"field 'require_skills_label'");
		target.require_skills_label = Utils.castView(view,R.id.require_skills_label, "field 'require_skills_label'", TextView.class);
		// Reward and margin are cast to EditText, so a layout that declares either as another view
		// type fails in castView.
		view = Utils.findRequiredView(source, R.id.require_reward, "field 'require_reward'");
		target.require_reward = Utils.castView(view,R.id.require_reward,"field 'require_reward'", EditText.class);
		view = Utils.findRequiredView(source, R.id.require_margin,"field 'require_margin'");
		target.require_margin = Utils.castView(view,R.id.require_margin, "field 'require_margin'", EditText.class);
		// The city, deadline and details views are each kept as a TextView field and also act as
		// tap targets, calling choiceCity, showSelectEndDate and enterDetails respectively.
		view = Utils.findRequiredView(source, R.id.require_city, "field 'require_city' and method 'choiceCity'");
		target.require_city = Utils.castView(view,R.id.require_city,"field 'require_city'", TextView.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.choiceCity();
			}
		});
		view = Utils.findRequiredView(source, R.id.require_deadline, "field 'require_deadline' and method 'showSelectEndDate'");
		target.require_deadline = Utils.castView(view,R.id.require_deadline,"field 'require_deadline'", TextView.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.showSelectEndDate();
			}
		});
		view = Utils.findRequiredView(source, R.id.require_details, "field 'require_details' and method 'enterDetails'");
		target.require_details = Utils.castView(view,R.id.require_details,"field 'require_details'", TextView.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.enterDetails();
			}
		});
		// btn_to_two_step is looked up only for its click, which calls addRequire, and no field
		// keeps it.
		view = Utils.findRequiredView(source, R.id.btn_to_two_step, "method 'addRequire'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.addRequire();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.go_back = null;
		target.doSave = null;
		target.require_title = null;
		target.require_skills = null;
		target.require_skills_label = null;
		target.require_reward = null;
		target.require_margin = null;
		target.require_city = null;
		target.require_deadline = null;
		target.require_details = null;
		this.target = null;
	}


}
