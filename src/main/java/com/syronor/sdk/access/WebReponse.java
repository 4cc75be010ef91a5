/*
 * Pairs a status code with a phrase, both set only at construction.
 */
package com.syronor.sdk.access;

public class WebReponse {

	private int mStatusCode;
	private String mPhrase;
	
	public WebReponse(int code,String phrase) {
		mStatusCode = code;
		mPhrase = phrase;
	}
}
