package com.daldaren.yuntongxun.sdk.ui.gallery;

/**
 * 媒体文件夹
 */
public class LocalAlbumSet {
	/**
	 * 文件夹名字
	 */
	public String name;
	/**
	 * 媒体张数
	 */
	public int count;
	/**
	 * 封面图片地址
	 */
	public String coverPath;
	/**
	 * 封面图片Uri
	 */
	public String coverUri;
	/**
	 * 需要展示的媒体类型
	 */
	public int mediaType;
	/**
	 * 文件夹id
	 */
	public String albumId;
}
