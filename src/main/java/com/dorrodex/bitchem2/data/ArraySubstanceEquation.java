/*
 * Wraps a SubstanceEquation array; get returns null rather than throwing when the index falls
 * outside 0 to size minus 1.
 */
package com.dorrodex.bitchem2.data;

public class ArraySubstanceEquation {
	private SubstanceEquation[] arraySubstance;

	public ArraySubstanceEquation(SubstanceEquation[] arraySubstance) {
		super();
		this.arraySubstance = arraySubstance;
	}

	public int size() {
		return this.arraySubstance.length;
	}

	public SubstanceEquation get(int index) {
		if (index < 0 || index >= arraySubstance.length) {
			return null;
		} else {
			return arraySubstance[index];
		}
	}

}
