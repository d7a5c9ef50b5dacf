/*
 * Holds one trie node: a fixed array of 67 child slots, indexed by the character mapping of the
 * search class, plus the equation positions of every formula that ends at this node.
 */
package com.dorrodex.bitchem2.search;

import java.util.ArrayList;
import java.util.List;

public class TrieNode {
    public static final int MAX_NODE_POSITION = 67;
    private TrieNode[] arrayNode;
    /**
     * Keeps positions in insertion order, and duplicates are kept.
     */
    private List<Integer> fullEquationPosition;

    public TrieNode() {
        this.arrayNode = new TrieNode[MAX_NODE_POSITION];
        this.fullEquationPosition = new ArrayList<>();
    }

    public TrieNode getNode(int position) {
        return arrayNode[position];
    }

    public void setNode(int position, TrieNode value) {
        arrayNode[position] = value;
    }

    public void addFullEquationPosition(int newFullEquationPosition) {
        fullEquationPosition.add(newFullEquationPosition);
    }

    public int getFullEquationPosition(int position) {
        return fullEquationPosition.get(position);
    }

    public int getNumberFullEquationPosition() {
        return fullEquationPosition.size();
    }
}
