/*
 * Lazily created singleton that deletes the app's cache directories and the image loader's disk
 * cache. clearAll, and its alias clear, run the image/file, download and export steps in that
 * order. Each step can also be called alone.
 */
package com.daldaren.yuntongxun.sdk.utils;

import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 清除缓存
 * 
 */
public class ClearCacheUtils {

	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	public static volatile ClearCacheUtils instance;

	/**
	 * 获取清除缓存实例类
	 * 
	 * @return 清除缓存实例类
	 */
	public static ClearCacheUtils getInstance() {
		if (instance == null) {
			synchronized (ClearCacheUtils.class) {
				if (instance == null) {
					instance = new ClearCacheUtils();
				}
			}
		}
		return instance;
	}

	/**
	 * 清除所有缓存
	 */
	public void clearAll() {
		clearImageAndFileCaches();
		clearDownloadCache();
		clearExportCache();
	}
	
	/**
	 * 清除缓存
	 */
	public void clear() {
		clearAll();
	}
	
	/**
	 * 清除下载目录
	 */
	public void clearDownloadCache() {
		FileUtils.deleteDirectory(CustomDistribution.DOWNLOAD_PATH);
	}
	
	/**
	 * 清除导出目录
	 */
	public void clearExportCache() {
		FileUtils.deleteDirectory(CustomDistribution.EXPORT_PATH);
	}
	
	/**
	 * 清除图片和文件缓存
	 */
	public void clearImageAndFileCaches() {
		// The loader's own disk cache is emptied first, then the image, file, video, audio and
		// temp folders are removed.
		ImageLoader.getInstance().clearDiskCache();
		FileUtils.deleteDirectory(CustomDistribution.IMAGE_CACHE_PATH);
		FileUtils.deleteDirectory(CustomDistribution.FILE_CACHE_PATH);
		FileUtils.deleteDirectory(CustomDistribution.VIDEO_CACHE_PATH);
		FileUtils.deleteDirectory(CustomDistribution.AUDIO_CACHE_PATH);
		FileUtils.deleteDirectory(CustomDistribution.TEMP_PATH);
	}

}
