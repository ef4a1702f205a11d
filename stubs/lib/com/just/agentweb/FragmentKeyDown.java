// Stand-in for AgentWeb 3.x (com.just.agentweb, not served by any registry): only the members this app calls.
package com.just.agentweb;

import android.view.KeyEvent;

/** Lets an activity hand its key presses to a fragment that hosts AgentWeb. */
public interface FragmentKeyDown {

    boolean onFragmentKeyDown(int keyCode, KeyEvent event);
}
