// Stand-in for ShareSDK (cn.sharesdk, Mob's own repository, not served by any registry): only the members this app calls.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

/**
 * The one-key share sheet. It collects what is to be shared, but no share platform can be reached
 * here: show() only tells the user so, and nothing is shared (the share-success listener is not
 * called).
 */
public class OnekeyShare {

    private final HashMap<String, Object> params = new HashMap<>();
    private OnekeyShareTheme theme = OnekeyShareTheme.CLASSIC;

    public void setTheme(OnekeyShareTheme theme) {
        this.theme = theme;
    }

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setSilent(boolean silent) {
        params.put("silent", silent);
    }

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void show(Context context) {
        Object platform = params.get("platform");
        Toast.makeText(context, (platform != null ? platform + " " : "") + "分享服务不可用，未分享",
                Toast.LENGTH_SHORT).show();
    }
}
