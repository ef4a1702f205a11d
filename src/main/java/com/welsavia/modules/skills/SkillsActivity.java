/*
 * Shows a list of skills or work types fetched from the API, lets the user pick some, and posts
 * the picked names on the event bus when the user confirms. The intent decides the mode.
 * readIntent sets requireType, the header, the selection limit and hint, and builds the adapter
 * around the selectedSkills list, which addSkill and removeSkill then change in place. loadSkills
 * runs after readIntent because requireType picks the request. The results are handed to
 * SkillsLoadSubscriber on the main thread.
 */
package com.welsavia.modules.skills;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welsavia.R;
import com.welsavia.api.ApiClient;
import com.welsavia.common.utils.ActivityTitleUtils;
import com.welsavia.common.utils.EventBusUtils;
import com.welsavia.modules.base.BaseActivity;
import com.welsavia.modules.login.entity.CommonEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SkillsActivity extends BaseActivity {


    @BindView(R.id.listView)
    public ListView mListView;
    public final int initialMax = 4;
    public int maxSelectable = 10;
    public String limitHint = "";
    public Boolean editMode = false;
    private int pageNumber = 0;
    SkillsAdapter adapter;
    List<SkillEntity> skillList = new ArrayList<>();

    /**
     * The adapter holds this same list instance, so adding or removing a name here shows up the
     * next time the adapter draws its rows.
     */
    List<String> selectedSkills = new ArrayList<>();
    private String[] skillNames = {};
    ApiClient apiClient = ApiClient.getInstance();
    public String category = "composer/skills";
    public int requireType = 1;//需求类型，1：技能，2：作品类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skills);
        // Binding must happen before readIntent and bindItemClick, because both use mListView.
        ButterKnife.bind(this);
        readIntent();
        bindItemClick();
        loadSkills();
    }

    private void bindItemClick() {
        mListView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * 添加选中的技能
     */
    public void addSkill(String name) {
        selectedSkills.add(name);
    }

    /**
     * List.remove(Object) drops only the first equal entry, and does nothing if the name is
     * absent.
     */
    public void removeSkill(String name) {
        selectedSkills.remove(name);
    }

    /**
     * The type defaults to 1. Any other value takes the work-type branch: for example,
     * require_type 2 gives category "works" and a limit of 4. Edit mode matters only for type 1,
     * where it lowers the limit from 10 to 5.
     */
    private void readIntent() {
        requireType = getIntent().getIntExtra("require_type", 1);
        editMode = getIntent().getBooleanExtra("EDIT_USER_INFO", false);
        if (requireType == 1) {
            category = "composer";
            if (editMode) {
                ActivityTitleUtils.setHeader(this, "擅长技能", "确定");
                maxSelectable = 5;
                limitHint = "技能最多选择5个！";
            } else {
                ActivityTitleUtils.setHeader(this, "选择所需技能", "确定");
                maxSelectable = 10;
                limitHint = "技能最多选择10个！";
            }
        } else {
            ActivityTitleUtils.setHeader(this, "选择作品类型", "确定");
            category = "works";
            maxSelectable = 4;
            limitHint = "作品类型最多选择4个！";
        }
        // This replaces the list instance, so it has to run before the adapter below is built.
        // Otherwise the adapter would keep the old empty list.
        if (getIntent().hasExtra("skills")) {
            selectedSkills = (List<String>) getIntent().getSerializableExtra("skills");
            Log.i("skill form add require", selectedSkills.toString());
        }
        adapter = new SkillsAdapter(this, new ArrayList<SkillEntity>(), selectedSkills);
        mListView.setAdapter(adapter);
    }

    /**
     * 加载技能列表
     */
    public void loadSkills() {
        Observable<CommonEntity> skillObservable = apiClient.getSkillService().getSkills();
        // Only requireType 2 switches to the work-type request. Every other value uses the skills
        // request.
        if(requireType==2){
            skillObservable = apiClient.getSkillService().getWorkTypes();
        }
        // The network call runs on the IO scheduler, and the result is delivered on the main
        // thread.
        skillObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SkillsLoadSubscriber(this));
    }

    @OnClick(R.id.header_back)
    public void goBack() {
        finish();
    }

    @OnClick(R.id.header_action)
    public void goAction() {
        Log.i("你选择的技能列表", new Gson().toJson(skillList));
        Log.i("user技能列表", new Gson().toJson(selectedSkills));
        // With nothing selected, the user gets a toast and the screen stays open.
        if (selectedSkills.size() < 1) {
            showToast("请选择");
            return;
        }
        // The selectedSkills list instance itself is posted, then the screen closes.
        EventBusUtils.post(selectedSkills);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
