/*
 * Carries update details (a version number, download and forward URLs, a remark and a force-update
 * flag) as public fields with matching getters and setters, and implements IGsonEntity.
 */
package com.daldaren.yuntongxun.sdk.api;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class UpdateInfoBean implements IGsonEntity{
	/**
	 * As an int, version reads 0 until something sets it, and forceUpdate likewise starts false.
	 */
	public int version;
	public String url;
	public String toForwardUrl;
	public String remark;
	public boolean forceUpdate;
	public String getRemark() {
		return remark;
	}
	public String getToForwardUrl() {
		return toForwardUrl;
	}
	public String getUrl() {
		return url;
	}
	public int getVersion() {
		return version;
	}
	public boolean isForceUpdate() {
		return forceUpdate;
	}
	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setToForwardUrl(String toForwardUrl) {
		this.toForwardUrl = toForwardUrl;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setVersion(int version) {
		this.version = version;
	}
}
