/*
 * Renders primitive and object arrays as bracketed, tab-separated text for debug output and pairs
 * the text with the array's size. The two-dimensional formatter picks a branch by the runtime
 * array type, formats each row through the one-dimensional formatter and joins the rows with
 * newlines. The one-dimensional formatter walks the elements the same way and hands each element
 * of a reference array to ObjectFormatter. Both return an untyped android Pair, so callers must
 * cast first and second themselves.
 */
package com.bramelio.plugin.debug.arrays;

import android.util.Pair;

/**
 * 数组格式化（array formatter)
 */
public final class ArrayFormatter {

	/**
	 * 格式化二维数组，返回 ((行数, 列数), 文本)
	 * @param arr 二维数组
	 */
	public static Pair format2DArray(Object arr) {
		int height;
		int width;
		StringBuilder desc = new StringBuilder();
		if (arr instanceof int[][]) {
			height = ((int[][]) arr).length;
			// Width is read from row 0 only, so a jagged array such as {{1,2},{3}} reports (2, 2),
			// and every other branch does the same; an array with no rows gets width 0 instead of
			// indexing a row that does not exist.
			width = (height == 0) ? 0 : (((int[][]) arr)[0]).length;
			for (int[] ints : (int[][]) arr) {
				// Each row becomes one line ending in a newline, so {{1,2},{3,4}} yields
				// "[1,\t2]\n[3,\t4]\n"; a null row reaches the Object[] cast in format1DArray and
				// throws NullPointerException there.
				desc.append(format1DArray(ints).second + "\n");
			}
		} else if (arr instanceof byte[][]) {
			height = ((byte[][]) arr).length;
			width = (height == 0) ? 0 : (((byte[][]) arr)[0]).length;
			for (byte[] ints : (byte[][]) arr) {
				desc.append(format1DArray(ints).second + "\n");
			}
		} else if (arr instanceof short[][]) {
			height = ((short[][]) arr).length;
			width = (height == 0) ? 0 : (((short[][]) arr)[0]).length;
			for (short[] ints : (short[][]) arr) {
				desc.append(format1DArray(ints).second + "\n");
			}
		} else if (arr instanceof long[][]) {
			height = ((long[][]) arr).length;
			width = (height == 0) ? 0 : (((long[][]) arr)[0]).length;
			for (long[] ints : (long[][]) arr) {
				desc.append(format1DArray(ints).second + "\n");
			}
		} else if (arr instanceof float[][]) {
			height = ((float[][]) arr).length;
			width = (height == 0) ? 0 : (((float[][]) arr)[0]).length;
			for (float[] ints : (float[][]) arr) {
				desc.append(format1DArray(ints).second + "\n");
			}
		} else if (arr instanceof double[][]) {
			height = ((double[][]) arr).length;
			width = (height == 0) ? 0 : (((double[][]) arr)[0]).length;
			for (double[] doubles : (double[][]) arr) {
				desc.append(format1DArray(doubles).second + "\n");
			}
		} else if (arr instanceof boolean[][]) {
			height = ((boolean[][]) arr).length;
			width = (height == 0) ? 0 : (((boolean[][]) arr)[0]).length;
			for (boolean[] booleans : (boolean[][]) arr) {
				desc.append(format1DArray(booleans).second + "\n");
			}
		} else if (arr instanceof char[][]) {
			height = ((char[][]) arr).length;
			width = (height == 0) ? 0 : (((char[][]) arr)[0]).length;
			for (char[] chars : (char[][]) arr) {
				desc.append(format1DArray(chars).second + "\n");
			}
		} else {
			// Any value not matched above lands here, including String[][] and deeper nested
			// arrays; a non-array throws ClassCastException, and null passes the cast but throws
			// NullPointerException on length.
			height = ((Object[][]) arr).length;
			width = (height == 0) ? 0 : (((Object[][]) arr)[0]).length;
			for (Object[] objects : (Object[][]) arr) {
				desc.append(format1DArray(objects).second + "\n");
			}
		}
		// Result shape is Pair(Pair(height, width), text), with both ints boxed to Integer.
		return Pair.create(Pair.create(height, width), desc.toString());
	}

	/**
	 * 格式化一维数组，返回 (长度, 文本)
	 * @param arr 一维数组 eg:Object[] ints = {1,2,3};
	 */
	public static Pair format1DArray(Object arr) {
		int len;
		StringBuilder desc = new StringBuilder();
		desc.append("[");
		if (arr instanceof int[]) {
			len = ((int[]) arr).length;
			for (int ints : (int[]) arr) {
				// Primitive values are turned into text by string concatenation, so a char prints
				// as the character itself and a boolean as true or false.
				desc.append(ints + ",\t");
			}
		} else if (arr instanceof byte[]) {
			len = ((byte[]) arr).length;
			for (byte ints : (byte[]) arr) {
				desc.append(ints + ",\t");
			}
		} else if (arr instanceof short[]) {
			len = ((short[]) arr).length;
			for (short ints : (short[]) arr) {
				desc.append(ints + ",\t");
			}
		} else if (arr instanceof long[]) {
			len = ((long[]) arr).length;
			for (long ints : (long[]) arr) {
				desc.append(ints + ",\t");
			}
		} else if (arr instanceof float[]) {
			len = ((float[]) arr).length;
			for (float ints : (float[]) arr) {
				desc.append(ints + ",\t");
			}
		} else if (arr instanceof double[]) {
			len = ((double[]) arr).length;
			for (double ints : (double[]) arr) {
				desc.append(ints + ",\t");
			}
		} else if (arr instanceof boolean[]) {
			len = ((boolean[]) arr).length;
			for (boolean ints : (boolean[]) arr) {
				desc.append(ints + ",\t");
			}
		} else if (arr instanceof char[]) {
			len = ((char[]) arr).length;
			for (char ints : (char[]) arr) {
				desc.append(ints + ",\t");
			}
		} else {
			len = ((Object[]) arr).length;
			for (Object ints : (Object[]) arr) {
				// Reference elements, nested arrays included, get whatever text
				// ObjectFormatter.format returns for them.
				desc.append(ObjectFormatter.format(ints) + ",\t");
			}
		}
		// 去掉末尾的 ",\t" 并闭合括号
		if (len > 0) {
			// The final two characters are exactly the last separator, so {1,2,3} ends as
			// "[1,\t2,\t3]".
			desc = desc.replace(desc.length() - 2, desc.length(), "]");
		} else {
			// With no elements nothing follows "[", so trimming two characters would cut into it;
			// appending gives "[]" instead.
			desc.append("]");
		}
		return Pair.create(len, desc.toString());
	}
}
