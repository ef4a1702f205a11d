// Stand-in for the unidentified com.androidx.code utility jar (not served by any registry): only the members this app calls.
package com.androidx.code;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class AppUtil {

    /** Request code of the album pick; ImageUtils.handleImagePickResult reads it as case 1. */
    private static final int REQUEST_ALBUM = 1;

    /** Opens the system picker on the device's images; the pick comes back to activity's onActivityResult. */
    public static void selPictureFromAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }
}
