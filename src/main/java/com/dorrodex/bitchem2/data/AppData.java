package com.dorrodex.bitchem2.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ArrayAdapter;

import com.dorrodex.bitchem2.search.EquationLink;
import com.dorrodex.bitchem2.search.EquationSearchForDictionay;

/**
 * Holds data loaded once from the database in static fields. openDatabase must run before any load
 * method, because each one reads through databaseHandler.
 */
public class AppData {
	private static String[] arrayFormulas;
	private static String[] aboutUs;
	private static ArrayElement arrayElement;
	private static DatabaseHandler databaseHandler;
	private static ArrayEquation arrayEquation;
	private static ArraySubstanceEquation arrayReactantEquation;
	private static ArraySubstanceEquation arrayProductEquation;
	private static ArrayAdapter<String> arrayAdapterFormulas;
	private static EquationLink[] arrayFullEquation;

	public static void openDatabase(Context context) {
		databaseHandler = new DatabaseHandler(context);
	}

	public static void loadArrayElement() {
		arrayElement = new ArrayElement(databaseHandler.getArrayElement());
	}

	public static ArrayElement getArrayElement() {
		return arrayElement;
	}

	@SuppressLint("InlinedApi")
	public static void loadArrayFormulas(Context context) {
		arrayFormulas = databaseHandler.getArrayFormula();
		arrayAdapterFormulas = new ArrayAdapter<String>(context,
				android.R.layout.simple_dropdown_item_1line, arrayFormulas);
	}

	public static String[] getArrayFormulas() {
		return arrayFormulas;

	}

	public static ArrayAdapter<String> getArrayAdapterFormulas() {
		return arrayAdapterFormulas;
	}

	public static void loadArrayEquation() {
		arrayEquation = new ArrayEquation(databaseHandler.getArrayEquation());
	}

	public static ArrayEquation getArrayEquation() {
		return arrayEquation;
	}

	public static void loadArrayReactantEquation() {
		arrayReactantEquation = new ArraySubstanceEquation(
				databaseHandler.getArrayReactantEquation());
	}

	public static ArraySubstanceEquation getArrayReactantEquation() {
		return arrayReactantEquation;
	}

	public static void loadArrayProductEquation() {
		arrayProductEquation = new ArraySubstanceEquation(
				databaseHandler.getArrayProductEquation());
	}

	public static ArraySubstanceEquation getArrayProductEquation() {
		return arrayProductEquation;
	}

	/**
	 * Must run after loadArrayEquation, loadArrayReactantEquation and loadArrayProductEquation.
	 * The table is sized by the largest equation id found by the last getArrayEquation call, so
	 * ids with no equation row leave null slots.
	 */
	public static void loadArrayFullEquation() {
		arrayFullEquation = new EquationLink[DatabaseHandler
				.getMaxEquationId() + 1];

		int i;

		ArrayEquation arrayEquation = getArrayEquation();
		for (i = 0; i < arrayEquation.size(); i++) {
			// The slot is the equation id and the link holds the row's position. For example, id 7
			// at position 0 sets arrayFullEquation[7] to a link with position 0.
			arrayFullEquation[arrayEquation.get(i).getId()] = new EquationLink(
					i);
		}

		ArraySubstanceEquation arrayReactantEquation = getArrayReactantEquation();
		for (i = 0; i < arrayReactantEquation.size(); i++) {
			EquationSearchForDictionay.addNewStringReactant(arrayReactantEquation.get(i).getSubstance(),
					arrayReactantEquation.get(i).getEquationId());
			// A reactant whose equation id has no equation row hits a null slot here and throws.
			arrayFullEquation[arrayReactantEquation.get(i).getEquationId()]
					.addReactantPosition(i);
		}

		ArraySubstanceEquation arrayProductEquation = getArrayProductEquation();
		for (i = 0; i < arrayProductEquation.size(); i++) {
			EquationSearchForDictionay.addNewStringProduct(arrayProductEquation.get(i).getSubstance(),
					arrayProductEquation.get(i).getEquationId());
			arrayFullEquation[arrayProductEquation.get(i).getEquationId()]
					.addProductPosition(i);
		}
	}

	public static EquationLink[] getArrayFullEquation() {
		return arrayFullEquation;
	}

	public static void loadAboutUs() {
		aboutUs = databaseHandler.getAboutUs();
	}

	public static String[] getAboutUs() {
		return aboutUs;
	}
}
