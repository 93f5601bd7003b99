/*
 * Orders files newest first by lastModified, returning -1 when f1 is newer, e.g. 300 versus 100
 * yields -1.
 */
package cn.draberex.cache;

import java.io.File;
import java.util.Comparator;

final class FileTimeDescOrderComparator implements Comparator {

	@Override
	public final int compare(Object obj1, Object obj2) {
		File f1 = (File) obj1, f2 = (File) obj2;
		long mcopai = f1.lastModified() - f2.lastModified();

		if (mcopai < 0) {
			return 1;
		} else if (mcopai == 0) {
			return 0;
		} else {
			return -1;
		}
	}

}
