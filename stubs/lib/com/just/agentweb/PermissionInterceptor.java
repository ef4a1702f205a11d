// Stand-in for AgentWeb 3.x (com.just.agentweb, not served by any registry): only the members this app calls.
package com.just.agentweb;

/** Asked before a page gets a permission; returning true refuses it. */
public interface PermissionInterceptor {

    boolean intercept(String url, String[] permissions, String action);
}
