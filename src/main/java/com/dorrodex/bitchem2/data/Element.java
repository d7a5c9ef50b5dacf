/*
 * One periodic-table entry built by DatabaseHandler.getArrayElement, with two comparators: by
 * symbol, which ArrayElement sorts on and searches with, and by atomic number.
 */
package com.dorrodex.bitchem2.data;

import java.util.Comparator;

public class Element {
	private Integer atomicNumber;
	private String symbol;
	private String name;
	private Double atomicWeight;
	private Double roundAtomicWeight;

	/**
	 * Orders by String.compareTo on symbols, matching the comparisons in
	 * ArrayElement.findElementIndex; a null symbol throws NullPointerException.
	 */
	public static Comparator<Element> ElementSymbolComparator = new Comparator<Element>() {

		public int compare(Element lhs, Element rhs) {
			return lhs.symbol.compareTo(rhs.symbol);
		}
	};

	/**
	 * Subtraction is safe for atomic-number ranges; both values are unboxed, so neither may be
	 * null.
	 */
	public static Comparator<Element> ElementAtomicNumberComparator = new Comparator<Element>() {

		public int compare(Element lhs, Element rhs) {
			return lhs.atomicNumber - rhs.atomicNumber;
		}
	};

	/**
	 * Parameter order follows columns 0, 1, name column, 4 and 5 in getArrayElement.
	 */
	public Element(Integer atomicNumber, String symbol, String name,
			Double atomicWeight, Double roundAtomicWeight) {
		this.atomicNumber = atomicNumber;
		this.symbol = symbol;
		this.name = name;
		this.atomicWeight = atomicWeight;
		this.roundAtomicWeight = roundAtomicWeight;
	}

	public void setAtomicNumber(Integer atomicNumber) {
		this.atomicNumber = atomicNumber;
	}

	public Integer getAtomicNumber() {
		return atomicNumber;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setAtomicWeight(Double atomicWeight) {
		this.atomicWeight = atomicWeight;
	}

	public Double getAtomicWeight() {
		return atomicWeight;
	}

	public void setRoundAtomicWeight(Double roundAtomicWeight) {
		this.roundAtomicWeight = roundAtomicWeight;
	}

	public Double getRoundAtomicWeight() {
		return roundAtomicWeight;
	}
}
