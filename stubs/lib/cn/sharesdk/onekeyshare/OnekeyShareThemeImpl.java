// Stand-in for ShareSDK (cn.sharesdk, Mob's own repository, not served by any registry): only the members this app calls.
// The app's copy of this onekeyshare class carried a static share-success listener.
package cn.sharesdk.onekeyshare;

import com.welsavia.common.utils.ShareSuccessListener;

public class OnekeyShareThemeImpl {

    private static ShareSuccessListener shareSuccessListener;

    /** Told when a share succeeds. Nothing can be shared here, so it is never called. */
    public static void setShareSuccessListener(ShareSuccessListener listener) {
        shareSuccessListener = listener;
    }
}
