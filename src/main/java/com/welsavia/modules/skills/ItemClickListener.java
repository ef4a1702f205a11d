/*
 * Toggles the tapped SkillEntity's selected flag and mirrors the change in the activity through
 * addSkill or removeSkill. It then refreshes the adapter so the ticks redraw.
 */
package com.welsavia.modules.skills;

import android.view.View;
import android.widget.AdapterView;

/**
 * Ticks or unticks the tapped skill; no more than maxSelectable can be ticked.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final SkillsActivity activity;

    ItemClickListener(SkillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Null items and items that are not SkillEntity are ignored.
        if (!(item instanceof SkillEntity)) {
            return;
        }
        SkillEntity skill = (SkillEntity) item;
        if (skill.selected) {
            skill.selected = false;
            activity.removeSkill(skill.name);
        } else {
            // For example, with maxSelectable 3 and three skills already ticked, a fourth tap
            // shows limitHint and returns before notifyDataSetChanged, so nothing changes.
            // Unticking is never blocked.
            if (activity.selectedSkills.size() >= activity.maxSelectable) {
                activity.showToast(activity.limitHint);
                return;
            }
            skill.selected = true;
            activity.addSkill(skill.name);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
