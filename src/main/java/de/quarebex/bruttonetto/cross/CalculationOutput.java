/*
 * Holds the figures of one calculation: brutto, abgaben and netto, bav, the three taxes, employee
 * and Arbeitgeber shares of four insurances, and further amounts such as sonstigeBezuege and
 * nettoAbzuege. Nothing is computed here: a calculation fills the fields through setters, and
 * readers use the getters. Four boolean flags travel with the amounts: jahresberechnung, pkv,
 * showOutput and arbeitskammer.
 */
package de.quarebex.bruttonetto.cross;

import java.math.BigDecimal;

public final class CalculationOutput {

	/**
	 * Every amount starts as 0.00 with scale 2, so an unset field reads as zero, never null. Test
	 * it with compareTo, because 0.00 equals(new BigDecimal("0")) is false.
	 */
	private BigDecimal brutto = new BigDecimal("0.00");
	private BigDecimal abgaben = new BigDecimal("0.00");
	private BigDecimal netto = new BigDecimal("0.00");
	private BigDecimal bav = new BigDecimal("0.00");

	private BigDecimal lohnsteuer = new BigDecimal("0.00");
	private BigDecimal soli = new BigDecimal("0.00");
	private BigDecimal kirchensteuer = new BigDecimal("0.00");

	/**
	 * Each insurance keeps an employee amount and an Arbeitgeber amount side by side. They are set
	 * separately, and nothing here adds them together.
	 */
	private BigDecimal krankenversicherung = new BigDecimal("0.00");
	private BigDecimal krankenversicherungArbeitgeber = new BigDecimal("0.00");

	private BigDecimal pflegeversicherung = new BigDecimal("0.00");
	private BigDecimal pflegeversicherungArbeitgeber = new BigDecimal("0.00");

	private BigDecimal rentenversicherung = new BigDecimal("0.00");
	private BigDecimal rentenversicherungArbeitgeber = new BigDecimal("0.00");

	private BigDecimal arbeitslosenversicherung = new BigDecimal("0.00");
	private BigDecimal arbeitslosenversicherungArbeitgeber = new BigDecimal("0.00");

    private BigDecimal sonstigeBezuege = new BigDecimal("0.00");
    /**
     * firmenwagenEigenbeteiligung, vwlNettoAbzug and steuerfreieBezuege, like nettoAbzuege, are not
     * printed by toString.
     */
    private BigDecimal firmenwagenEigenbeteiligung = new BigDecimal("0.00");
    private BigDecimal vwlNettoAbzug = new BigDecimal("0.00");
	private BigDecimal steuerfreieBezuege = new BigDecimal("0.00");

	/**
	 * Set when the chamber share (Arbeitskammer) is added to unemployment insurance; only
	 * markArbeitskammer changes it. Nothing sets it back, so an instance stays marked once filled.
	 */
	private boolean arbeitskammer;
	/**
	 * Stores the flag only; no amount is converted between monthly and annual values when it
	 * changes.
	 */
	public final void setJahresberechnung(boolean jahresberechnung) {
		this.jahresberechnung = jahresberechnung;
	}

	/**
	 * Stays false until setJahresberechnung(true) is called, and isJahresberechnung reads it back.
	 */
	private boolean jahresberechnung;

	private boolean pkv;
	/**
	 * Independent of arbeitskammer; setting one never touches the other.
	 */
	private boolean showOutput;
	private BigDecimal nettoAbzuege = new BigDecimal("0.00");

	/**
	 * Creates a result with every amount at 0.00 and every flag false; the fields are then filled
	 * one at a time through the setters.
	 */
	public CalculationOutput() { }

	/**
	 * Getters return the stored reference. BigDecimal is immutable, so a caller cannot change the
	 * held amount through it.
	 */
	public final BigDecimal getAbgaben() { return abgaben; }

	public final BigDecimal getArbeitslosenversicherung() { return arbeitslosenversicherung; }

	public final BigDecimal getArbeitslosenversicherungArbeitgeber() { return arbeitslosenversicherungArbeitgeber; }

	public final BigDecimal getBrutto() { return brutto; }

	public final BigDecimal getFirmenwagenEigenbeteiligung() {
		return firmenwagenEigenbeteiligung;
	}

	public final BigDecimal getBav() { return bav; }

	public final BigDecimal getKirchensteuer() { return kirchensteuer; }

	public final BigDecimal getKrankenversicherung() { return krankenversicherung; }

	public final BigDecimal getLohnsteuer() { return lohnsteuer; }

	public final BigDecimal getNetto() { return netto; }

	public final BigDecimal getNettoAbzuege() { return nettoAbzuege; }

	public final BigDecimal getPflegeversicherung() { return pflegeversicherung; }

	public final BigDecimal getRentenversicherung() { return rentenversicherung; }

	public final BigDecimal getSoli() { return soli; }

	public final BigDecimal getSonstigeBezuege() { return sonstigeBezuege; }

	public final BigDecimal getSteuerfreieBezuege() { return steuerfreieBezuege; }

	public final BigDecimal getVwlNettoAbzug() { return vwlNettoAbzug; }

	public final boolean isJahresberechnung() { return jahresberechnung; }

	public final boolean isArbeitskammer() { return arbeitskammer; }

	public final boolean isShowOutput() {
		return showOutput;
	}

	public final void markArbeitskammer()  { this.arbeitskammer = true; }

	/**
	 * Setters store the value as given, with no null check, rounding or rescaling. A null passed
	 * here reads back as null and prints as "null" in toString.
	 */
	public final void setAbgaben(BigDecimal abgaben) { this.abgaben = abgaben; }

	public final void setArbeitslosenversicherung(BigDecimal arbeitslosenversicherung) {
		this.arbeitslosenversicherung = arbeitslosenversicherung;
	}

	public final void setArbeitslosenversicherungArbeitgeber(BigDecimal arbeitslosenversicherungArbeitgeber) {
		this.arbeitslosenversicherungArbeitgeber = arbeitslosenversicherungArbeitgeber;
	}

	/**
	 * Nothing here derives netto from brutto and abgaben. Each of the three must be set on its
	 * own, and setting one never updates the others.
	 */
	public final void setBrutto(BigDecimal brutto) {
		this.brutto = brutto;
	}

	public final void setFirmenwagenEigenbeteiligung(BigDecimal firmenwagenEigenbeteiligung) {
		this.firmenwagenEigenbeteiligung = firmenwagenEigenbeteiligung;
	}

	public final void setBav(BigDecimal bav) {
		this.bav = bav;
	}

	public final void setKirchensteuer(BigDecimal kirchensteuer) { this.kirchensteuer = kirchensteuer; }

	public final void setKrankenversicherung(BigDecimal krankenversicherung) {
		this.krankenversicherung = krankenversicherung;
	}

	public final void setKrankenversicherungArbeitgeber(BigDecimal krankenversicherungArbeitgeber) {
		this.krankenversicherungArbeitgeber = krankenversicherungArbeitgeber;
	}

	/**
	 * Scale is kept as supplied: setLohnsteuer(new BigDecimal(150)) makes toString print
	 * lohnsteuer=150, not 150.00.
	 */
	public final void setLohnsteuer(BigDecimal lohnsteuer) {
		this.lohnsteuer = lohnsteuer;
	}

	public final void setNetto(BigDecimal netto) {
		this.netto = netto;
	}

	public final void setNettoAbzuege(BigDecimal nettoAbzuege) {
		this.nettoAbzuege = nettoAbzuege;
	}

	public final void setPflegeversicherung(BigDecimal pflegeversicherung) {
		this.pflegeversicherung = pflegeversicherung;
	}

	public final void setPflegeversicherungArbeitgeber(BigDecimal pflegeversicherungArbeitgeber) {
		this.pflegeversicherungArbeitgeber = pflegeversicherungArbeitgeber;
	}

	public final void setPkv(boolean pkv) {
		this.pkv = pkv;
	}

	public final void setRentenversicherung(BigDecimal rentenversicherung) {
		this.rentenversicherung = rentenversicherung;
	}

	public final void setRentenversicherungArbeitgeber(BigDecimal rentenversicherungArbeitgeber) {
		this.rentenversicherungArbeitgeber = rentenversicherungArbeitgeber;
	}

	public final void setShowOutput(boolean showOutput) {
		this.showOutput = showOutput;
	}

	public final void setSoli(BigDecimal soli) {
		this.soli = soli;
	}

	public final void setSonstigeBezuege(BigDecimal sonstigeBezuege) {
		this.sonstigeBezuege = sonstigeBezuege;
	}

	public final void setSteuerfreieBezuege(BigDecimal steuerfreieBezuege) {
		this.steuerfreieBezuege = steuerfreieBezuege;
	}

	public final void setVwlNettoAbzug(BigDecimal vwlNettoAbzug) {
		this.vwlNettoAbzug = vwlNettoAbzug;
	}

	/**
	 * Prints only the fields listed here, so arbeitskammer, nettoAbzuege and the last three amounts
	 * never appear in the output.
	 */
	@Override
	public final String toString() {
		// Concatenation calls each BigDecimal's toString, so defaults print as 0.00 and flags as
		// true or false; a fresh instance begins "Output{brutto=0.00, abgaben=0.00, ...".
		return "Output{" +
				"brutto=" + brutto +
				", abgaben=" + abgaben +
				", netto=" + netto +
				", bav=" + bav +
				", lohnsteuer=" + lohnsteuer +
				", soli=" + soli +
				", kirchensteuer=" + kirchensteuer +
				", krankenversicherung=" + krankenversicherung +
				", krankenversicherungArbeitgeber=" + krankenversicherungArbeitgeber +
				", pflegeversicherung=" + pflegeversicherung +
				", pflegeversicherungArbeitgeber=" + pflegeversicherungArbeitgeber +
				", rentenversicherung=" + rentenversicherung +
				", rentenversicherungArbeitgeber=" + rentenversicherungArbeitgeber +
				", arbeitslosenversicherung=" + arbeitslosenversicherung +
				", arbeitslosenversicherungArbeitgeber=" + arbeitslosenversicherungArbeitgeber +
				", sonstigeBezuege=" + sonstigeBezuege +
				", jahresberechnung=" + jahresberechnung +
				", pkv=" + pkv +
				", showOutput=" + showOutput +
				'}';
	}
}
