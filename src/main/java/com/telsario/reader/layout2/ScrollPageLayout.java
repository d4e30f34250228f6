package com.telsario.reader.layout2;

import com.telsario.reader.base.PageRenderer;

/**
 * Adds nothing to PageRenderer; all behaviour comes from the base class.
 */
public class ScrollPageLayout extends PageRenderer {

	public ScrollPageLayout(BookDataProvider source) {
		super(source);
	}
}
