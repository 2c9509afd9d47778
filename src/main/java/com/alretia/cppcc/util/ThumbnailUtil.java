package com.alretia.cppcc.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore.Images;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;

/**
 * Loads a video frame off the UI thread and shows it in the given ImageView when done, unless a
 * later task was started for that view (the view is marked with the url).
 */
public class ThumbnailUtil extends AsyncTask<Void, Void, Bitmap> {
	private ImageView view;
	private String url;

	public ThumbnailUtil(ImageView view, String url) {
		this.view = view;
		this.url = url;
		view.setTag(url);
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		int kind = Images.Thumbnails.MINI_KIND;
		try {
			// From API level 14 the headers-map overload is used, which allows network URLs; an
			// empty map sends no extra headers.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				retriever.setDataSource(url, new HashMap<String, String>());
			} else {
				retriever.setDataSource(url);
			}
			// Without a time argument the retriever picks a representative frame on its own.
			bitmap = retriever.getFrameAtTime();
		} catch (IllegalArgumentException ex) {
			// Assume this is a corrupt video file
		} catch (RuntimeException ex) {
			// Assume this is a corrupt video file.
		} finally {
			// Always released, even after a failure, so the native retriever resources are freed.
			try {
				retriever.release();
			} catch (Exception ex) {
				// Ignore failures while cleaning up.
			}
		}

		if (kind == Images.Thumbnails.MICRO_KIND && bitmap != null) {
			// Scales to a 90 by 75 thumbnail and recycles the full-size frame.
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, 90, 75,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bm) {
		if (bm != null && url.equals(view.getTag())) {
			view.setImageBitmap(bm);
			view.setVisibility(View.VISIBLE);
		}
	}

}
