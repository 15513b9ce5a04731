/*
 * Receives a loaded image drawable and sets it on the ImageView given at construction. The URL
 * argument is ignored, so one callback must be created for each view it should fill.
 */
package com.lanbezo.carpool.app;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lanbezo.carpool.util.image.ImageCallback;

class MainMapImageCallback implements ImageCallback {

    MainMapActivity activity;

    MainMapImageCallback(MainMapActivity activity, ImageView imageView) {
        this.activity = activity;

        this.imageView = imageView;
    }

    private final ImageView imageView;

    @Override
    public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
        // set the bitmap
        imageView.setImageDrawable(imageDrawable);
    }

}
