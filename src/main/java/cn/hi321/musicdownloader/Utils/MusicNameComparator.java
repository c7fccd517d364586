/*
 * Orders strings ignoring case, Integers naturally and downloaded-music entries by name. compare
 * picks the case from the first argument's type and casts the second argument to that same type.
 */
package cn.hi321.musicdownloader.Utils;

import cn.hi321.musicdownloader.bean.MusicDownLoaded;

import java.util.Comparator;

final class MusicNameComparator implements Comparator {
	

	public int compareByName(MusicDownLoaded file1, MusicDownLoaded file2) {
		return compareIgnoreCase(file1.getName(),
				file2.getName());
	}
	
	/**
	 * Compares upper-cased characters up to the shorter length, then puts the shorter string
	 * first; for example, "ab" against "ABC" gives -1.
	 */
	public int compareIgnoreCase(String s1, String s2) {
        int n1 = s1.length();
        int n2 = s2.length();
        int min = Math.min(n1, n2);

        char v1[] = s1.toCharArray();
        char v2[] = s2.toCharArray();
        char c1, c2;
        int pos = 0;

        while (min-- != 0) {
            c1 = Character.toUpperCase(v1[pos]);
            c2 = Character.toUpperCase(v2[pos]);
            if (c1 != c2) {
                // No overflow because of numeric promotion
                return c1 - c2;
            }
            pos++;
        }
        return n1 - n2;
    }
	@Override
	public int compare(Object o1, Object o2) {
		// A null or any other type of o1 yields 1, so such values never compare equal.
		int result = 1;  

		if (o1 instanceof java.lang.String) {
			result = compareIgnoreCase((String) o1, (String) o2);
		} else if (o1 instanceof java.lang.Integer) {
			result = ((Integer) o1).compareTo((Integer) o2);
		} else if (o1 instanceof MusicDownLoaded) {
			result = compareByName((MusicDownLoaded) o1,
					(MusicDownLoaded) o2);
		} else {
			result = 1;
		}
		return result;
	}

	

}
