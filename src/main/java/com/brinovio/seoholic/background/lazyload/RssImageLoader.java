package com.brinovio.seoholic.background.lazyload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the pictures of the news rows: each is loaded off the UI thread and kept in memory, and
 * a loaded picture is set only on a view that still waits for that address, since list rows are
 * reused for other items while pictures load.
 */
public class RssImageLoader {

	private Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private ExecutorService executor = Executors.newFixedThreadPool(3);
	private Handler handler;

	public RssImageLoader(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void DisplayImage(String url, ImageView view) {
		if (url == null || url.length() == 0) {
			imageViews.remove(view);
			return;
		}
		imageViews.put(view, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null)
			view.setImageBitmap(bitmap);
		else
			executor.submit(new ImageLoad(url, view));
	}

	private class ImageLoad implements Runnable {
		private String url;
		private ImageView view;

		ImageLoad(String url, ImageView view) {
			this.url = url;
			this.view = view;
		}

		public void run() {
			if (!url.equals(imageViews.get(view)))
				return;
			try {
				InputStream in = new URL(url).openStream();
				final Bitmap bitmap;
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
				if (bitmap == null)
					return;
				cache.put(url, bitmap);
				handler.post(new Runnable() {
					public void run() {
						if (url.equals(imageViews.get(view)))
							view.setImageBitmap(bitmap);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
