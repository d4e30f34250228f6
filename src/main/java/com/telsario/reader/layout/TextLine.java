/*
 * Contract for one laid-out line of text: its string, paint size, character indexes, and flags for
 * paragraph start, paragraph end and big title.
 */
package com.telsario.reader.layout;

public interface TextLine {
	int getLastCharIndex();

	String getLineStr();

	int getPaintSize();

	boolean isBigTitle();

	boolean isParagraphEndLine();

	boolean isParagraphStartLine();

	void setBigTitle(boolean isBigTitle);

	void setFirstCharIndex(int index);

	void setLastCharIndex(int index);

	void setLineStr(String lineStr);

	void setPaintSize(int paintSize);

	void setParagraphEndLine(boolean isParagraphEndLine);

	void setParagraphStartLine(boolean isParagraphStartLine);
}
