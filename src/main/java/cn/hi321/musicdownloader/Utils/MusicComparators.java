/*
 * Supplies a new MusicNameComparator on each call.
 */
package cn.hi321.musicdownloader.Utils;

import java.util.Comparator;

public class MusicComparators {
	public static Comparator createComparator(){
		return new MusicNameComparator();
	}

}
