/*
 * Turns an HTML string into styled text on a background thread and sets it on a TextView on the UI
 * thread. Each img tag goes through an image getter, which looks in a local cache directory first
 * and reads from the server otherwise. Each image is then scaled to the given width, keeping its
 * aspect ratio.
 */
package com.alretia.cppcc.task;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.util.others.BitMapUtil;

import java.io.InputStream;
import java.net.URL;

public class HtmlTask extends AsyncTask<Void, Void, Spanned> {
    private TextView textview;
    private String htmlString;
    private int width;

    public HtmlTask(int width, TextView textview, String htmlString) {
        this.textview = textview;
        this.htmlString = htmlString;
        this.width = width;
    }

    @Override
    protected Spanned doInBackground(Void... params) {
        // Html.fromHtml calls imgGetter once per img tag during parsing, so all image loading,
        // including the network reads, runs on this worker thread.
        return Html.fromHtml(htmlString, imgGetter, null);
    }

    @Override
    protected void onPostExecute(Spanned result) {
        // Colour value 0 is fully transparent, clearing any background before the text is shown.
        textview.setBackgroundColor(0);
        textview.setText(result);
    }

    private String imgHtmlPath;
    private Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            imgHtmlPath = "http://203.0.113.10:8080/" + source;
            // The thread below keeps this image's path; the field is overwritten by the next image.
            final String imgPath = imgHtmlPath;
            URL url;
            try {
                url = new URL("http://203.0.113.10:8080/" + source);
                // The cache file name is the last path segment with its leading slash; for
                // example, a source of "img/a.png" looks up Const.CACHE + "/a.png".
                drawable = Drawable.createFromPath(Const.CACHE + source.substring(source.lastIndexOf("/")));
                if (drawable == null) {
                    // 缓存中没找到
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // This BitMapUtil fetch runs in parallel with the direct stream read
                            // below, and its result is not used by this method.
                            BitMapUtil.getHttpBitmap(imgPath);
                        }
                    }).start();
                    // 找服务器
                    InputStream is = url.openStream();
                    drawable = Drawable.createFromStream(is, "");
                    is.close();
                }
            } catch (Exception e) {
                // Any failure while building the URL or reading the image returns null for this
                // image only; the exception does not stop the parse.
                return null;
            }

            if (drawable != null) {
                // The height keeps the aspect ratio with integer division; for example, width 600
                // and an intrinsic size of 300x200 give 600 * 200 / 300 = 400.
                int dheight = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                drawable.setBounds(0, 0, width, dheight);
            }
            return drawable;
        }
    };

}
