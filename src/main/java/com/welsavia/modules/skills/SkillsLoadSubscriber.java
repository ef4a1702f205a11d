package com.welsavia.modules.skills;

import com.welsavia.modules.login.entity.CommonEntity;
import com.welsavia.network.CommonObserver;

import java.util.List;
import java.util.Map;

/**
 * Fills the list with the skills (or work types) the server offers: data is a list of names,
 * or of objects carrying a name. A refused request shows the server's message.
 */
class SkillsLoadSubscriber extends CommonObserver<CommonEntity> {
    private final SkillsActivity activity;

    SkillsLoadSubscriber(SkillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(CommonEntity result) {
        if (result == null || !result.isStatus()) {
            if (result != null) {
                activity.showToast(result.getMsg());
            }
            return;
        }
        activity.skillList.clear();
        if (result.getData() instanceof List) {
            for (Object item : (List<?>) result.getData()) {
                Object name = item instanceof Map ? ((Map<?, ?>) item).get("name") : item;
                if (name != null) {
                    activity.skillList.add(new SkillEntity(String.valueOf(name)));
                }
            }
        }
        activity.adapter.updateSkills(activity.skillList);
    }
}
