/*
 * Checks the payroll taxes computed from an Input against fixed reference figures. Small helpers
 * each set one part of the Input and return the same object, so they nest, e.g. taxClass(2,
 * withChildren(outsideChurch(input(...)), 1, 1)); anything not set keeps Input's defaults. Most
 * cases go through SocialContributions.calculatePayslip, the default payslip goes through
 * Input.berechnen, and one case runs a 2024 edition class directly on flowchart inputs. Amounts
 * are compared with BigDecimal equals, so scale counts: "0.00" does not equal "0".
 */
package de.quarebex.bruttonetto.cross;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * Wage tax, solidarity surcharge and church tax of a payslip, against the reference results of
 * the wage-tax flowchart (shared/wage-tax-figures.md), filled in through Input as the app does.
 */
public class WageTaxTest {

	/** A payslip of the app's defaults (class I, Baden-Württemberg, church member, over 23 and childless). */
	private static Input input(int jahr, int monat, String kvZusatz, String gehalt) {
		Input input = new Input();
		input.setJahr(jahr);
		input.setMonat(monat);
		// Amounts come as strings, so each BigDecimal keeps exactly the digits and scale written.
		// The month matters: different 2023 months give different results, as editionsByPeriod
		// shows.
		input.setGesetzlicheKrankenversicherungProzent(new BigDecimal(kvZusatz));
		input.setGehalt(new BigDecimal(gehalt));
		return input;
	}

	/** The same for a yearly calculation (LZZ 1), outside the church. */
	private static Input yearly(int jahr, String gehalt) {
		Input input = new Input();
		input.setJahr(jahr);
		input.setJahresberechnung(true);
		// With Jahresberechnung on, gehalt is a yearly amount. The rate passed to
		// setGesetzlicheKrankenversicherungProzent is 1.7 for 2024 and 1.6 for any other year.
		input.setGesetzlicheKrankenversicherungProzent(new BigDecimal(jahr == 2024 ? "1.7" : "1.6"));
		input.setGehalt(new BigDecimal(gehalt));
		input.setKirchensteuer(false);
		return input;
	}

	private static Input withChildren(Input input, int anzahl, double freibetrag) {
		input.setKinder(true);
		input.setKinderAnzahl(anzahl);
		input.setKinderFreibetrag(freibetrag);
		return input;
	}

	private static Input outsideChurch(Input input) {
		input.setKirchensteuer(false);
		return input;
	}

	private static Input taxClass(int klasse, Input input) {
		// The setter's name is used as it stands. The value 41 is the class used together with a
		// factor below.
		input.setSteuerkalsse(klasse);
		return input;
	}

	/** Asserts income tax, solidarity surcharge and church tax of the payslip, in euros. */
	private static void assertTaxes(String lohnsteuer, String soli, String kirche, Input input) {
		// Each tax is asserted on its own, so a failure names the one that differs.
		CalculationOutput out = SocialContributions.calculatePayslip(input, input.getConfig());
		assertEquals("Lohnsteuer", new BigDecimal(lohnsteuer), out.getLohnsteuer());
		assertEquals("Soli", new BigDecimal(soli), out.getSoli());
		assertEquals("Kirchensteuer", new BigDecimal(kirche), out.getKirchensteuer());
	}

	@Test
	public void defaultPayslip2024() {
		Input input = input(2024, 4, "1.7", "5000.00");
		CalculationOutput out = input.berechnen();
		assertEquals(new BigDecimal("822.25"), out.getLohnsteuer());
		assertEquals(new BigDecimal("0.00"), out.getSoli());
		// Church tax is 8 % of the wage tax: 822.25 × 0.08 = 65.78. The other church cases fit the
		// same rule with fractions of a cent dropped, e.g. 317.08 × 0.08 = 25.3664 gives 25.36.
		assertEquals(new BigDecimal("65.78"), out.getKirchensteuer());
	}

	@Test
	public void tariffZonesAndSolidaritySurcharge2024() {
		assertTaxes("317.08", "0.00", "25.36", input(2024, 6, "1.7", "3000.00"));
		// Yearly: below the basic allowance, zone 3, zone 4 with the surcharge in its transition, zone 5.
		assertTaxes("0.00", "0.00", "0.00", yearly(2024, "15000.00"));
		assertTaxes("2501.00", "0.00", "0.00", yearly(2024, "30000.00"));
		assertTaxes("20503.00", "282.38", "0.00", yearly(2024, "90000.00"));
		// Zone 5 pays the full rate: 108865 × 0.055 = 5987.575, cut to 5987.57.
		assertTaxes("108865.00", "5987.57", "0.00", yearly(2024, "300000.00"));
		// Monthly: just above the exemption, and the full 5.5 %.
		assertTaxes("1518.08", "0.86", "0.00", outsideChurch(input(2024, 6, "1.7", "7000.00")));
		// 3596.58 × 0.055 = 197.8119, cut to 197.81.
		assertTaxes("3596.58", "197.81", "0.00", outsideChurch(input(2024, 6, "1.7", "12000.00")));
	}

	@Test
	public void taxClasses2024() {
		assertTaxes("225.66", "0.00", "0.00", taxClass(2, withChildren(outsideChurch(input(2024, 6, "1.7", "3000.00")), 1, 1)));
		// Class III splits; two children give ZKF 2 and PVA 1.
		assertTaxes("5468.00", "0.00", "0.00", taxClass(3, withChildren(yearly(2024, "60000.00"), 2, 2)));
		Input factor = taxClass(41, outsideChurch(input(2024, 6, "1.7", "4000.00")));
		factor.setFaktorDezimal(new BigDecimal("0.9"));
		factor.setAelterAls23(false);
		assertTaxes("506.75", "0.00", "0.00", factor);
		assertTaxes("491.58", "0.00", "0.00", taxClass(5, outsideChurch(input(2024, 6, "1.7", "2500.00"))));
		assertTaxes("195.00", "0.00", "0.00", taxClass(6, outsideChurch(input(2024, 6, "1.7", "1500.00"))));
	}

	@Test
	public void otherPayIsTaxedOnTheYearlyWage() {
		Input input = input(2024, 6, "1.7", "4000.00");
		input.setSonstigeBezuegeBerechnen(true);
		input.setEinmalzahlungen(new BigDecimal("3000.00"));
		input.setSonstigeBezuegeJahreslohnAuto(false);
		input.setVorraussichtlichesJahresgehalt(new BigDecimal("48000.00"));
		// LSTLZZ 555.58 plus STS 768.00, and the church tax on both.
		assertTaxes("1323.58", "0.00", "105.88", input);
	}

	@Test
	public void privateInsuranceAndSaxony2024() {
		// With private cover the statutory rate is 0, and the private health and care premiums,
		// given in euros, are used instead.
		Input subsidised = outsideChurch(input(2024, 6, "0.00", "5000.00"));
		subsidised.setPrivateKrankenversicherung(true);
		subsidised.setPrivateKrankenversicherungBetrag(new BigDecimal("500.00"));
		subsidised.setPrivatePflegeversicherungBetrag(new BigDecimal("100.00"));
		assertTaxes("946.66", "0.00", "0.00", subsidised);

		// This case has no pension insurance and no employer subsidy, is under 23, and gives no
		// private premiums.
		Input noPension = outsideChurch(input(2024, 6, "0.00", "3000.00"));
		noPension.setRentenversicherungspflichtig(false);
		noPension.setPrivateKrankenversicherung(true);
		noPension.setPrivateKrankenversicherungAGZuschuss(false);
		noPension.setAelterAls23(false);
		assertTaxes("439.41", "0.00", "0.00", noPension);

		// Saxony also makes KRV 1 (East), which changes nothing below the pension ceiling.
		Input saxony = outsideChurch(input(2024, 6, "1.7", "3000.00"));
		saxony.setBundesland(Input.SACHSEN);
		assertTaxes("312.91", "0.00", "0.00", saxony);
	}

	@Test
	public void editionsByPeriod() {
		assertTaxes("341.75", "0.00", "27.34", input(2023, 2, "1.6", "3000.00"));
		assertTaxes("341.00", "0.00", "27.28", input(2023, 5, "1.6", "3000.00"));
		assertTaxes("337.41", "0.00", "26.99", input(2023, 8, "1.6", "3000.00"));
		assertTaxes("4070.00", "0.00", "0.00", yearly(2023, "36000.00"));
		assertTaxes("251.75", "0.00", "0.00", taxClass(2, withChildren(outsideChurch(input(2023, 3, "1.6", "3000.00")), 1, 1)));
		assertTaxes("245.41", "0.00", "0.00", taxClass(2, withChildren(outsideChurch(input(2023, 4, "1.6", "3000.00")), 1, 1)));
		assertTaxes("372.50", "0.00", "29.80", input(2022, 6, "1.3", "3000.00"));
		assertTaxes("393.08", "0.00", "31.44", input(2021, 6, "1.3", "3000.00"));

		// A yearly 2024 calculation always takes the revised edition, so the first one, without
		// the PVA reduction, is run directly on the reference inputs.
		CalculationInputs early = new Calculation2024Early();
		early.setLzz(1);
		early.setStkl(3);
		// Inputs are in cents, as the flowchart takes them: 6000000 is 60.000 €, the same case as
		// class III in taxClasses2024.
		early.setRe4(new BigDecimal(6000000));
		early.setKvz(new BigDecimal("1.7"));
		early.setZkf(new BigDecimal(2));
		early.setPva(BigDecimal.ONE);
		early.main();
		// The early edition gives 5.428 €, which is 40 € less than the 5.468 € of the revised one
		// for the same case. LSTLZZ and STS are added, so the sum is compared whichever part holds
		// the tax.
		assertEquals(new BigDecimal(542800), early.getLstlzz().add(early.getSts()));
		assertEquals(BigDecimal.ZERO, early.getSolzlzz().add(early.getSolzs()));
	}

	@Test
	public void periodSwitchKeepsTaxFreePayIncludedInTheGross() {
		// Going yearly multiplies the gross by 12 and going back divides it, with the 200 €
		// tax-free pay counted in the gross both ways. So 3.000 becomes 36.000 and then 3.000
		// again, with nothing added or taken off.
		Input input = input(2024, 1, "1.7", "3000.00");
		input.setSteuerfreibeBezuege(new BigDecimal("200.00"));
		input.setSteuerfreieBezuegeImBruttoEnthalten(true);
		input.setJahresberechnung(true);
		assertEquals(new BigDecimal("36000.00"), input.getGehalt());
		input.setJahresberechnung(false);
		assertEquals(new BigDecimal("3000.00"), input.getGehalt());
	}
}
