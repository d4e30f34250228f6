/*
 * Stores a reading bookmark as a Sugar ORM table row: user and book, the chapter's code, name,
 * text and word count, when the mark was added, and a position inside the chapter. Each @Column
 * pins its column name to the given string. The two filling constructors record position in
 * different ways, one as a start offset and one as paragraph, element and character indexes.
 * Whichever set a constructor does not take stays at 0, and so does currentPage.
 */
package com.telsario.boxrd.model.bean;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

@SuppressWarnings("serial")
public class BooksMarkLocal extends SugarRecord {

	@Column(name = "userId")
	public String userId;// 用户Id

	@Column(name = "bookId")
	public String bookId;// 小说Id

	@Column(name = "chapterCode")
	public String chapterCode;// 章节code

	@Column(name = "chapterName")
	public String chapterName;// 章节名称

	@Column(name = "chapterContent")
	public String chapterContent;// 章节内容

	@Column(name = "addTime")
	public String addTime;// 添加时间

	@Column(name = "wordSize")
	public int wordSize;// 章节字数

	@Column(name = "paragraphIndex")
	public int paragraphIndex = 0;// 段落

	@Column(name = "elementIndex")
	public int elementIndex = 0;// 元素

	@Column(name = "charIndex")
	public int charIndex = 0;// 字符

	@Column(name = "currentPage")
	public int currentPage = 0;// 当前页码

	@Column(name = "startPosition")
	public int startPosition = 0;// 开始位置

	/**
	 * Sugar ORM builds records through this empty constructor when it reads rows back.
	 */
	public BooksMarkLocal() {
		super();
	}

	public BooksMarkLocal(String userId, String bookId, String chapterCode,
			String chapterName, String chapterContent, int wordSize,
			int startPosition) {
		super();
		this.userId = userId;
		this.bookId = bookId;
		this.chapterCode = chapterCode;
		this.chapterName = chapterName;
		this.chapterContent = chapterContent;
		// Stamps the creation time as System.currentTimeMillis() in decimal text, so the column
		// holds digits rather than a formatted date.
		this.addTime = String.valueOf(System.currentTimeMillis());
		this.wordSize = wordSize;
		this.startPosition = startPosition;
	}
	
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
