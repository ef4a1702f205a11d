/*
 * Plain holder of one require comment's author, text, post time, reply and uid, all kept as
 * strings.
 */
package com.welsavia.modules.require.entity;

public class RequireCommentDetailEntity {
	public String avatar;
	public String cont;
	public String nickName;
	public String postTime;
	public String reply;
	public String uid;
}
