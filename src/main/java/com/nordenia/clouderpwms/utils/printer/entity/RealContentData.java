/*
 * Carries a template URL, a signature and a ContentRealData payload as public fields with matching
 * accessors. None is checked or derived from another, so the signature is not verified against the
 * data here.
 */
package com.nordenia.clouderpwms.utils.printer.entity;

public class RealContentData {

	public String templateURL;

	public String signature;

	public ContentRealData data;

	public String getTemplateURL() {
		return templateURL;
	}

	public void setTemplateURL(String templateURL) {
		this.templateURL = templateURL;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public ContentRealData getData() {
		return data;
	}

	public void setData(ContentRealData data) {
		this.data = data;
	}
}
