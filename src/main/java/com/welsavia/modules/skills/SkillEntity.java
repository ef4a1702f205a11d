package com.welsavia.modules.skills;

/**
 * One skill or work type in the choice list; selected marks the ticked rows.
 */
public class SkillEntity {
    public String name;
    public boolean selected;

    public SkillEntity(String name) {
        this.name = name;
    }
}
