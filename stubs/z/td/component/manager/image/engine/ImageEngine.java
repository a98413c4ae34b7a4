// Part of the stand-in for the z.td component library: loads images by URL into ImageViews.
package z.td.component.manager.image.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import z.td.component.utils.Background;

public class ImageEngine {

    private static final ImageEngine INSTANCE = new ImageEngine();

    public static ImageEngine get() {
        return INSTANCE;
    }

    public void displayImage(Context context, final ImageView view, final String url) {
        view.setTag(url);
        view.setImageDrawable(null);
        if (url == null || url.isEmpty()) {
            return;
        }
        Background.run(new Background.Task<Bitmap>() {
            @Override
            public Bitmap work() throws Exception {
                return loadBitmap(url);
            }

            @Override
            public void done(Bitmap bitmap, Exception error) {
                // A recycled row may show another image by now.
                if (bitmap != null && url.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            }
        });
    }

    /** For a fragment's view; the last argument (a look of the image in the library) is not used here. */
    public void displayImage(Fragment fragment, ImageView view, String url, int option) {
        displayImage(fragment.getActivity(), view, url);
    }

    /** Fetches and decodes the image at url; for worker threads. */
    public static Bitmap loadBitmap(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** A user's face (avatar). */
    public void displayImageFace(Context context, ImageView view, String url) {
        displayImage(context, view, url);
    }
}
