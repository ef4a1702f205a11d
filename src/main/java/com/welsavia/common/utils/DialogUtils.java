package com.welsavia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welsavia.R;
import com.welsavia.entity.FileProductEntity;
import com.welsavia.modules.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.picker.AddressPicker;

/**
 * Dialog helpers. All dialogs are android.support.v7.app.AlertDialog built in code, so the
 * activity needs an AppCompat theme. The login dialogs ask the user to log in and open
 * LoginActivity on confirm (for a result when a request code is given; LoginActivity answers
 * 1201 with the user).
 */
public class DialogUtils {

    /**
     * City file in assets, parsed into the address picker's provinces.
     */
    private static final String CITY_FILE = "city.json";

    // ---------------------------------------------------------------- tip / loading

    /**
     * Shows a message-only dialog that a touch outside closes, and returns it.
     */
    public static AlertDialog showTipDialog(Context context, String message) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(true)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a spinner with the message beside it; the back key closes it, a touch outside does
     * not. An empty message shows the default loading text.
     */
    public static AlertDialog showLoadingDialog(Activity activity, String message) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(activity, 20);
        layout.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(activity);
        layout.addView(progressBar, new LinearLayout.LayoutParams(dp(activity, 40), dp(activity, 40)));

        TextView textView = new TextView(activity);
        textView.setText(TextUtils.isEmpty(message) ? activity.getString(R.string.loading_data) : message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = padding;
        layout.addView(textView, textParams);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(layout)
                .setCancelable(true)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    // ---------------------------------------------------------------- confirm dialogs

    /**
     * Title and message with a single confirm button that only closes the dialog.
     */
    public static void showConfirmDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        setTexts(builder, title, message);
        builder.setPositiveButton(R.string.confirm, null);
        builder.show();
    }

    /**
     * Confirm and cancel buttons; the listener runs on confirm. Either title or message may be
     * null (a lone title is shown as the message).
     */
    public static void showConfirmDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener confirmListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        setTexts(builder, title, message);
        builder.setPositiveButton(R.string.confirm, confirmListener);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * As above, for a View.OnClickListener; it receives the confirm button.
     */
    public static void showConfirmDialog(Context context, String title, String message,
                                         final View.OnClickListener confirmListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        setTexts(builder, title, message);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (confirmListener != null) {
                    View button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which) : null;
                    confirmListener.onClick(button);
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * A confirm/cancel dialog whose text is shown centred in its own text view; the listener runs
     * on confirm.
     */
    public static void showCustomDialog(Activity activity, String title, String message,
                                        DialogInterface.OnClickListener confirmListener) {
        TextView textView = new TextView(activity);
        int padding = dp(activity, 24);
        textView.setPadding(padding, padding, padding, padding / 2);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            textView.setText(title + "\n" + message);
        } else {
            textView.setText(!TextUtils.isEmpty(title) ? title : message);
        }
        new AlertDialog.Builder(activity)
                .setView(textView)
                .setPositiveButton(R.string.confirm, confirmListener)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    // ---------------------------------------------------------------- login dialogs

    public static void showLoginDialog(Context context) {
        showLogin(context, null, context.getString(R.string.login_prompt), -1);
    }

    public static void showLoginDialogForResult(Context context, int requestCode) {
        showLogin(context, null, context.getString(R.string.login_prompt), requestCode);
    }

    public static void showTitledLoginDialog(Context context, String title, String message) {
        showLogin(context, title, message, -1);
    }

    public static void showTitledLoginDialogForResult(Context context, String title, String message, int requestCode) {
        showLogin(context, title, message, requestCode);
    }

    /**
     * A context that is not (and does not wrap) an activity cannot host a dialog; then the login
     * screen is opened at once.
     */
    private static void showLogin(Context context, String title, String message, final int requestCode) {
        final Activity activity = findActivity(context);
        if (activity == null) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        if (!isActivityAlive(activity)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        setTexts(builder, title, message);
        builder.setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(activity, LoginActivity.class);
                if (requestCode >= 0) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    // ---------------------------------------------------------------- list / input dialogs

    /**
     * Lists the files by name; picking one closes the dialog and hands that file to the callback.
     */
    public static AlertDialog showListDialog(Activity activity, List<FileProductEntity> files, FilePickCallback callback) {
        return showFileList(activity, files, callback);
    }

    public static AlertDialog showVideoPicker(Activity activity, List<FileProductEntity> videos, FilePickCallback callback) {
        return showFileList(activity, videos, callback);
    }

    /**
     * The source picker of the contribute page: the media found on the device, listed by name.
     */
    public static AlertDialog createDialog(Activity activity, List<FileProductEntity> files, FilePickCallback callback) {
        return showFileList(activity, files, callback);
    }

    private static AlertDialog showFileList(Activity activity, final List<FileProductEntity> files,
                                            final FilePickCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (files == null || files.isEmpty()) {
            builder.setMessage(R.string.has_no_data);
            builder.setPositiveButton(R.string.confirm, null);
        } else {
            String[] names = new String[files.size()];
            for (int i = 0; i < files.size(); i++) {
                FileProductEntity file = files.get(i);
                names[i] = !TextUtils.isEmpty(file.name) ? file.name : file.url;
            }
            builder.setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onFilePicked(files.get(which));
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, null);
        }
        return builder.show();
    }

    /**
     * Asks for a link; confirm hands the trimmed text to the callback unless it is empty.
     */
    public static void showUrlInput(Activity activity, final UrlInputCallback callback) {
        final EditText editText = new EditText(activity);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        editText.setHint("http://");
        LinearLayout layout = new LinearLayout(activity);
        int padding = dp(activity, 20);
        layout.setPadding(padding, padding / 2, padding, 0);
        layout.addView(editText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = editText.getText().toString().trim();
                        if (!TextUtils.isEmpty(url) && callback != null) {
                            callback.onUrlInput(url);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    // ---------------------------------------------------------------- address picker

    /**
     * Reads and parses assets/city.json; an unreadable file gives an empty list. Call it off the
     * main thread.
     */
    public static ArrayList<AddressPicker.Province> loadProvinces(Context context) {
        String json = AssetsUtils.readAssetText(context, CITY_FILE);
        ArrayList<AddressPicker.Province> provinces = null;
        if (!TextUtils.isEmpty(json)) {
            provinces = new Gson().fromJson(json, new TypeToken<ArrayList<AddressPicker.Province>>() {
            }.getType());
        }
        return provinces != null ? provinces : new ArrayList<AddressPicker.Province>();
    }

    /**
     * Builds and shows a province/city(/county) picker; hideCounty leaves out the third column.
     * The picker is returned so the caller can show it again.
     */
    public static AddressPicker showAddressPicker(Activity activity, ArrayList<AddressPicker.Province> provinces,
                                                  boolean hideCounty, AddressPicker.OnAddressPickListener listener) {
        AddressPicker picker = new AddressPicker(activity,
                provinces != null ? provinces : new ArrayList<AddressPicker.Province>());
        picker.setHideCounty(hideCounty);
        picker.setOnAddressPickListener(listener);
        picker.show();
        return picker;
    }

    /**
     * As above, reporting province and city to onCitySelected and a non-empty county to
     * districtSelected.
     */
    public static AddressPicker showAddressPicker(Activity activity, ArrayList<AddressPicker.Province> provinces,
                                                  boolean hideCounty, final AddressCallBack callBack) {
        return showAddressPicker(activity, provinces, hideCounty, new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(String province, String city, String county) {
                if (callBack == null) {
                    return;
                }
                callBack.onCitySelected(province, city);
                if (!TextUtils.isEmpty(county)) {
                    callBack.districtSelected(county);
                }
            }
        });
    }

    // ---------------------------------------------------------------- misc

    /**
     * True while the activity is neither finishing nor destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return false;
        }
        return true;
    }

    private static void setTexts(AlertDialog.Builder builder, String title, String message) {
        if (TextUtils.isEmpty(message)) {
            builder.setMessage(title);
        } else {
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            builder.setMessage(message);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 地址选择回调: province and city of the pick, then the county when there is one.
     */
    public interface AddressCallBack {
        void onCitySelected(String province, String city);

        void districtSelected(String district);
    }

    /**
     * A file picked from one of the file list dialogs.
     */
    public interface FilePickCallback {
        void onFilePicked(FileProductEntity file);
    }

    /**
     * The link typed into showUrlInput.
     */
    public interface UrlInputCallback {
        void onUrlInput(String url);
    }
}
