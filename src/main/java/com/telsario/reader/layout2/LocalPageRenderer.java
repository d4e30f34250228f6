/*
 * A page renderer that takes a book data source and adds no behaviour of its own to PageRenderer.
 */
package com.telsario.reader.layout2;

import com.telsario.reader.base.PageRenderer;

public class LocalPageRenderer extends PageRenderer {

	public LocalPageRenderer(BookDataProvider source) {
		super(source);
	}
}
