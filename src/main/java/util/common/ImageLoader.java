package util.common;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows images from their addresses through the image loader that AppController sets up.
 */
public final class ImageLoader {
    public ImageLoader(Context context) {
    }

    public void display(String url, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView);
    }
}
