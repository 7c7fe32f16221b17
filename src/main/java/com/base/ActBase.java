/*
 * Base activity that owns one lazily built ImageFetcher and a set of one-shot activity-result
 * listeners. getImageFetcher builds the fetcher through initImageFetcher on first use. The
 * lifecycle callbacks let fetcher tasks run while the activity is resumed, stop them early and
 * flush the cache on pause, and close the cache on destroy. MobclickAgent is told of each resume
 * and pause.
 */
package com.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenvizo.ddpzforb.R;
import com.brivirix.imageloader.ImageCache;
import com.brivirix.imageloader.ImageFetcher;
import com.umeng.analytics.MobclickAgent;
import com.utils.data.PhoneInfo;

import java.util.Iterator;
import java.util.WeakHashMap;

public abstract class ActBase extends FragmentActivity {
	public String BANNER_CACHE_DIR = "banners";
	

	public static final int MIN_WIDTH = 1280;
	/**
	 * Static, so one width is shared by every ActBase instance; 0 means not yet computed.
	 */
	private static int mBannerWidth = 0;
	private ImageFetcher mImageFetcher;
	private WeakHashMap<IActivityResultListener, String> mActivityResultListeners;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 根据屏幕大小自适应ImageFetcher的宽高
	 */
	public ImageFetcher getImageFetcher(){
		if(mImageFetcher==null){
			initImageFetcher();
		}
		// These settings are reapplied on every call. Any Exception or OutOfMemoryError they throw
		// is ignored, and the fetcher is still returned.
		try {
			mImageFetcher.setLoadingImage(loadingBitmap);
			mImageFetcher.setLocalBitmap(false);
			mImageFetcher.setImageSize(mBannerWidth);
		} catch (OutOfMemoryError e) {
		}catch(Exception e){
		}
		return mImageFetcher;
	}
	
	public void setImageFetcher(ImageFetcher imageFetcher){
		this.mImageFetcher = imageFetcher;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mImageFetcher != null) {
			mImageFetcher.setExitTasksEarly(false);
		}
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mImageFetcher != null) {
			mImageFetcher.setExitTasksEarly(true);
			mImageFetcher.flushCache();

		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mImageFetcher != null) {
			mImageFetcher.closeCache();
		}
	}

	private Bitmap loadingBitmap;
	
	protected void initImageFetcher() {
		// The cache directory name comes from setBannerCacheDir, so a subclass that overrides it
		// gets its own disk cache.
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, setBannerCacheDir());
		cacheParams.setMemCacheSizePercent(0.15F);
		mImageFetcher = new ImageFetcher(this, getImageFetcherWidth(), setBannerCacheDir());
		mImageFetcher.setImageFadeIn(false);
		loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_ditu);
		mImageFetcher.setLoadingImage(loadingBitmap);
		mImageFetcher.setEdgeLength(PhoneInfo.getScreenWidth(this)/3);
		mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
	}

	public void setImageFetcherWidth(int width) {
		mBannerWidth = width;
	}

	private int getImageFetcherWidth() {
		// Takes the smaller of half the screen width and half the height, then raises it to at
		// least MIN_WIDTH. For example, a 1080x1920 screen gives min(540, 960) = 540, which
		// becomes 1280.
		if (mBannerWidth == 0) {

			int screenWidth = PhoneInfo.getScreenWidth(this) / 2;
			int screenHeight = PhoneInfo.getScreenHeight(this) / 2;
			int temp = (screenWidth > screenHeight) ? screenHeight : screenWidth;
			mBannerWidth =  temp;
			mBannerWidth = temp > MIN_WIDTH ? temp : MIN_WIDTH;
		}
		return mBannerWidth;
	}

	public String setBannerCacheDir() {
		return BANNER_CACHE_DIR;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(mActivityResultListeners != null) {
			// Each listener is called and removed in the same pass, so a listener hears only the
			// first result after it registers.
			Iterator<IActivityResultListener> iterator = mActivityResultListeners.keySet().iterator();
			while(iterator.hasNext()) {
				IActivityResultListener listener = iterator.next();
				listener.onActivityResultListener(requestCode, resultCode, data);
				iterator.remove();
			}
		}
	}

	/**添加onActivityResult回调**/
	public void addOnActivityResultListener(IActivityResultListener listener) {
		// Weak keys let a listener be collected without unregistering. The empty-string value is
		// only a marker, and a listener already present is not added twice.
		if(mActivityResultListeners == null) mActivityResultListeners = new WeakHashMap<IActivityResultListener, String>();
		if(!mActivityResultListeners.containsKey(listener)) {
			mActivityResultListeners.put(listener, "");
		}
	}
}
