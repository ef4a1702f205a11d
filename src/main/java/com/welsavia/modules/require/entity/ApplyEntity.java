/*
 * Plain data holder for one application: the applicant's profile fields, apply time, accepted flag
 * (false by default) and attached works.
 */
package com.welsavia.modules.require.entity;

import java.util.List;

public class ApplyEntity {
    public int applyId;
    public String avatar;
	public String city;
	public int uid;
	public String nickName;
	public long applyTime;
	public String mobile;
	public boolean hasAccepted = false;

	public List<FileArtworkEntity> works;
}
