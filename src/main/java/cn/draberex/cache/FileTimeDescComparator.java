/*
 * Sorts files newest first: when obj1 was modified later, the difference is positive and -1 is
 * returned, e.g. times 200 and 100 give -1.
 */
package cn.draberex.cache;

import java.io.File;
import java.util.Comparator;

final class FileTimeDescComparator implements Comparator {

	@Override
	public final int compare(Object obj1, Object obj2) {

		File file1 = (File) obj1;
		File file2 = (File) obj2;

		long mcopai = (file1.lastModified() - file2.lastModified());

		if (mcopai < 0) {
			return 1;
		} else if (mcopai == 0) {
			return 0;
		} else {
			return -1;
		}

	}

}
