/*
 * Serializable contact record holding a name, a mobile and a landline number, a company and a
 * duty, with plain getters and setters.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.io.Serializable;

public class ContactLocal implements Serializable, IGsonEntity {


	public static final long serialVersionUID = -6919461967497580385L;

	/**
	 * Exposed through getGroupId and setGroupId; no accessor carries the field's own name.
	 */
	public Long seriesId;

	public String name;
	public String mobile;
	public String tel;
	public String companyName;
	public String duty;

	public Long getGroupId() {
		return seriesId;
	}

	public void setGroupId(Long seriesId) {
		this.seriesId = seriesId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * getPhone and setPhone read and write mobile; tel is a separate field.
	 */
	public String getPhone() {
		return mobile;
	}

	public void setPhone(String mobile) {
		this.mobile = mobile;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

}
