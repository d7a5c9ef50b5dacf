/*
 * Read-only wrapper over an Equation array; get returns null for any index outside 0 to size minus
 * 1 instead of throwing.
 */
package com.dorrodex.bitchem2.data;

public class ArrayEquation {
	private Equation[] arrayEquation;

	public ArrayEquation(Equation[] arrayEquation) {
		super();
		this.arrayEquation = arrayEquation;
	}

	public int size() {
		return this.arrayEquation.length;
	}

	public Equation get(int index) {
		if (index < 0 || index >= arrayEquation.length) {
			return null;
		} else {
			return arrayEquation[index];
		}
	}

}
