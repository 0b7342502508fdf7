/*
 * Stand-in for HtmlHttpImageGetter of the library org.sufficientlysecure.htmltextview, which no
 * registry here serves: loads each <img> of the HTML off the main thread (relative sources against
 * baseUrl) and shows it in the text once loaded, scaled to the view's width when asked.
 */
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView container;
    private final String baseUrl;
    private final boolean matchParentWidth;

    public HtmlHttpImageGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
        this.container = textView;
        this.baseUrl = baseUrl;
        this.matchParentWidth = matchParentWidth;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final UrlDrawable placeholder = new UrlDrawable();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(new URL(baseUrl), source).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap == null) {
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            show(placeholder, bitmap);
                        }
                    });
                } catch (Exception e) {
                    // an image that can't be loaded stays an empty placeholder
                }
            }
        }).start();
        return placeholder;
    }

    private void show(UrlDrawable placeholder, Bitmap bitmap) {
        Drawable image = new BitmapDrawable(container.getResources(), bitmap);
        int width = image.getIntrinsicWidth();
        int height = image.getIntrinsicHeight();
        int available = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
        if (matchParentWidth && available > 0 && width > 0) {
            height = height * available / width;
            width = available;
        }
        image.setBounds(0, 0, width, height);
        placeholder.drawable = image;
        placeholder.setBounds(0, 0, width, height);
        // setting the same text again lays it out with the image's new bounds
        container.setText(container.getText());
    }

    private static class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
