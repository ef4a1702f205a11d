/*
 * Lazily creates one wrapper around the ImagePicker singleton, and on first use sets
 * GlideImageLoader as the loader and turns on the camera and cropping. applyDefaults then sets a
 * 500 by 500 crop frame with the same output size, turns on setSaveRectangle, and allows one photo
 * in single mode. setCropSize applies one width and height to both the crop frame and the output,
 * so 800 by 600 sets both to 800 by 600.
 */
package com.welsavia.common.utils.picker;

import com.welsavia.common.utils.GlideImageLoader;
import com.lzy.imagepicker.ImagePicker;

/**
 * 为了添加一些默认的属性，封装一个单例
 */
public class ImagePickerConfig {
    private static ImagePickerConfig instance;
    private ImagePicker picker;

    private ImagePickerConfig() {
        if (picker == null) {
            picker = ImagePicker.getInstance();
            picker.setImageLoader(new GlideImageLoader());
            picker.setShowCamera(true);
            picker.setCrop(true);
        }
    }

    public void applyDefaults() {
        picker.setFocusWidth(500);
        picker.setFocusHeight(500);
        picker.setOutPutX(500);
        picker.setOutPutY(500);
        picker.setSaveRectangle(true);
        picker.setSelectLimit(1);
        picker.setMultiMode(false);
    }

    public static ImagePickerConfig getInstance() {
        if (instance == null) {
            instance = new ImagePickerConfig();
        }
        return instance;
    }

    public void setMultiMode(boolean isMultiMode) {
        picker.setMultiMode(isMultiMode);
    }

    public void setCropSize(int width, int height) {
        picker.setFocusWidth(width);
        picker.setFocusHeight(height);
        picker.setOutPutX(width);
        picker.setOutPutY(height);
    }
}
