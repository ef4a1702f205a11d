// Stand-in for MobSDK (com.mob, Mob's own repository, not served by any registry): only the members this app calls.
package com.mob;

import android.content.Context;

/** Mob's SDK set-up. There is no Mob service here, so there is nothing to set up. */
public class MobSDK {

    public static void init(Context context, String appKey, String appSecret) {
    }
}
