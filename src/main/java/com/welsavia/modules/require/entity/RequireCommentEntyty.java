/*
 * Wrapper that pairs one RequireCommentDetailEntity under Results with message and status strings.
 */
package com.welsavia.modules.require.entity;

public class RequireCommentEntyty {
	public RequireCommentDetailEntity Results;
	public String message;
	public String status;
}
