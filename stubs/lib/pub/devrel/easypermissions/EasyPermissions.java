// Stand-in for EasyPermissions 0.x (pub.devrel.easypermissions; the served 3.0.0 is AndroidX-only and lacks
// checkDeniedPermissionsNeverAskAgain): only the members this app calls.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    /** Request code of the app settings screen opened from the never-ask-again dialog. */
    private static final int SETTINGS_REQ_CODE = 16061;

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Splits the answer to a permission request into granted and denied permissions and tells each
     * receiver that implements PermissionCallbacks (granted first; a list that is empty is not
     * reported).
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }

    /**
     * When one of the denied permissions was denied for good ("never ask again", so the system no
     * longer shows a rationale), shows a dialog with the rationale whose positive button opens this
     * app's settings screen. host is an Activity or a support Fragment.
     *
     * @return true if the dialog was shown
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(final Object host, String rationale,
                                                              int positiveButton, int negativeButton,
                                                              List<String> deniedPerms) {
        final Activity activity = getActivity(host);
        if (activity == null) {
            return false;
        }
        for (String perm : deniedPerms) {
            if (!shouldShowRationale(host, activity, perm)) {
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null));
                                if (host instanceof Fragment) {
                                    ((Fragment) host).startActivityForResult(intent, SETTINGS_REQ_CODE);
                                } else {
                                    activity.startActivityForResult(intent, SETTINGS_REQ_CODE);
                                }
                            }
                        })
                        .setNegativeButton(negativeButton, null)
                        .create()
                        .show();
                return true;
            }
        }
        return false;
    }

    private static boolean shouldShowRationale(Object host, Activity activity, String perm) {
        if (host instanceof Fragment) {
            return ((Fragment) host).shouldShowRequestPermissionRationale(perm);
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
    }

    private static Activity getActivity(Object host) {
        if (host instanceof Activity) {
            return (Activity) host;
        }
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        return null;
    }
}
