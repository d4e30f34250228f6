/*
 * A renderer-side page layouter that takes a book data source and adds no behaviour of its own to
 * PageLayouter.
 */
package com.telsario.reader.layout2;

import com.telsario.reader.base.PageLayouter;

public class DefaultPageLayout extends PageLayouter {
	
	public DefaultPageLayout(BookDataProvider source) {
		super(source);
	}
}
