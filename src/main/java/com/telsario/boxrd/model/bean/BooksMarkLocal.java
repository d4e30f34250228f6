package com.telsario.boxrd.model.bean;

import com.a.BaseEntity;
import com.a.a.DbColumn;

@SuppressWarnings("serial")
public class BooksMarkLocal extends BaseEntity {

	@DbColumn(value = "userId")
	public String userId;// 用户Id

	@DbColumn(value = "bookId")
	public String bookId;// 小说Id

	@DbColumn(value = "chapterCode")
	public String chapterCode;// 章节code

	@DbColumn(value = "chapterName")
	public String chapterName;// 章节名称

	@DbColumn(value = "chapterContent")
	public String chapterContent;// 章节内容

	@DbColumn(value = "addTime")
	public String addTime;// 添加时间

	@DbColumn(value = "wordSize")
	public int wordSize;// 章节字数

	@DbColumn(value = "paragraphIndex")
	public int paragraphIndex = 0;// 段落

	@DbColumn(value = "elementIndex")
	public int elementIndex = 0;// 元素

	@DbColumn(value = "charIndex")
	public int charIndex = 0;// 字符

	@DbColumn(value = "currentPage")
	public int currentPage = 0;// 当前页码

	@DbColumn(value = "startPosition")
	public int startPosition = 0;// 开始位置

	/**
	 * Leaves every string null and every index 0.
	 */
	public BooksMarkLocal() {
		super();
	}

	/**
	 * Sets the start position only; the paragraph, element and char indices stay 0.
	 */
	public BooksMarkLocal(String userId, String bookId, String chapterCode,
			String chapterName, String chapterContent, int wordSize,
			int startPosition) {
		super();
		this.userId = userId;
		this.bookId = bookId;
		this.chapterCode = chapterCode;
		this.chapterName = chapterName;
		this.chapterContent = chapterContent;
		// Stores the current epoch milliseconds as a decimal string, e.g. 1500 ms becomes "1500".
		this.addTime = String.valueOf(System.currentTimeMillis());
		this.wordSize = wordSize;
		this.startPosition = startPosition;
	}
	
	/**
	 * Sets the paragraph, element and char indices only; startPosition stays 0. Neither
	 * constructor sets currentPage, so it stays 0 until assigned.
	 */
	public BooksMarkLocal(String userId, String bookId, String chapterCode,
			String chapterName, String chapterContent, int wordSize,
			int paragraphIndex, int elementIndex, int charIndex) {
		super();
		this.userId = userId;
		this.bookId = bookId;
		this.chapterCode = chapterCode;
		this.chapterName = chapterName;
		this.chapterContent = chapterContent;
		this.addTime = String.valueOf(System.currentTimeMillis());
		this.wordSize = wordSize;
		this.paragraphIndex = paragraphIndex;
		this.elementIndex = elementIndex;
		this.charIndex = charIndex;
	}
}
