/*
 * Holds one file's address, read by Gson under the key fileurl.
 */
package com.telsario.boxrd.model.bean;

/**
 * 评论文件信息
 *
 */
public class FileInfo {

	public String fileurl;
}
