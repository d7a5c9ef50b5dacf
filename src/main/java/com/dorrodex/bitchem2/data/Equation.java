/*
 * Holds one row of the equation table: an id plus Vietnamese and English text for temperature,
 * pressure, solvent and catalyst conditions, the observed phenomenon and the reaction type.
 * DatabaseHandler.getArrayEquation fills every field by setter from columns 0 to 12; until then
 * the id is 0 and the texts are null.
 */
package com.dorrodex.bitchem2.data;

public class Equation {
	/**
	 * Matches column 0; getArrayEquation takes the largest of these values as the maximum equation
	 * id.
	 */
	private int mId = 0;
	/**
	 * Each condition is stored twice, the Vi field from the odd column and the En field from the
	 * following even column, e.g. temperature from columns 1 and 2.
	 */
	private String mTemperatureConditionVi = null;
	private String mTemperatureConditionEn = null;
	private String mPressureConditionVi = null;
	private String mPressureConditionEn = null;
	/**
	 * Solvent condition pair, from columns 5 and 6.
	 */
	private String mSolvenConditionVi = null;
	private String mSolvenConditionEn = null;
	private String mCatalystConditionVi = null;
	private String mCatalystConditionEn = null;
	/**
	 * Phenomenon pair, from columns 9 and 10.
	 */
	private String mPhenomenonVi = null;
	private String mPhenomenonEn = null;
	/**
	 * Type pair, from the last two columns, 11 and 12.
	 */
	private String mTypeVi = null;
	private String mTypeEn = null;

	public int getId() {
		return mId;
	}

	/**
	 * Any int is accepted; nothing checks that ids are unique.
	 */
	public void setId(int id) {
		this.mId = id;
	}

	/**
	 * Getters return null for any text field the row left empty or that was never set.
	 */
	public String getTemperatureConditionVi() {
		return mTemperatureConditionVi;
	}

	public void setTemperatureConditionVi(String temperatureConditionVi) {
		this.mTemperatureConditionVi = temperatureConditionVi;
	}

	public String getTemperatureConditionEn() {
		return mTemperatureConditionEn;
	}

	public void setTemperatureConditionEn(String temperatureConditionEn) {
		this.mTemperatureConditionEn = temperatureConditionEn;
	}

	public String getPressureConditionVi() {
		return mPressureConditionVi;
	}

	public void setPressureConditionVi(String pressureConditionVi) {
		this.mPressureConditionVi = pressureConditionVi;
	}

	public String getPressureConditionEn() {
		return mPressureConditionEn;
	}

	public void setPressureConditionEn(String pressureConditionEn) {
		this.mPressureConditionEn = pressureConditionEn;
	}

	public String getSolvenConditionVi() {
		return mSolvenConditionVi;
	}

	public void setSolvenConditionVi(String solvenConditionVi) {
		this.mSolvenConditionVi = solvenConditionVi;
	}

	public String getSolvenConditionEn() {
		return mSolvenConditionEn;
	}

	public void setSolvenConditionEn(String solvenConditionEn) {
		this.mSolvenConditionEn = solvenConditionEn;
	}

	public String getCatalystConditionVi() {
		return mCatalystConditionVi;
	}

	public void setCatalystConditionVi(String catalystConditionVi) {
		this.mCatalystConditionVi = catalystConditionVi;
	}

	public String getCatalystConditionEn() {
		return mCatalystConditionEn;
	}

	public void setCatalystConditionEn(String catalystConditionEn) {
		this.mCatalystConditionEn = catalystConditionEn;
	}

	public String getPhenomenonVi() {
		return mPhenomenonVi;
	}

	public void setPhenomenonVi(String phenomenonVi) {
		this.mPhenomenonVi = phenomenonVi;
	}

	public String getPhenomenonEn() {
		return mPhenomenonEn;
	}

	public void setPhenomenonEn(String phenomenonEn) {
		this.mPhenomenonEn = phenomenonEn;
	}

	public String getTypeVi() {
		return mTypeVi;
	}

	public void setTypeVi(String typeVi) {
		this.mTypeVi = typeVi;
	}

	public String getTypeEn() {
		return mTypeEn;
	}

	/**
	 * Plain setter; the value is stored as given, including null.
	 */
	public void setTypeEn(String typeEn) {
		this.mTypeEn = typeEn;
	}
}
