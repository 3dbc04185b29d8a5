/*
 * Mutable holder for the Firmenwagen inputs: listenpreis, kilometer, arbeitstage, antriebsart,
 * eigenanteilMonat, steuerTage and three flags. Each getter returns its field, and each setter
 * overwrites it without any checks. The shown code computes nothing from these values.
 */
package de.quarebex.bruttonetto.cross;

import java.math.BigDecimal;

public class FirmenwagenInput {
    private BigDecimal listenpreis = new BigDecimal("0.00");
	private BigDecimal kilometer = new BigDecimal("0.00");
	/**
	 * Unlike the 0.00 amounts, arbeitstage starts at 220 and steuerTage at 15, both with scale 0,
	 * so an untouched instance already carries these counts.
	 */
	private BigDecimal arbeitstage = new BigDecimal(220);
	private BigDecimal antriebsart = new BigDecimal("0.00");
	private BigDecimal eigenanteilMonat = new BigDecimal("0.00");
	private boolean elektro;
	/**
	 * Package-private, unlike the fields around it, so code in this package can set it without
	 * calling setEigenbeteiligung. All three flags start false.
	 */
	boolean eigenbeteiligung;
	private boolean steuerBeteiligung;
	private BigDecimal steuerTage = new BigDecimal(15);

	public BigDecimal getAntriebsart() {
		return antriebsart;
	}

	public BigDecimal getArbeitstage() {
		return arbeitstage;
	}

	public BigDecimal getEigenanteilMonat() {
		return eigenanteilMonat;
	}

	public BigDecimal getKilometer() {
		return kilometer;
	}

	public BigDecimal getListenpreis() {
		return listenpreis;
	}

	public BigDecimal getSteuerTage() {
		return steuerTage;
	}

	public boolean isEigenbeteiligung() {
		return eigenbeteiligung;
	}

	public boolean isElektro() {
		return elektro;
	}

	public boolean isSteuerBeteiligung() {
		return steuerBeteiligung;
	}

	public void setAntriebsart(BigDecimal antriebsart) {
		this.antriebsart = antriebsart;
	}

	public void setArbeitstage(BigDecimal arbeitstage) {
		this.arbeitstage = arbeitstage;
	}

	public void setEigenanteilMonat(BigDecimal eigenanteilMonat) {
		this.eigenanteilMonat = eigenanteilMonat;
	}

	public void setEigenbeteiligung(boolean eigenbeteiligung) {
		this.eigenbeteiligung = eigenbeteiligung;
	}

	public void setElektro(boolean elektro) {
		this.elektro = elektro;
	}

	public void setKilometer(BigDecimal kilometer) {
		this.kilometer = kilometer;
	}

	public void setListenpreis(BigDecimal listenpreis) {
		this.listenpreis = listenpreis;
	}

	public void setSteuerBeteiligung(boolean steuerBeteiligung) {
		this.steuerBeteiligung = steuerBeteiligung;
	}

	public void setSteuerTage(BigDecimal steuerTage) {
		this.steuerTage = steuerTage;
	}
}
