// Stand-in for the brivirix image cache: a memory-only LruCache that Volley's ImageLoader reads and fills.
package com.brivirix.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class ImageCache implements ImageLoader.ImageCache {
	private final LruCache<String, Bitmap> mMemCache;

	/** Sized as the params' share of the heap, counted in kilobytes. */
	public ImageCache(ImageCacheParams params) {
		int kb = Math.max(1, Math.round(params.memCacheSizePercent * Runtime.getRuntime().maxMemory() / 1024));
		mMemCache = new LruCache<String, Bitmap>(kb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return Math.max(1, value.getByteCount() / 1024);
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		return mMemCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		mMemCache.put(url, bitmap);
	}

	public void clearCache() {
		mMemCache.evictAll();
	}

	/** Cache settings. There is no disk cache here, so the directory name is not used. */
	public static class ImageCacheParams {
		float memCacheSizePercent = 0.1f;

		public ImageCacheParams(Context context, String diskCacheDirectoryName) {
		}

		/** Share of the heap for the memory cache, e.g. 0.15F. */
		public void setMemCacheSizePercent(float percent) {
			memCacheSizePercent = percent;
		}
	}
}
