package com.alretia.cppcc.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.alretia.cppcc.util.others.BitMapUtil;

/**
 * Loads an image into an ImageView off the UI thread, trying the local file first and falling back
 * to an HTTP fetch.
 */
public class CanvasImageTask extends AsyncTask<Void, Void, Bitmap> {
    private ImageView view;
    private String url;
    
    public CanvasImageTask(ImageView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap bm = BitMapUtil.fileToBitmap(url.substring(url.lastIndexOf("/")));
        if(bm == null){
            bm = BitMapUtil.getHttpBitmap(url);
        }
        return bm;
    }

    @Override
    protected void onPostExecute(Bitmap bm) {
        // The view stays untouched when both sources fail.
        if (bm != null) {
            view.setImageBitmap(bm);
            view.setVisibility(View.VISIBLE);
        }
    }

}
