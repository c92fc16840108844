/*
 * Pairs an Android Uri with a file path string for one image and exposes both through getters and
 * setters.
 */
package com.daldaren.basicres.api;

import android.net.Uri;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

/**
 * Both fields are public as well as reachable through accessors, so either path changes the same
 * values.
 */
public class ImageBean implements IGsonEntity {
	public Uri uri;
	public String imagePath;

	public ImageBean(Uri uri, String imagePath){
        this.uri = uri;
        this.imagePath = imagePath;
    }
	public String getImagePath() {
		return imagePath;
	}

	public Uri getUri() {
		return uri;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

}
