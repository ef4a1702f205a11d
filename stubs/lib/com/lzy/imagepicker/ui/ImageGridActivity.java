// Stand-in for lzy ImagePicker (com.lzy.imagepicker, not served by any registry): only the members this app calls.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the device's images (MediaStore; if it has none, the app's external pictures folder) in a
 * grid, newest first, with a camera cell first when ImagePicker's showCamera is on. Tapping an image
 * (or taking a photo) finishes with result code 1004 and extra "extra_result_items", an
 * ArrayList&lt;ImageItem&gt; holding the one image; with crop on, the image is first cut to the
 * focus aspect in the middle and scaled to outPutX x outPutY. Extra "TAKE" true opens the camera
 * at once. Builds its views in code.
 */
public class ImageGridActivity extends Activity {

    /** ImagePicker.RESULT_CODE_ITEMS of the library. */
    private static final int RESULT_CODE_ITEMS = 1004;
    private static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    private static final String EXTRA_TAKE = "TAKE";
    private static final int REQUEST_CAMERA = 1001;
    private static final String STATE_PHOTO_URI = "photo_uri";

    private final List<String> paths = new ArrayList<>();
    private ImagePicker picker;
    private boolean takeOnly;
    private Uri photoUri;
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = ImagePicker.getInstance();
        takeOnly = getIntent().getBooleanExtra(EXTRA_TAKE, false);
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable(STATE_PHOTO_URI);
        }
        if (takeOnly) {
            if (savedInstanceState == null) {
                openCamera();
            }
            return;
        }
        loadPaths();
        showGrid();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_PHOTO_URI, photoUri);
    }

    private void loadPaths() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null && new File(path).isFile()) {
                        paths.add(path);
                    }
                }
            }
        } catch (RuntimeException e) {
            // no storage permission or no media provider: fall back to the app's own folder
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Only when MediaStore yields no image does this stub list the app's own pictures folder
        // instead. The library's grid reads MediaStore alone.
        if (!paths.isEmpty()) {
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp"))) {
                paths.add(f.getAbsolutePath());
            }
        }
    }

    private void showGrid() {
        final boolean cameraCell = picker.isShowCamera();
        if (paths.isEmpty() && !cameraCell) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            empty.setGravity(Gravity.CENTER);
            setContentView(empty);
            return;
        }
        final int columns = 3;
        final int spacing = (int) (2 * getResources().getDisplayMetrics().density);
        cellSize = (getResources().getDisplayMetrics().widthPixels - spacing * (columns - 1)) / columns;
        GridView grid = new GridView(this);
        grid.setNumColumns(columns);
        grid.setHorizontalSpacing(spacing);
        grid.setVerticalSpacing(spacing);
        grid.setBackgroundColor(Color.BLACK);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size() + (cameraCell ? 1 : 0);
            }

            @Override
            public Object getItem(int position) {
                return cameraCell ? (position == 0 ? null : paths.get(position - 1)) : paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                return cameraCell && position == 0 ? 1 : 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (getItemViewType(position) == 1) {
                    TextView camera = convertView instanceof TextView ? (TextView) convertView : new TextView(ImageGridActivity.this);
                    camera.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                    camera.setGravity(Gravity.CENTER);
                    camera.setTextColor(Color.WHITE);
                    camera.setBackgroundColor(Color.DKGRAY);
                    camera.setText("拍摄照片");
                    return camera;
                }
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String path = (String) getItem(position);
                if (picker.getImageLoader() != null) {
                    picker.getImageLoader().displayImage(ImageGridActivity.this, path, image, cellSize, cellSize);
                } else {
                    image.setImageBitmap(decode(path, cellSize, cellSize));
                }
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object path = parent.getItemAtPosition(position);
                if (path == null) {
                    openCamera();
                } else {
                    deliver((String) path);
                }
            }
        });
        setContentView(grid);
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            if (takeOnly) {
                setResult(RESULT_CANCELED);
                finish();
            }
            return;
        }
        photoUri = null;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // no writable media store: the camera's small preview bitmap is used instead
        }
        if (photoUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        String path = null;
        if (resultCode == RESULT_OK) {
            try {
                path = photoUri != null ? pathOf(photoUri) : savePreview(data);
            } catch (IOException e) {
                Toast.makeText(this, "无法保存照片", Toast.LENGTH_SHORT).show();
            }
        } else if (photoUri != null) {
            try {
                getContentResolver().delete(photoUri, null, null);
            } catch (RuntimeException ignored) {
                // the empty entry stays
            }
        }
        photoUri = null;
        if (path != null) {
            deliver(path);
        } else if (takeOnly) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /** The file behind a media store entry; a copy in the app's pictures folder when its path can't be read. */
    private String pathOf(Uri uri) throws IOException {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
            // read it through the stream below
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        File out = newPictureFile();
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        } finally {
            os.close();
            in.close();
        }
        return out.getAbsolutePath();
    }

    private String savePreview(Intent data) throws IOException {
        Bitmap bitmap = data != null && data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
        if (bitmap == null) {
            return null;
        }
        File out = newPictureFile();
        write(bitmap, out);
        return out.getAbsolutePath();
    }

    private File newPictureFile() throws IOException {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), "pictures");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    private void deliver(String path) {
        if (picker.isCrop()) {
            try {
                path = crop(path);
            } catch (IOException e) {
                Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        ImageItem item = new ImageItem();
        item.path = path;
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        Intent result = new Intent();
        result.putExtra(EXTRA_RESULT_ITEMS, items);
        setResult(RESULT_CODE_ITEMS, result);
        finish();
    }

    /** Cuts the middle of the image to the focus aspect, scales it to outPutX x outPutY and saves it in the cache. */
    private String crop(String path) throws IOException {
        int outX = Math.max(1, picker.getOutPutX());
        int outY = Math.max(1, picker.getOutPutY());
        Bitmap source = decode(path, outX, outY);
        if (source == null) {
            throw new IOException("cannot decode " + path);
        }
        // This stub fixes the crop box in the middle of the image with no user input. The library
        // opens its crop screen instead, where the user moves and zooms the image under the focus
        // box before it is saved.
        float aspect = picker.getFocusWidth() > 0 && picker.getFocusHeight() > 0
                ? (float) picker.getFocusWidth() / picker.getFocusHeight() : (float) outX / outY;
        int w = source.getWidth();
        int h = source.getHeight();
        int cw = w;
        int ch = Math.round(w / aspect);
        if (ch > h) {
            ch = h;
            cw = Math.round(h * aspect);
        }
        Rect src = new Rect((w - cw) / 2, (h - ch) / 2, (w - cw) / 2 + cw, (h - ch) / 2 + ch);
        Bitmap cropped = Bitmap.createBitmap(source, src.left, src.top, src.width(), src.height());
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, outX, outY, true);
        File dir = new File(getCacheDir(), "ImagePicker/cropTemp");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        write(scaled, out);
        return out.getAbsolutePath();
    }

    private static void write(Bitmap bitmap, File out) throws IOException {
        OutputStream os = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
                throw new IOException("cannot encode " + out);
            }
        } finally {
            os.close();
        }
    }

    /** Decodes path no smaller than needed for reqWidth x reqHeight. */
    private static Bitmap decode(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
