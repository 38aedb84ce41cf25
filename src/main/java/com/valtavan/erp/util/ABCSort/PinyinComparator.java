/*
 * Orders SortModel items by their sortLetters string: "@" sorts before every other value, "#"
 * after every other value, and the remaining strings compare lexicographically.
 */
package com.valtavan.erp.util.ABCSort;

import com.valtavan.erp.model.SortModel;

import java.util.Comparator;

/**
 * ABC 排序
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		if (o1.sortLetters.equals(o2.sortLetters)) {
			return 0;
		}
		if (o1.sortLetters.equals("@")
				|| o2.sortLetters.equals("#")) {
			return -1;
		} else if (o1.sortLetters.equals("#")
				|| o2.sortLetters.equals("@")) {
			return 1;
		} else {
			return o1.sortLetters.compareTo(o2.sortLetters);
		}
	}

}
