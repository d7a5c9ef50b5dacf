/*
 * Installs a prebuilt SQLite file from the app assets as the local database, replacing it whenever
 * the version saved in the default SharedPreferences differs from DATABASE_VERSION. The
 * constructor does this before any query opens the database, so the helper always opens the copied
 * file. Each getter runs SELECT * on one table and maps columns by position into an array sized to
 * the row count, so the asset's column order is part of the contract. getArrayEquation also
 * records the largest equation id in a static field read by getMaxEquationId.
 */
package com.dorrodex.bitchem2.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Preference key holding the DATABASE_VERSION whose asset copy is currently installed.
	 */
	private static final String VERSION_KEY = "version_key";
	/**
	 * Raising this number makes the next construction delete and recopy the asset database; it is
	 * separate from the helper version 1 passed to super.
	 */
	private static final int DATABASE_VERSION = 40;
	private static final String DATABASE_NAME = "bit_chem.db";
	private static final String TABLE_PERIODIC_TABLE = "periodic_table";
	private static final String TABLE_EQUATION = "equation";
	private static final String TABLE_EQUATION_REACTANT = "equation_reactant";
	private static final String TABLE_EQUATION_PRODUCT = "equation_product";
	private static final String TABLE_ABOUT_US = "about_us";
	private static final String TABLE_FORMULA = "formula";
	private static final String SELECT_QUERY = "SELECT * FROM ";

	/**
	 * Static, so shared by all instances; stays 0 until getArrayEquation has run.
	 */
	private static int mMaxEquationId;

	private Context mContext;

	public DatabaseHandler(Context context) {
		// The helper version stays 1 and onCreate/onUpgrade do nothing, so schema changes are
		// handled only by the file replacement in initialize.
		super(context, DATABASE_NAME, null, 1);
		this.mContext = context;

		this.initialize();
	}

	/**
	 * Two separate existence checks: the first removes a stale copy, the second copies when no
	 * file is present. Example: stored 39, current 40, so the file is deleted, then recopied and
	 * 40 is stored. A missing key reads as 0, so it also mismatches.
	 */
	private void initialize() {
		if (databaseExists()) {

			SharedPreferences sharedPrefs = PreferenceManager
					.getDefaultSharedPreferences(mContext);
			int oldVersion = sharedPrefs.getInt(VERSION_KEY, 0);

			if (DATABASE_VERSION != oldVersion) {
				File database = mContext.getDatabasePath(DATABASE_NAME);
				// If deletion fails the old file stays in use and the stored version is unchanged,
				// so the next construction tries again.
				if (!database.delete()) {
						Log.w("Database", "Unable to update database");
				}
			}
		}

		if (!databaseExists()) {
			this.createDatabase();
			Log.d("Database", "Copy or create completed!");
		}
	}

	/**
	 * Check if database already exists to avoid re-copying the file each time
	 * you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean databaseExists() {
		File dbFile = mContext.getDatabasePath(DATABASE_NAME);
		return dbFile.exists();
	}

	/**
	 * Streams the asset into the database path in 1024-byte chunks and stores the version only
	 * after the whole copy succeeded, so a failed copy is retried on the next construction.
	 */
	private void createDatabase() {
		String parentPath = mContext.getDatabasePath(DATABASE_NAME).getParent();
		String path = mContext.getDatabasePath(DATABASE_NAME).getPath();

		InputStream inputStream = null;
		OutputStream outputStream = null;

		File file = new File(parentPath);
		if (!file.exists()) {
			// mkdir creates only the last directory level; on failure nothing is copied and no
			// version is saved.
			if (!file.mkdir()) {
				Log.w("Database", "Unable to create database directory");
				return;
			}
		}

		try {

			inputStream = mContext.getAssets().open(DATABASE_NAME);
			outputStream = new FileOutputStream(path);

			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, which ends the loop.
			while ((length = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, length);
			}

			outputStream.flush();

			SharedPreferences sharedPrefs = PreferenceManager
					.getDefaultSharedPreferences(mContext);
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putInt(VERSION_KEY, DATABASE_VERSION);
			// apply writes the preference asynchronously.
			editor.apply();
		} catch (IOException e) {
			e.printStackTrace();
			// Removes the partial file so databaseExists reports false next time and the copy is
			// attempted again.
			new File(path).delete();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// Required overrides; the database is copied from the assets instead
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Columns by position: 0 equation id, 1 substance, 2 quantity, 3 and 4 status Vi/En, 5 and 6
	 * color Vi/En. An empty table yields an empty array, not null.
	 */
	public SubstanceEquation[] getArrayReactantEquation() {
		String countQuery = SELECT_QUERY + TABLE_EQUATION_REACTANT;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		SubstanceEquation[] arraySubstanceEquation = new SubstanceEquation[cursor
				.getCount()];

		Log.d("Database", "Number row Of reactant equation: " + cursor.getCount());

		if (cursor.moveToFirst()) {
			int index = 0;

			do {
				arraySubstanceEquation[index] = new SubstanceEquation();

				arraySubstanceEquation[index].setEquationId(cursor.getInt(0));
				arraySubstanceEquation[index].setSubstance(cursor.getString(1));
				arraySubstanceEquation[index].setQuantity(cursor.getInt(2));
				arraySubstanceEquation[index].setStatusVi(cursor.getString(3));
				arraySubstanceEquation[index].setStatusEn(cursor.getString(4));
				arraySubstanceEquation[index].setColorVi(cursor.getString(5));
				arraySubstanceEquation[index].setColorEn(cursor.getString(6));

				index++;

			} while (cursor.moveToNext());
		}
		cursor.close();
		return arraySubstanceEquation;
	}

	/**
	 * Same column mapping as the reactant table, applied to the product table.
	 */
	public SubstanceEquation[] getArrayProductEquation() {
		String countQuery = SELECT_QUERY + TABLE_EQUATION_PRODUCT;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		SubstanceEquation[] arraySubstanceEquation = new SubstanceEquation[cursor
				.getCount()];

		Log.d("Database", "Number row of product equation: " + cursor.getCount());

		if (cursor.moveToFirst()) {
			int index = 0;

			do {
				arraySubstanceEquation[index] = new SubstanceEquation();
				arraySubstanceEquation[index].setEquationId(cursor.getInt(0));
				arraySubstanceEquation[index].setSubstance(cursor.getString(1));
				arraySubstanceEquation[index].setQuantity(cursor.getInt(2));
				arraySubstanceEquation[index].setStatusVi(cursor.getString(3));
				arraySubstanceEquation[index].setStatusEn(cursor.getString(4));
				arraySubstanceEquation[index].setColorVi(cursor.getString(5));
				arraySubstanceEquation[index].setColorEn(cursor.getString(6));

				index++;

			} while (cursor.moveToNext());
		}
		cursor.close();
		return arraySubstanceEquation;
	}

	public Equation[] getArrayEquation() {
		// Reset before the scan so the value reflects only this read; an empty table leaves it at
		// 0.
		mMaxEquationId = 0;
		String countQuery = SELECT_QUERY + TABLE_EQUATION;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		// Column 0 is the id; columns 1 to 12 are the Vi/En pairs for temperature, pressure,
		// solvent, catalyst, phenomenon and type, in that order.
		Equation[] arrayEquation = new Equation[cursor.getCount()];

		Log.d("Database", "Number row of equation: " + cursor.getCount());

		if (cursor.moveToFirst()) {
			int index = 0;

			do {
				arrayEquation[index] = new Equation();

				arrayEquation[index].setId(cursor.getInt(0));

				if (mMaxEquationId < cursor.getInt(0)) {
					mMaxEquationId = cursor.getInt(0);
				}

				arrayEquation[index].setTemperatureConditionVi(cursor
						.getString(1));
				arrayEquation[index].setTemperatureConditionEn(cursor
						.getString(2));
				arrayEquation[index].setPressureConditionVi(cursor.getString(3));
				arrayEquation[index].setPressureConditionEn(cursor.getString(4));
				arrayEquation[index].setSolvenConditionVi(cursor.getString(5));
				arrayEquation[index].setSolvenConditionEn(cursor.getString(6));
				arrayEquation[index]
						.setCatalystConditionVi(cursor.getString(7));
				arrayEquation[index]
						.setCatalystConditionEn(cursor.getString(8));
				arrayEquation[index].setPhenomenonVi(cursor.getString(9));
				arrayEquation[index].setPhenomenonEn(cursor.getString(10));
				arrayEquation[index].setTypeVi(cursor.getString(11));
				arrayEquation[index].setTypeEn(cursor.getString(12));

				index++;

			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayEquation;
	}

	public String[] getAboutUs() {
		String countQuery = SELECT_QUERY + TABLE_ABOUT_US;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		// Always two entries; with no rows both remain null, and rows after the first are ignored.
		String[] aboutUs = new String[2];

		if (cursor.moveToFirst()) {
			aboutUs[0] = cursor.getString(0);
			aboutUs[1] = cursor.getString(1);
		}

		cursor.close();

		return aboutUs;
	}

	public String[] getArrayFormula() {
		String countQuery = SELECT_QUERY + TABLE_FORMULA;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		// Only column 1 of each row is kept.
		String[] arrayformula = new String[cursor.getCount()];

		Log.d("Database", "Number row of formula: " + cursor.getCount());

		if (cursor.moveToFirst()) {
			int index = 0;
			do {
				arrayformula[index] = cursor.getString(1);
				index++;
			} while (cursor.moveToNext());
		}
		cursor.close();
		return arrayformula;
	}

	public Element[] getArrayElement() {
		String countQuery = SELECT_QUERY + TABLE_PERIODIC_TABLE;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		Element[] arrayElement = new Element[cursor.getCount()];
		Log.d("Database", "Number row of periodic table: " + cursor.getCount());
		
		if (cursor.moveToFirst()) {
			int index = 0;
			// Column 2 holds the Vietnamese name, chosen when the default locale's ISO3 language
			// is "vie"; otherwise column 3.
			int languageIndex = 3;
			Locale locale = Locale.getDefault();

			if (locale.getISO3Language().compareTo("vie") == 0) {
				languageIndex = 2;
			} else {
				languageIndex = 3;
			}

			do {
				// Columns 0, 4 and 5 are read as text and parsed, so a non-numeric value throws
				// NumberFormatException; they become atomic number, atomic weight and rounded
				// atomic weight.
				arrayElement[index] = new Element(Integer.parseInt(cursor
						.getString(0)), cursor.getString(1),
						cursor.getString(languageIndex), Double
								.parseDouble(cursor.getString(4)), Double
								.parseDouble(cursor.getString(5)));

				index++;
			} while (cursor.moveToNext());
		}
		cursor.close();

		return arrayElement;
	}

	/**
	 * Returns the maximum from the most recent getArrayEquation call, or 0 before one.
	 */
	public static int getMaxEquationId() {
		return mMaxEquationId;
	}
}
