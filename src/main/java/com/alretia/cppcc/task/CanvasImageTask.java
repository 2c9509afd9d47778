package com.alretia.cppcc.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.alretia.cppcc.util.others.BitMapUtil;

/**
 * Loads an image into an ImageView off the UI thread, trying the local file first and falling back
 * to an HTTP fetch. The view is marked with the url, so only the task started last for a view
 * shows its image there.
 */
public class CanvasImageTask extends AsyncTask<Void, Void, Bitmap> {
    private ImageView view;
    private String url;
    
    public CanvasImageTask(ImageView view, String url) {
        this.view = view;
        this.url = url;
        view.setTag(url);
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
        if (bm != null && url.equals(view.getTag())) {
            view.setImageBitmap(bm);
            view.setVisibility(View.VISIBLE);
        }
    }

}
