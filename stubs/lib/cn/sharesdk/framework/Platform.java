// Stand-in for ShareSDK (cn.sharesdk, Mob's own repository, not served by any registry): only the members this app calls.
package cn.sharesdk.framework;

/**
 * One social platform (Wechat, QQ, SinaWeibo...). No platform client or service can be reached
 * here: nothing is ever authorised, and showUser reports an error to the listener.
 */
public class Platform {

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    /** Whether the platform's own app is installed and usable: never, here. */
    public boolean isClientValid() {
        return false;
    }

    /** true asks for web authorisation only; kept, as nothing authorises here. */
    public void SSOSetting(boolean disable) {
    }

    /** Whether an earlier authorisation is still valid: none exists here. */
    public boolean isAuthValid() {
        return false;
    }

    /** Drops the stored authorisation; there is none here. */
    public void removeAccount(boolean removeCookie) {
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Asks for the user's profile (account null: the authorising user). Always reports onError here. */
    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR,
                    new IllegalStateException("The " + name + " platform is not available here"));
        }
    }

    /** The action code showUser reports with. */
    private static final int ACTION_USER_INFOR = 8;
}
