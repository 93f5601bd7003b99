/*
 * Accepts directory-listing entries by type and, optionally, by name. accept first rejects entries
 * that fail the file or directory requirement, then passes every remaining entry when no name is
 * set, and otherwise compares the entry's name using the stored mode.
 */
package cn.braretro.io;

import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;

public final class TypedFileFilter implements FileFilter {

	/**
	 * 用于文件类型的筛选器。
	 */
	public static final TypedFileFilter FILES_ONLY = new TypedFileFilter(true, false);

	/**
	 * 用于目录类型的筛选器。
	 */
	public static final TypedFileFilter DIRECTORIES_ONLY = new TypedFileFilter(false, true);

	private final boolean requireFile;
	private final boolean requireDirectory;
	private final String matchName;
	/**
	 * With a name set, any value outside 1 to 4 makes accept reject every entry.
	 */
	private final int matchMode;

	/**
	 * Leaves matchName null, so the shared constants test type only.
	 */
	private TypedFileFilter(boolean requireFile, boolean requireDirectory) {
		this.requireFile = requireFile;
		this.requireDirectory = requireDirectory;
		this.matchName = null;
		this.matchMode = 0;
	}

	// 支持名称匹配
	public TypedFileFilter(boolean requireFile, boolean requireDirectory, String matchName, int matchMode) {
		this.matchName = matchName;
		this.matchMode = matchMode;
		this.requireFile = requireFile;
		this.requireDirectory = requireDirectory;
	}
	
    public static TypedFileFilter named(String name) {
        // Mode 3 means an exact match, so named("cache") accepts a directory called cache, but not
        // a file called cache or a directory called cache2.
        return new TypedFileFilter(false, true, name, 3);
    }

	@Override
	public final boolean accept(File file) {
		// 指定了文件类型但给定对象不是文件
		if (requireFile && !file.isFile())
			return false;
		// 指定了目录类型但给定对象不是目录
		if (requireDirectory && !file.isDirectory()) return false;
		// 没有指定匹配名称直接放行
		if (TextUtils.isEmpty(matchName)) return true;

		// 1=startWith 2=endWith 3=full 4=contains
		switch (matchMode) {
			case 1: return file.getName().startsWith(matchName);
			case 2: return file.getName().endsWith(matchName);
			case 3: return file.getName().equals(matchName);
			case 4: return file.getName().contains(matchName);
			default: return false;
		}
	}
}
