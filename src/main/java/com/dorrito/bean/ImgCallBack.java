/*
 * Callback contract that receives an ImageView paired with a Bitmap.
 */
package com.dorrito.bean;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {
    public void resultImgCall(ImageView img, Bitmap bmp);
}
