// Stand-in for the xUtils library's BitmapUtils (com.lidroid.xutils): a small working image
// loader. display(ImageView, url) downloads the image over HttpURLConnection (the JVM's proxy
// settings apply) and decodes it on a background thread, then sets it on the main thread, unless
// the view has since been given another url. Decoded images are kept in a small memory cache.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {
	private static final String TAG = "BitmapUtils";
	private static final int TIMEOUT = 15000;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);
	/** The url each view was last asked to show, so a late download does not overwrite a newer one. */
	private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

	/**
	 * The context is ignored here. xUtils' BitmapUtils uses it to place its disk cache, while this
	 * stub keeps images in memory only.
	 */
	public BitmapUtils(Context context) {
	}

	public void display(final ImageView view, final String url) {
		Bitmap cached = cache.get(url);
		synchronized (pending) {
			pending.put(view, url);
		}
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		Thread loader = new Thread("BitmapUtils " + url) {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (pending) {
							if (!url.equals(pending.get(view))) {
								return;
							}
							pending.remove(view);
						}
						view.setImageBitmap(bitmap);
					}
				});
			}
		};
		loader.setDaemon(true);
		loader.start();
	}

	/** The decoded image at url, or null when it cannot be fetched or decoded. */
	private static Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.w(TAG, "HTTP " + conn.getResponseCode() + " for " + url);
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException | RuntimeException e) {
			Log.w(TAG, "cannot load " + url + ": " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
