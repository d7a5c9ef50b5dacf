/*
 * Indexes formulas in two prefix trees, one for reactants and one for products, and finds the
 * equations that contain every formula in a query. Callers register each formula of an equation
 * under that equation's position through the two add methods. Each character of a formula is
 * mapped to a child slot, and the position is stored at the node where the formula ends.
 * searchEquation then looks up every query formula and keeps only the positions found under all of
 * them. Both trees are static, so all callers share them, and they must be filled before
 * searching.
 */
package com.dorrodex.bitchem2.search;

import com.dorrodex.bitchem2.data.Formula;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EquationSearchForDictionay {

    /**
     * Each root is created on the first add to its tree. While a root is null, searchString treats
     * that tree as empty and returns null.
     */
    private static TrieNode headReactant = null;
    private static TrieNode headProduct = null;

    // Maps a formula character to a child slot; 67 marks an unsupported character.
    private static int changeCharacterToNodePosition(char c) {
        // Slots are digits 0-9, uppercase 10-35, brackets 36-39, '.' 40 and lowercase 41-66, so
        // 'O' gives 14 and 'e' gives 45.
        int index = 67;
        if (('0' <= c) && (c <= '9')) {
            index = c - '0';
        } else if (('a' <= c) && (c <= 'z')) {
            index = c - 'a' + 41;
        } else if (('A' <= c) && (c <= 'Z')) {
            index = c - 'A' + 10;
        } else {
            switch (c) {
                case '.':
                    index = 40;
                    break;
                case '(':
                    index = 36;
                    break;
                case ')':
                    index = 37;
                    break;
                case '[':
                    index = 38;
                    break;
                case ']':
                    index = 39;
                    break;
            }
        }
        return index;
    }

    /**
     * Walks the reactant tree along the formula, creates any missing children, and appends the
     * position to the last node. Adding the same formula twice for one position stores that
     * position twice, and an empty string attaches the position to the root.
     */
    public static void addNewStringReactant(String input, int positionFullEquation) {
        if (headReactant == null) {
            headReactant = new TrieNode();
        }
        TrieNode cur = headReactant;
        for (int i = 0; i < input.length(); i++) {
            int positionNode = changeCharacterToNodePosition(input.charAt(i));
            if (cur.getNode(positionNode) == null) {
                cur.setNode(positionNode, new TrieNode());
            }
            cur = cur.getNode(positionNode);
        }
        cur.addFullEquationPosition(positionFullEquation);
    }

    /**
     * Same walk as the reactant add, but on the product tree.
     */
    public static void addNewStringProduct(String input, int positionFullEquation) {
        if (headProduct == null) {
            headProduct = new TrieNode();
        }
        TrieNode cur = headProduct;
        for (int i = 0; i < input.length(); i++) {
            int positionNode = changeCharacterToNodePosition(input.charAt(i));
            if (cur.getNode(positionNode) == null) {
                cur.setNode(positionNode, new TrieNode());
            }
            cur = cur.getNode(positionNode);
        }
        cur.addFullEquationPosition(positionFullEquation);
    }

    /**
     * Returns the node reached after the whole string. That node may be only a prefix of stored
     * formulas and hold no positions. An unmapped character, a missing child or a null head all
     * give null.
     */
    public static TrieNode searchString(TrieNode head, String input) {
        TrieNode cur = head;
        if (head != null) {
            for (int i = 0; i < input.length(); i++) {
                int positionNode = changeCharacterToNodePosition(input.charAt(i));
                if (positionNode >= TrieNode.MAX_NODE_POSITION || cur.getNode(positionNode) == null) {
                    return null;
                }
                cur = cur.getNode(positionNode);
            }
        } else {
            cur = null;
        }
        return cur;
    }

    public static List<Integer> searchEquation(String reactants, String products) {
        List<String> listReactant = Formula.splitSetOfFormula(reactants);
        List<String> listProduct = Formula.splitSetOfFormula(products);
        for (int i = 0; i < listReactant.size(); i++) {
            listReactant.set(i, Formula.clearNumberAtHead(listReactant.get(i)));
        }
        for (int i = 0; i < listProduct.size(); i++) {
            listProduct.set(i, Formula.clearNumberAtHead(listProduct.get(i)));
        }
        // The first formula found, reactant or product, seeds result with its positions, and each
        // later formula can only clear isChoosen flags, so the answer is an intersection. For
        // example, if the first formula lists [3, 7, 9] and the next lists [7, 9], the flags
        // become [false, true, true] and [7, 9] is returned.
        boolean passFirstFormula = false;
        int[] result = null;
        boolean[] isChoosen = null;
        for (int i = 0; i < listReactant.size(); i++) {
            if (passFirstFormula) {
                TrieNode t = searchString(headReactant, listReactant.get(i));
                for (int j = 0; j < result.length; j++) {
                    boolean exist = false;
                    // Once seeded, result is never empty, so a later formula that is absent from
                    // the tree always ends the search with null.
                    if (t == null) {
                        return null;
                    }
                    for (int k = 0; k < t.getNumberFullEquationPosition(); k++) {
                        if (t.getFullEquationPosition(k) == result[j]) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        isChoosen[j] = false;
                    }
                }
            } else {
                TrieNode t = searchString(headReactant, listReactant.get(i));
                if (t == null) {
                    return null;
                } else {
                    // A node reached only as a prefix has no positions, so the query cannot match
                    // any equation.
                    if (t.getNumberFullEquationPosition() == 0) {
                        return null;
                    } else {
                        result = new int[t.getNumberFullEquationPosition()];
                        isChoosen = new boolean[t.getNumberFullEquationPosition()];
                        Arrays.fill(isChoosen, true);
                        for (int j = 0; j < t.getNumberFullEquationPosition(); j++) {
                            result[j] = t.getFullEquationPosition(j);
                        }
                        passFirstFormula = true;
                    }
                }
            }
        }
        // Products narrow the reactant result. If no reactants were given, the first product seeds
        // the result instead.
        for (int i = 0; i < listProduct.size(); i++) {
            if (passFirstFormula) {
                TrieNode t = searchString(headProduct, listProduct.get(i));
                for (int j = 0; j < result.length; j++) {
                    boolean exist = false;
                    if (t == null) {
                        return null;
                    }
                    for (int k = 0; k < t.getNumberFullEquationPosition(); k++) {
                        if (t.getFullEquationPosition(k) == result[j]) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        isChoosen[j] = false;
                    }
                }
            } else {
                TrieNode t = searchString(headProduct, listProduct.get(i));
                if (t == null) {
                    return null;
                } else {
                    if (t.getNumberFullEquationPosition() == 0) {
                        return null;
                    } else {
                        result = new int[t.getNumberFullEquationPosition()];
                        isChoosen = new boolean[t.getNumberFullEquationPosition()];
                        Arrays.fill(isChoosen, true);
                        for (int j = 0; j < t.getNumberFullEquationPosition(); j++) {
                            result[j] = t.getFullEquationPosition(j);
                        }
                        passFirstFormula = true;
                    }
                }
            }
        }

        List<Integer> res = new ArrayList<>();
        // If both lists are empty, result stays null and null is returned rather than an empty
        // list. A later formula that shares no position with the others yields an empty list.
        if (result == null) {
            return null;
        } else {
            for (int i = 0; i < result.length; i++) {
                if (isChoosen[i]) {
                    res.add(result[i]);
                }
            }
        }

        return res;
    }
}
