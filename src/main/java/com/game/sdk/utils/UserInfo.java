/*
 * Holds a login account string and a uid as a plain mutable pair, both null until set.
 */
package com.game.sdk.utils;

public class UserInfo {
	private String login_account;
	private String uid;

	public String getLogin_account() {
		return login_account;
	}

	public void setLogin_account(String login_account) {
		this.login_account = login_account;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
