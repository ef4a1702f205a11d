// Stand-in for ShareSDK (cn.sharesdk, Mob's own repository, not served by any registry): only the members this app calls.
package cn.sharesdk.framework;

/**
 * What a platform stored about the authorised user. Nothing is ever authorised here, so there is
 * no user id, token or profile value: each is null.
 */
public class PlatformDb {

    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getUserId() {
        return null;
    }

    public String get(String key) {
        return null;
    }

    public String getToken() {
        return null;
    }

    /** The platform's name, e.g. "QQ", "SinaWeibo", "Wechat" (the SDK's own spelling of the method). */
    public String getPlatformNname() {
        return platformName;
    }
}
