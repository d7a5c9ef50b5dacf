/*
 * Keeps the element table sorted by symbol so findElementIndex can binary-search it; its not-found
 * result equals size(), which getElement maps to null.
 */
package com.dorrodex.bitchem2.data;

import java.util.Arrays;

public class ArrayElement {
	private Element[] arrayElement;

	public ArrayElement(Element[] array) {
		this.arrayElement = array;
		// Sorts the caller's array in place, by the same String.compareTo order the search uses.
		Arrays.sort(this.arrayElement, Element.ElementSymbolComparator);
	}

	/**
	 * For symbols C, H, O, searching N gives first=1, last=2 and returns 3.
	 */
	public int findElementIndex(String notation) {
		int first = -1, last = arrayElement.length, mid;

		while (first + 1 < last) {
			mid = (first + last) / 2;

			if (arrayElement[mid].getSymbol().compareTo(notation) == 0) {
				return mid;
			} else {
				if (arrayElement[mid].getSymbol().compareTo(notation) < 0) {
					first = mid;
				} else {
					last = mid;
				}
			}
		}

		return arrayElement.length;
	}

	public Integer size() {
		return arrayElement.length;
	}

	public Element getElement(int index) {
		if (index < 0 || index >= size()) {
			return null;
		} else {
			return this.arrayElement[index];
		}
	}
}
