// Stand-in for the brivirix ImageFetcher: download, decode and memory cache are handed to Volley's
// ImageLoader on the app's request queue (GetDataManager.getQueue()).
package com.brivirix.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.base.GetDataManager;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageFetcher {
	private int mImageSize;
	private Bitmap mLoadingBitmap;
	private boolean mExitTasksEarly;
	private boolean mPauseWork;
	private ImageCache mImageCache;
	private ImageLoader mLoader;
	/** The request in flight for each view, cancelled when the view is given another URL. */
	private final Map<ImageView, ImageLoader.ImageContainer> mRequests = new WeakHashMap<ImageView, ImageLoader.ImageContainer>();
	/** URLs asked for while work was paused, loaded when it resumes. */
	private final Map<ImageView, String> mWaiting = new WeakHashMap<ImageView, String>();

	/** imageSize bounds the decoded width and height; the directory name is not used (no disk cache). */
	public ImageFetcher(Context context, int imageSize, String cacheDir) {
		mImageSize = imageSize;
	}

	public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
		mImageCache = new ImageCache(cacheParams);
		mLoader = new ImageLoader(GetDataManager.getQueue(), mImageCache);
	}

	/** Shown until the image arrives, and kept when the URL is empty or the download fails. */
	public void setLoadingImage(Bitmap bitmap) {
		mLoadingBitmap = bitmap;
	}

	public void setImageSize(int size) {
		mImageSize = size;
	}

	/** Only network URLs are loaded here, so the flag changes nothing. */
	public void setLocalBitmap(boolean local) {
	}

	/** Images are set without fading here, so the flag changes nothing. */
	public void setImageFadeIn(boolean fadeIn) {
	}

	/** Not used: decoding is bounded by the image size. */
	public void setEdgeLength(int edgeLength) {
	}

	/** While set, loadImage starts no download and leaves the loading image. */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		mExitTasksEarly = exitTasksEarly;
	}

	/** While paused, loadImage only remembers the URL; unpausing loads what was asked for. */
	public void setPauseWork(boolean pause) {
		mPauseWork = pause;
		if (!pause) {
			Map<ImageView, String> waiting = new HashMap<ImageView, String>(mWaiting);
			mWaiting.clear();
			for (Map.Entry<ImageView, String> e : waiting.entrySet()) {
				loadImage(e.getValue(), e.getKey());
			}
		}
	}

	/** Nothing is kept on disk, so there is nothing to flush. */
	public void flushCache() {
	}

	public void closeCache() {
		if (mImageCache != null) {
			mImageCache.clearCache();
		}
	}

	/** Shows the image at url in the view (from memory at once when cached); must run on the main thread. */
	public void loadImage(String url, final ImageView imageView) {
		ImageLoader.ImageContainer old = mRequests.remove(imageView);
		if (old != null) {
			old.cancelRequest();
		}
		mWaiting.remove(imageView);
		if (TextUtils.isEmpty(url) || mExitTasksEarly || mPauseWork) {
			imageView.setImageBitmap(mLoadingBitmap);
			if (mPauseWork && !TextUtils.isEmpty(url)) {
				mWaiting.put(imageView, url);
			}
			return;
		}
		mRequests.put(imageView, mLoader.get(url, new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				if (response.getBitmap() != null) {
					imageView.setImageBitmap(response.getBitmap());
				} else if (isImmediate) {
					imageView.setImageBitmap(mLoadingBitmap);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}, mImageSize, mImageSize));
	}
}
