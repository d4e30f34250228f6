/*
 * Contract for one laid-out page: its text lines and the start and end positions that bound it.
 */
package com.telsario.reader.layout;

import java.util.List;

public interface PageLayout {
	TextLine getFirstLine();

	int getLineNum();

	List<TextLine> getLines();

	int getPageEndPosition();

	int getPageStartPosition();

	void setLines(List<TextLine> lines);

	void setPageEndPosition(int end);

	void setPageStartPosition(int start);
}
