/*
 * Writes chapter text to a .dat file with its bytes in reverse order through a memory-mapped
 * channel. If the file is missing, it first creates the directory chain; if it exists, it
 * recreates it empty. createFile rebuilds the directory path one slash-separated segment at a
 * time, then creates the file.
 */
package com.telsario.reader.util;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.regex.Pattern;

public class FileUtils {

	public static boolean writeReversedFile(String savePath, String chapterId, String content) throws Exception {
		String path = savePath + "/" + chapterId + ".dat";
		File file = new File(path);
		if (!file.exists()) {
			createFile(savePath, chapterId + ".dat");
		} else {
			file.delete();
			file.createNewFile();
		}
		RandomAccessFile rw = new RandomAccessFile(file, "rw");
		try {
		FileChannel fc = rw.getChannel();
		// Encodes with the platform default charset; reversal is byte-wise, so readers must
		// reverse the bytes again before decoding.
		byte[] origBuf = content.getBytes();
		int len = origBuf.length;
		// Mapping READ_WRITE past the end of the empty file grows it to len bytes.
		MappedByteBuffer mappedBuf = fc.map(FileChannel.MapMode.READ_WRITE, 0, len);
		// Byte i goes to position len-1-i, e.g. the bytes of "abc" are stored as "cba".
		for (int i = 0; i <len; i++) {
			//reverse
			mappedBuf.put(len-1-i, origBuf[i]);
		}
		return true;
		} finally {
			rw.close();
		}
	}

	/**
	 * 创建保存路径及文件
	 *
	 * @param dirPath    保存路径
	 * @param fileNameID 保存文件名称
	 * @return 创建路径文件
	 */
	public static boolean createFile(String dirPath, String fileNameID) {
		boolean flag = false;
		try {
			String fileName = "";
			String[] folders = Pattern.compile("[/]").split(dirPath);

			if (null != folders && folders.length >= 0) {
				for (int i = 0; i < folders.length; i++) {
					// Every segment is prefixed with "/", so the rebuilt path is always absolute,
					// e.g. "a/b" is created as "/a/b".
					fileName += "/" + folders[i];
					if (!fileExists(fileName)) {
						new File(fileName).mkdir();
					}
				}
			}

			File myFilePath = new File(fileName + "/" + fileNameID);
			if (!myFilePath.exists()) {
				myFilePath.createNewFile();
			}
			String fathPath = myFilePath.getParent();
			System.out.println("父级" + fathPath);
			if (!myFilePath.getParentFile().exists()) {
				myFilePath.getParentFile().mkdirs();
			}
			// Any exception along the way is caught and reported as false.
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}

		return flag;
	}

	/**
	 * 文件是否存在
	 *
	 * @param filefullpath 文件路径(含文件名称)
	 * @return 是否存在：true 不存在：false
	 */
	public static boolean fileExists(String filefullpath) {
		boolean flag = false;
		File filepath = new File(filefullpath);
		flag = filepath.exists();
		return flag;
	}
}
