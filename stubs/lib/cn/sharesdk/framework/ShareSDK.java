// Stand-in for ShareSDK (cn.sharesdk, Mob's own repository, not served by any registry): only the members this app calls.
package cn.sharesdk.framework;

/** Social sign-in and share service. None of its platforms can be reached here. */
public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
