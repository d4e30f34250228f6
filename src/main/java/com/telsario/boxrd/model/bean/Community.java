/*
 * Pairs one UserInfo with a list of Books; neither field has a default.
 */
package com.telsario.boxrd.model.bean;

import java.util.List;

public class Community {

	public UserInfo authorInfo;
	
	public List<Books> bookList;
}
