/*
 * Computes a German payslip: from the user's Input and a year's SalaryTaxParams it fills a
 * CalculationOutput with income tax, solidarity surcharge, church tax, the employee and employer
 * shares of pension, unemployment, health and care insurance, and the resulting net pay. Minijobs
 * get flat employer rates. Every other case feeds a CalculationInputs object whose main() yields
 * the tax amounts, then each insurance branch caps an assessable income at its ceiling and splits
 * the contribution. Shares travel as BigDecimalRange pairs whose first value the caller stores as
 * the employee deduction and whose second as the employer part. Amounts are per calculation
 * period: monthly, or yearly when isJahresberechnung is set.
 */
package de.quarebex.bruttonetto.cross;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Only static methods; this class keeps no state between calls, so every result depends solely on
 * the arguments passed in.
 */
public final class SocialContributions {

	/**
	 * Fills one CalculationOutput per call. The minijob and regular branches set the tax and
	 * insurance fields. The common tail then derives net pay from them. The CalculationInputs
	 * returned by userInput.getRechner() is changed in place through its setters.
	 */
	public static CalculationOutput calculatePayslip(final Input userInput, final SalaryTaxParams rules) {
		CalculationOutput output = new CalculationOutput();
		output.setBrutto(userInput.getGehalt());
		if (SocialContributions.isMinijob(userInput, rules)) {
			// The employee pays rateRV minus minijobRateRV and the employer pays minijobRateRV, e.g.
			// 18.6 − 15 = 3.6 % of 520 gives 18.72.
			BigDecimal minijobShare = rules.rateRV.subtract(rules.minijobRateRV);
			BigDecimal minijobEmployer = rules.minijobRateRV;
			// The minijob base is the contribution base plus any bAV above the threshold; the
			// false flag skips the transition-zone formula.
			BigDecimal contributionBase = SocialContributions.calculateAssessableIncome(userInput, rules, false);
			BigDecimalRange pensionShare = SocialContributions.newPair(contributionBase.multiply(minijobShare).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP), contributionBase.multiply(minijobEmployer).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP));
			output.setRentenversicherung(pensionShare.lowerBound);
			output.setRentenversicherungArbeitgeber(pensionShare.upperBound);
			// Health insurance in a minijob is employer-only: the employee side is a fixed 0.00
			// and the employer pays minijobRateKV on the same base.
			BigDecimal healthEmployerAmount = SocialContributions.calculateAssessableIncome(userInput, rules, false).multiply(rules.minijobRateKV).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
			BigDecimalRange healthShare = SocialContributions.newPair(new BigDecimal("0.00"), healthEmployerAmount);
			output.setKrankenversicherung(healthShare.lowerBound);
			output.setKrankenversicherungArbeitgeber(healthShare.upperBound);
			healthEmployerAmount = SocialContributions.calculateAssessableIncome(userInput, rules, false).multiply(rules.minijobRateTax).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
		} else {
			// Trainees whose running pay is below azubiIncomeLimit are flagged exempt; the
			// insurance helpers then put zero in the employee slot and the whole contribution in
			// the employer slot.
			boolean exemptFromContributions = userInput.isAzubi() && userInput.getGehaltLaufendeBezuege().floatValue() < rules.azubiIncomeLimit.floatValue();
			CalculationInputs rechner = userInput.getRechner();
			// Input class 41 is passed on as class 4 with af 1 and the user's decimal factor;
			// every other class sends af 0 and factor 0.0.
			if (userInput.getSteuerkalsse() == 41) {
				rechner.setAf(1);
				rechner.setF(userInput.getFaktorDezimal().doubleValue());
			} else {
				rechner.setAf(0);
				rechner.setF(0.0D);
			}
			// pva gets the number of children beyond the first, capped at four: 3 children give 2,
			// 7 give 4, and one child or none gives 0.
			if (userInput.isKinder() && userInput.getKinderAnzahl() > 1) {
				rechner.setPva(new BigDecimal(Math.min(4, userInput.getKinderAnzahl() - 1)));
			} else {
				rechner.setPva(new BigDecimal(0));
			}
			BigDecimal freibetragMonat = userInput.getFreibetragMonat();
			// Class 2 adds a twelfth of entlastungsbetrag to the monthly allowance, e.g. 4260
			// gives 355.00.
			if (userInput.getSteuerkalsse() == 2) {
				freibetragMonat = freibetragMonat.add(rules.entlastungsbetrag.divide(new BigDecimal(12), 2, RoundingMode.HALF_UP));
			}
			// The monthly allowance is scaled to the period and sent in cents, e.g. 100.00 in a
			// yearly run becomes 1200.00 and then 120000.
			rechner.setLzzfreib(SocialContributions.toCents(SocialContributions.toAnnual(freibetragMonat, userInput)));
			rechner.setSonstb(SocialContributions.toCents(userInput.getSonstigeBezuegeGesamt()));
			// jre4 carries the expected yearly pay only when there are one-off payments; otherwise
			// it is sent as zero.
			if (userInput.getSonstigeBezuegeGesamt().floatValue() > 0.0F) {
				rechner.setJre4(SocialContributions.toCents(userInput.getSonstigeBezuegeJahresgehalt()));
			} else {
				rechner.setJre4(SocialContributions.zero());
			}
			// krv is 2 when not pension-insured, 1 when isBundeslandOst, and 0 otherwise.
			if (!userInput.isRentenversicherungspflichtig()) {
				rechner.setKrv(2);
			} else if (userInput.isBundeslandOst()) {
				rechner.setKrv(1);
			} else {
				rechner.setKrv(0);
			}
			rechner.setKvz(userInput.getGesetzlicheKrankenversicherungProzent());
			// lzz 1 asks for a yearly result and 2 for a monthly one.
			if (userInput.isJahresberechnung()) {
				rechner.setLzz(1);
			} else {
				rechner.setLzz(2);
			}
			// pkpv is reset first so a statutory run does not keep an earlier private premium.
			// With private insurance it holds the health plus care premium in cents, and pkv is 2
			// with an employer subsidy or 1 without.
			rechner.setPkpv(SocialContributions.zero());
			if (userInput.isPrivateKrankenversicherung()) {
				rechner.setPkpv(SocialContributions.toCents(userInput.getPrivateKrankenversicherungBetrag().add(userInput.getPrivatePflegeversicherungBetrag())));
				if (userInput.isPrivateKrankenversicherungAGZuschuss()) {
					rechner.setPkv(2);
				} else {
					rechner.setPkv(1);
				}
			} else {
				rechner.setPkv(0);
			}
			// pvs 1 flags Saxony, pvz 1 the childless surcharge and r 1 church membership; each is
			// set to 0 otherwise.
			if (userInput.getBundesland() == Input.SACHSEN) {
				rechner.setPvs(1);
			} else {
				rechner.setPvs(0);
			}
			if (userInput.isPflegeversicherungZusatz()) {
				rechner.setPvz(1);
			} else {
				rechner.setPvz(0);
			}
			if (userInput.isKirchensteuer()) {
				rechner.setR(1);
			} else {
				rechner.setR(0);
			}
			// re4 is the period contribution base from calculateContributionBase, in cents.
			rechner.setRe4(SocialContributions.toCents(SocialContributions.calculateContributionBase(userInput)));
			if (userInput.getSteuerkalsse() == 41) {
				rechner.setStkl(4);
			} else {
				rechner.setStkl(userInput.getSteuerkalsse());
			}
			// zkf takes the child-allowance count only when children are set, otherwise 0.00.
			if (userInput.isKinder()) {
				rechner.setZkf(new BigDecimal(userInput.getKinderFreibetrag()));
			} else {
				rechner.setZkf(SocialContributions.zero());
			}
			rechner.main();
			// main() has to run after every setter above. The amounts read back are cents and
			// become euros with two decimals here, e.g. 12345 + 0 becomes 123.45.
			BigDecimal incomeTaxAmount = rechner.getLstlzz().add(rechner.getSts()).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
			BigDecimal soli = rechner.getSolzlzz().add(rechner.getSolzs()).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
			// church is the base the church tax is levied on, not the tax itself; it is multiplied
			// by the state's rate below.
			BigDecimal church = rechner.getBk().add(rechner.getBks()).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
			output.setLohnsteuer(incomeTaxAmount);
			output.setSoli(soli);
			BigDecimal churchTax = new BigDecimal("0.00");
			if (userInput.isKirchensteuer()) {
				// The rate is 9 %, or 8 % in Bavaria and Baden-Württemberg, rounded down to cents:
				// a base of 300.00 gives 27.00 at 9 % and 24.00 at 8 %.
				BigDecimal church_rate = new BigDecimal(9);
				if ((userInput.getBundesland() == Input.BAYERN) || (userInput.getBundesland() == Input.BADEN_WUERTTEMBERG)) {
					church_rate = new BigDecimal(8);
				}
				churchTax = church.multiply(church_rate).divide(new BigDecimal(100), 2, RoundingMode.FLOOR);
				if (userInput.getBundesland() == Input.SACHSEN_ANHALT) {
					if (church.floatValue() > 0.0F) {
						// In this state a church tax above zero is raised to at least the monthly
						// share of churchTaxMinimum.
						churchTax = churchTax.max(SocialContributions.toMonthly(rules.churchTaxMinimum, userInput));
					}
				}
			}
			// churchTaxCaps maps a state code to a percentage of the contribution base that church
			// tax may not exceed. States without an entry are uncapped. E.g. 3 % of 4000.00 caps
			// the tax at 120.00.
			BigDecimal maxKirch = (BigDecimal) rules.churchTaxCaps.get(Integer.valueOf(userInput.getBundesland()));
			if (maxKirch != null) {
				churchTax = churchTax.min(SocialContributions.calculateContributionBase(userInput).multiply(maxKirch).divide(new BigDecimal(100), 2, RoundingMode.FLOOR));
			}
			output.setKirchensteuer(churchTax);
			// Pension and unemployment start as zero pairs and are computed only when the matching
			// insurance flag is set.
			BigDecimalRange rvShares = SocialContributions.newPair(SocialContributions.zero(), SocialContributions.zero());
			if (userInput.isRentenversicherungspflichtig()) {
				rvShares = calculateInsuranceShare(userInput, rules, rules.rateRV, exemptFromContributions);
			}
			output.setRentenversicherung(rvShares.lowerBound);
			output.setRentenversicherungArbeitgeber(rvShares.upperBound);
			BigDecimalRange avShares = SocialContributions.newPair(SocialContributions.zero(), SocialContributions.zero());
			if (userInput.isArbeitslosenversicherung()) {
				avShares = calculateInsuranceShare(userInput, rules, rules.rateAV, exemptFromContributions);
			}
			output.setArbeitslosenversicherung(avShares.lowerBound);
			output.setArbeitslosenversicherungArbeitgeber(avShares.upperBound);
			// Exempt trainees, sonstiger and beamter get no Arbeitskammer levy; the empty branch
			// leaves the unemployment fields as they are.
			if ((exemptFromContributions) || (userInput.isSonstiger()) || (userInput.isBeamter())) {
			} else {
				BigDecimal arbeitskammerShare = new BigDecimal("0.00");
				boolean hasArbeitskammer = false;
				// Bremen levies it once running pay exceeds the period minijob limit. Saarland
				// levies it for non-trainees outside a minijob.
				if (userInput.getBundesland() == Input.BREMEN) {
					hasArbeitskammer = userInput.getGehaltLaufendeBezuege().floatValue() > SocialContributions.toAnnual(rules.getMinijobLimit(Integer.valueOf(userInput.getMonat())), userInput).floatValue();
				} else if ((userInput.getBundesland() == Input.SAARLAND) && (!userInput.isAzubi()) && (!isMinijob(userInput, rules))) {
					hasArbeitskammer = true;
				}
				if (hasArbeitskammer) {
					// The levy base is the assessable income capped at the western pension ceiling
					// (the Knappschaft ceiling if set), plus any one-off pay that fits under it.
					// arbeitskammerRate percent of that is charged.
					BigDecimal contributionBase = SocialContributions.calculateAssessableIncome(userInput, rules, false);
					BigDecimal max = new BigDecimal("0.00");
					BigDecimal pensionInsuranceCeiling = userInput.isKnappschaft() ? rules.knappschaftCeilingWest : rules.pensionCeilingWest;
					pensionInsuranceCeiling = SocialContributions.toMonthly(pensionInsuranceCeiling, userInput);
					contributionBase = contributionBase.min(pensionInsuranceCeiling);
					max = contributionBase.add(SocialContributions.calculateOtherIncomeDeduction(contributionBase, pensionInsuranceCeiling, userInput));
					arbeitskammerShare = SocialContributions.percentOf(max, rules.arbeitskammerRate);
				}
				// The levy is employee-only and is added onto the unemployment insurance amounts
				// instead of having a field of its own; markArbeitskammer records that it was
				// charged.
				BigDecimalRange arbeitskammerShares = SocialContributions.newPair(arbeitskammerShare, SocialContributions.zero());
				output.setArbeitslosenversicherung(output.getArbeitslosenversicherung().add(arbeitskammerShares.lowerBound));
				output.setArbeitslosenversicherungArbeitgeber(output.getArbeitslosenversicherungArbeitgeber().add(arbeitskammerShares.upperBound));
				if (arbeitskammerShares.lowerBound.floatValue() > 0.0F) {
					output.markArbeitskammer();
				}
			}
			if (userInput.isPrivateKrankenversicherung()) {
				// pkv is the period premium. Until a subsidy applies, the employee side carries
				// all of it and the employer side 0.00.
				BigDecimal pkv = SocialContributions.toAnnual(userInput.getPrivateKrankenversicherungBetrag(), userInput);
				BigDecimal krankenEmployerAmount = pkv.setScale(2, RoundingMode.HALF_UP);
				BigDecimal krankenUpper = SocialContributions.zero();
				if (userInput.isBeamter()) {
					// A beamter with flat-rate allowance has the employer take half the premium,
					// but no more than the statutory calculation's second value; the employee pays
					// the rest.
					if (userInput.isPauschaleBeihilfeBeamte()) {
						BigDecimalRange gkv = calculateHealthInsurance(userInput, rules, false);
						krankenUpper = SocialContributions.halve(pkv);
						krankenUpper = krankenUpper.min(gkv.upperBound);

						krankenEmployerAmount = pkv.subtract(krankenUpper);
					}
				} else if (!userInput.isSonstiger()) {
					if (userInput.isPrivateKrankenversicherungAGZuschuss()) {
						BigDecimal tmpKvAdd = SocialContributions.halve(rules.krankenversicherungBeitrag).add(SocialContributions.halve(rules.zusatzbeitrag));
						// The subsidy is half of krankenversicherungBeitrag plus half of zusatzbeitrag on the monthly ceiling,
						// and at most half the premium.
						krankenUpper = SocialContributions.percentOf(tmpKvAdd, SocialContributions.toMonthly(rules.healthCareCeiling, userInput));
						// E.g. 7.30 + 0.80 = 8.10 % of a monthly ceiling of 5175.00 is 419.18; a
						// premium of 600.00 caps it at 300.00, leaving the employee 300.00.
						krankenUpper = krankenUpper.min(SocialContributions.halve(pkv));
						krankenEmployerAmount = pkv.subtract(krankenUpper);
					}
				}
				BigDecimalRange pkvShares = SocialContributions.newPair(krankenEmployerAmount, krankenUpper);
				output.setKrankenversicherung(pkvShares.lowerBound);
				output.setKrankenversicherungArbeitgeber(pkvShares.upperBound);
				BigDecimal pflegeAmount = SocialContributions.toAnnual(userInput.getPrivatePflegeversicherungBetrag(), userInput);
				BigDecimal pflegeEmployerAmount = pflegeAmount.setScale(2, RoundingMode.HALF_UP);
				BigDecimal pflegeUpper = SocialContributions.zero();
				// For a beamter with flat-rate allowance, the employee side is the smaller of the
				// premium and 40 % of the full statutory care contribution, and the employer
				// covers the rest.
				if (userInput.isBeamter()) {
					if (userInput.isPauschaleBeihilfeBeamte()) {
						BigDecimalRange spvRange = calculateCareInsurance(userInput, rules, false);
						BigDecimal spvTotal = spvRange.lowerBound.add(spvRange.upperBound);
						BigDecimal spvAddTmp = SocialContributions.percentOf(spvTotal, new BigDecimal(40));

						pflegeEmployerAmount = pflegeEmployerAmount.min(spvAddTmp);

						pflegeUpper = pflegeAmount.subtract(pflegeEmployerAmount);
					}
				} else if ((!userInput.isSonstiger()) &&
						(userInput.isPrivateKrankenversicherungAGZuschuss())) {
					// The subsidy is the employer care rate (Saxony's where it applies) on the
					// period ceiling, at most half the premium.
					BigDecimal spvBase = rules.getCareRateEmployer(userInput);
					if (userInput.getBundesland() == Input.SACHSEN) {
						spvBase = rules.getCareRateEmployerSaxony(userInput);
					}
					BigDecimal pkvFlat = SocialContributions.percentOf(spvBase, SocialContributions.toMonthly(rules.healthCareCeiling, userInput));
					pkvFlat = pkvFlat.min(SocialContributions.halve(pflegeAmount));
					pflegeUpper = pkvFlat;
					pflegeEmployerAmount = pflegeAmount.subtract(pkvFlat);
				}
				BigDecimalRange pkvPflege = SocialContributions.newPair(pflegeEmployerAmount, pflegeUpper);
				output.setPflegeversicherung(pkvPflege.lowerBound);
				output.setPflegeversicherungArbeitgeber(pkvPflege.upperBound);
			} else {
				// Statutory members get both splits from the helpers, which receive
				// exemptFromContributions so that exempt trainees pay nothing.
				BigDecimalRange gesetzlichekrankenSV = calculateHealthInsurance(userInput, rules, exemptFromContributions);
				output.setKrankenversicherung(gesetzlichekrankenSV.lowerBound);
				output.setKrankenversicherungArbeitgeber(gesetzlichekrankenSV.upperBound);
				BigDecimalRange spvShares = calculateCareInsurance(userInput, rules, exemptFromContributions);
				output.setPflegeversicherung(spvShares.lowerBound);
				output.setPflegeversicherungArbeitgeber(spvShares.upperBound);
			}
		}
		// This tail runs for both branches: bAV, the company-car share and the VWL net deduction
		// are scaled to the period before being stored.
		output.setBav(SocialContributions.toAnnual(userInput.getBav(), userInput));
		output.setFirmenwagenEigenbeteiligung(SocialContributions.toAnnual(userInput.getFirmenwagenEigenanteil(), userInput));
		output.setJahresberechnung(userInput.isJahresberechnung());
		output.setPkv(userInput.isPrivateKrankenversicherung());
		output.setVwlNettoAbzug(SocialContributions.toAnnual(userInput.getVwlNettoAbzug(), userInput));
		SocialContributions.toAnnual(userInput.getVwlAG(), userInput);
		output.setSonstigeBezuege(userInput.getSonstigeBezuegeGesamt());
		if (!userInput.isSteuerfreieBezuegeImBruttoEnthalten()) {
			output.setSteuerfreieBezuege(userInput.getSteuerfreibeBezuege());
		}
		output.setNettoAbzuege(userInput.getNettoAbzuege());
		// Net pay subtracts every employee deduction from gross plus one-off pay, plus tax-free
		// pay when it is not already in the gross. Employer shares never enter this sum.
		BigDecimal deductions = new BigDecimal("0.00")
								.add(output.getLohnsteuer())
								.add(output.getSoli())
								.add(output.getKirchensteuer())
								.add(output.getRentenversicherung())
								.add(output.getArbeitslosenversicherung())
								.add(output.getKrankenversicherung())
								.add(output.getPflegeversicherung())
								.add(output.getFirmenwagenEigenbeteiligung())
								.add(output.getNettoAbzuege())
								.add(output.getBav())
								.add(output.getVwlNettoAbzug());
		BigDecimal newSum = output.getBrutto().add(output.getSonstigeBezuege());
		if (!userInput.isSteuerfreieBezuegeImBruttoEnthalten()) {
			newSum = newSum.add(userInput.getSteuerfreibeBezuege());
		}
		BigDecimal newNetto = newSum.subtract(deductions);
		// abgaben is the same sum with its sign flipped, e.g. 850.00 is stored as -850.00.
		output.setAbgaben(deductions.multiply(new BigDecimal(-1)));
		output.setNetto(newNetto);
		// Output is shown only when a gross salary or a desired net amount above zero was entered.
		boolean showOutput = (userInput.getGehalt().floatValue() > 0.0F) || (userInput.getWunschnetto().floatValue() > 0.0F);
		output.setShowOutput(showOutput);
		return output;
	}

	/**
	 * Multiplies by 100 without rounding, keeping the scale, so 123.45 becomes 12345.00.
	 */
	public static BigDecimal toCents(final BigDecimal value) {
		return value.multiply(new BigDecimal(100));
	}

	/**
	 * Running pay minus bAV plus geldwerter Vorteil, company car and company bike. Running pay is
	 * used as given, while the other amounts are scaled to the period. Employer VWL is added only
	 * when both it and the total VWL are positive. A negative result becomes 0. E.g. running pay
	 * 3000, bAV 200 and car 400 give 3200.
	 */
	public static BigDecimal calculateContributionBase(final Input userInput) {
		BigDecimal base = new BigDecimal("0.00")
							  .add(userInput.getGehaltLaufendeBezuege())
							  .subtract(SocialContributions.toAnnual(userInput.getBav(), userInput))
							  .add(SocialContributions.toAnnual(userInput.getGeldwerterVorteil(), userInput))
							  .add(SocialContributions.toAnnual(userInput.getFirmenwagen(), userInput))
							  .add(SocialContributions.toAnnual(userInput.getFirmenrad(), userInput));
		if ((userInput.getVwlAG().floatValue() > 0.0F) && (userInput.getVwlGesamt().floatValue() > 0.0F)) {
			base = base.add(SocialContributions.toAnnual(userInput.getVwlAG(), userInput));
		}
		return base.max(new BigDecimal(0));
	}

	/**
	 * Returns the contribution base with the excess bAV added back. When the flag is true, it
	 * instead maps that income onto the transition-zone base F×G + (J/(J−G) − G/(J−G)×F)×(income −
	 * G). Here G and J are the period minijob and transition limits, and F is 28 (30 before
	 * October 2022) divided by the summed insurance rates.
	 */
	public static BigDecimal calculateAssessableIncome(final Input userInput, final SalaryTaxParams rules, final boolean exempt) {
		BigDecimal base = calculateContributionBase(userInput);
		BigDecimal allowance = new BigDecimal("0.00");
		BigDecimal threshold = rules.healthCareCeiling.divide(new BigDecimal(2), 2, RoundingMode.HALF_UP);
		// Only the bAV part above half of healthCareCeiling is added back, e.g. a limit of 7000 gives a
		// threshold of 3500.00.
		if (userInput.getBav().floatValue() > threshold.floatValue()) {
			allowance = userInput.getBav().subtract(threshold);
		}
		base = base.add(allowance);
		if (exempt) {
			BigDecimal insuranceSum = rules.rateRV.add(rules.rateAV).add(rules.getCareRateEmployee(userInput)).add(rules.getCareRateEmployer(userInput)).add(rules.krankenversicherungBeitrag).add(rules.zusatzbeitrag);
			BigDecimal threshold_1 = new BigDecimal(28);
			if ((userInput.getJahr() < 2022) || ((userInput.getJahr() == 2022) && (userInput.getMonat() < 10))) {
				threshold_1 = new BigDecimal(30);
			}
			// Example: summed rates of 40 give F 0.7000; with G 520, J 2000 and income 1000, 0.7 ×
			// 520 + (1.3513513514 − 0.3513513514 × 0.7) × 480 = 894.59.
			BigDecimal multiplicator = threshold_1.divide(insuranceSum, 4, RoundingMode.HALF_UP);
			BigDecimal lowerRange = toAnnual(rules.getMinijobLimit(userInput.getMonat()), userInput);
			BigDecimal upperRange = toAnnual(rules.getUebergangsbereichLimit(userInput.getMonat()), userInput);

			// multiplier is J − G; the divisions below need the two limits to differ, or they
			// throw ArithmeticException.
			BigDecimal multiplier = upperRange.subtract(lowerRange);
			BigDecimal factor = upperRange.divide(multiplier, 10, RoundingMode.HALF_UP);
			BigDecimal rightSide = lowerRange.divide(multiplier, 10, RoundingMode.HALF_UP);

			base = multiplicator.multiply(lowerRange).add(factor.subtract(rightSide.multiply(multiplicator)).multiply(base.subtract(lowerRange)));
			base = base.setScale(2, RoundingMode.HALF_UP);
		}
		return base;
	}

	/**
	 * Statutory health insurance. The capped base takes half the general (or reduced) rate plus
	 * half the additional rate; that rate comes from rules when the flag is set and from the
	 * user's percentage otherwise. E.g. 4000 at 7.3 % and 0.8 % gives 292.00 + 32.00 = 324.00 per
	 * side, 648.00 in total.
	 */
	private static BigDecimalRange calculateHealthInsurance(final Input userInput, final SalaryTaxParams rules, final boolean exempt) {
		BigDecimal assessableIncome = calculateAssessableIncome(userInput, rules, false);
		BigDecimal monthlyCeiling = SocialContributions.toMonthly(rules.healthCareCeiling, userInput);
		BigDecimal krankenBase = assessableIncome.min(monthlyCeiling);
		krankenBase = krankenBase.add(calculateOtherIncomeDeduction(krankenBase, monthlyCeiling, userInput));
		BigDecimal multiplier1 = rules.krankenversicherungBeitrag;
		if (userInput.useKrankenversicherungErmaesigt()) {
			multiplier1 = rules.krankenversicherungBeitragErmaessigt;
		}
		BigDecimal krankenEmployee = SocialContributions.percentOf(krankenBase, multiplier1.divide(new BigDecimal(2), 8, RoundingMode.HALF_UP));
		BigDecimal multiplier2 = exempt ? rules.zusatzbeitrag : userInput.getGesetzlicheKrankenversicherungProzent();
		BigDecimal additionalEmployee = SocialContributions.percentOf(krankenBase, multiplier2.divide(new BigDecimal(2), 8, RoundingMode.HALF_UP));
		BigDecimal employerShare = krankenEmployee.add(additionalEmployee);
		BigDecimal employeeShare = employerShare.add(employerShare);
		// The first value returned becomes the employee deduction. Sonstiger, and beamter without
		// flat-rate allowance, pay the total themselves. The flag gives (0, total), so the
		// employer pays all. Beamter with allowance and ordinary employees pay one side each.
		BigDecimal krankenZero = zero();
		if (userInput.isSonstiger()) {
			employerShare = employeeShare;
			employeeShare = krankenZero;
		} else if (userInput.isBeamter()) {
			if (userInput.isPauschaleBeihilfeBeamte()) {
				employeeShare = employerShare;
			} else {
				employerShare = employeeShare;
				employeeShare = krankenZero;
			}
		} else {
			if (exempt) {
				employerShare = zero();
			} else if (isGleitzone(userInput, rules)) {
				// In the transition zone the combined general and additional rate is halved for
				// each side and split by splitEmployerEmployee on the capped base.
				multiplier1 = multiplier1.add(multiplier2);
				return splitEmployerEmployee(multiplier1.divide(new BigDecimal(2)), multiplier1.divide(new BigDecimal(2)), krankenBase, userInput, rules);
			} else {
				employeeShare = employerShare;
			}
		}
		return newPair(employerShare, employeeShare);
	}

	/**
	 * Statutory care insurance on the same capped base as health, using the employee and employer
	 * care rates from rules, plus the childless surcharge for the employee when
	 * pflegeversicherungZusatz is set.
	 */
	private static BigDecimalRange calculateCareInsurance(final Input userInput, final SalaryTaxParams rules, final boolean exempt) {
		BigDecimal spvShareUpper = new BigDecimal("0.00");
		BigDecimal spvShareLower = new BigDecimal("0.00");
		BigDecimal assessableIncome = calculateAssessableIncome(userInput, rules, false);
		BigDecimal monthlyCeiling = SocialContributions.toMonthly(rules.healthCareCeiling, userInput);
		BigDecimal spvBase = assessableIncome.min(monthlyCeiling);
		spvBase = spvBase.add(calculateOtherIncomeDeduction(spvBase, monthlyCeiling, userInput));
		BigDecimal multiplier1 = rules.getCareRateEmployee(userInput);
		BigDecimal multiplier2 = rules.getCareRateEmployer(userInput);
		// Saxony requires rules to be a SalaryTaxParamsVariant, or the cast throws
		// ClassCastException. Variant 2 uses 2.025 % for monthly runs before July and
		// careRateEmployeeSaxony otherwise. The employer rate comes from
		// getCareRateEmployerSaxony.
		if (userInput.getBundesland() == Input.SACHSEN) {
			SalaryTaxParamsVariant tmpRules = (SalaryTaxParamsVariant)rules;
			switch (((SalaryTaxParamsVariant)rules).variant) {
				case 2:
					if ((userInput.getMonat() < 7) && (!userInput.isJahresberechnung())) {
						multiplier1 = new BigDecimal("2.025");
					} else {
						multiplier1 = tmpRules.careRateEmployeeSaxony;
					}
					break;
				case 3:
					multiplier1 = tmpRules.careRateEmployeeSaxony;
					break;
				default:
					multiplier1 = tmpRules.careRateEmployeeSaxony;
					break;
			}
			multiplier2 = rules.getCareRateEmployerSaxony(userInput);
		}
		// From July 2023 on, and in any yearly 2023 run, the employee rate drops by 0.25 points
		// per child from the second to the fifth: 2 children give −0.25, 5 or more −1.00.
		if (((userInput.getJahr() > 2023) || ((userInput.getJahr() == 2023) && (userInput.getMonat() > 6)) || ((userInput.getJahr() == 2023) && (userInput.isJahresberechnung()))) &&
			    (userInput.isKinder())){
			if (userInput.getKinderAnzahl() == 2){
				multiplier1 = multiplier1.subtract(new BigDecimal(0.25));
			} else if (userInput.getKinderAnzahl() == 3){
				multiplier1 = multiplier1.subtract(new BigDecimal(0.5));
			} else if (userInput.getKinderAnzahl() == 4){
				multiplier1 = multiplier1.subtract(new BigDecimal(0.75));
			} else if (userInput.getKinderAnzahl() >= 5){
				multiplier1 = multiplier1.subtract(new BigDecimal(1));
			}
		}
		// employerSPV is the full contribution at both rates, and employeeSPV adds the surcharge.
		// By default the first value returned is that total and the second is half of it, before
		// the cases below adjust them.
		BigDecimal employerSPV = percentOf(spvBase, multiplier2.add(multiplier1));
		BigDecimal zusatzSPV = new BigDecimal(0);
		BigDecimal employeeSPV = employerSPV;
		if (userInput.isPflegeversicherungZusatz()) {
			zusatzSPV = percentOf(spvBase, rules.getCareRateChildless(userInput));
			employeeSPV = employeeSPV.add(zusatzSPV);
		}
		spvShareUpper = employeeSPV;
		spvShareLower = halve(employeeSPV);
		if (userInput.isSonstiger()) {
			spvShareLower = zero();
		} else if (userInput.isBeamter()) {
			if (userInput.isPauschaleBeihilfeBeamte()) {
				spvShareUpper = spvShareLower;
			} else {
				spvShareLower = zero();
			}
		} else {
			// With the flag, the employer slot carries the full amount including the surcharge and
			// the employee pays nothing.
			if (exempt) {
				spvShareUpper = zero();
				spvShareLower = employeeSPV;
			} else if (isGleitzone(userInput, rules)) {
				BigDecimalRange shares = splitEmployerEmployee(multiplier1, multiplier2, spvBase, userInput, rules);
				spvShareUpper = shares.lowerBound;
				spvShareLower = shares.upperBound;
				if (userInput.isPflegeversicherungZusatz()) {

					spvShareUpper = spvShareUpper.add(percentOf(calculateAssessableIncome(userInput, rules, true), rules.getCareRateChildless(userInput)));
				}
			} else {
				// Otherwise each side pays its own rate on the base, and the employee adds the
				// surcharge.
				spvShareLower = percentOf(spvBase, multiplier2);
				spvShareUpper = percentOf(spvBase, multiplier1);
				if (userInput.isPflegeversicherungZusatz()) {
					BigDecimal rightChildTax = percentOf(spvBase, rules.getCareRateChildless(userInput));
					spvShareUpper = spvShareUpper.add(rightChildTax);
				}
			}
		}
		return newPair(spvShareUpper, spvShareLower);
	}

	/**
	 * From October 2022 the first value is the first rate on the formula base below, and the
	 * second is the combined rate on the transition-zone income less the first, never below zero.
	 * Earlier periods put the second rate on the capped base second and the rest of the combined
	 * amount first, never below zero.
	 */
	private static BigDecimalRange splitEmployerEmployee(final BigDecimal employerRate, final BigDecimal employeeRate, final BigDecimal krankenBase, final Input userInput, final SalaryTaxParams rules) {
		BigDecimal employee = new BigDecimal(0);
		BigDecimal employer = new BigDecimal(0);
		if ((userInput.getJahr() >= 2022) && ((userInput.getJahr() != 2022) || (userInput.getMonat() >= 10))) {
			BigDecimal gleitzoneText = calculateAssessableIncome(userInput, rules, true);
			BigDecimal neww = percentOf(gleitzoneText, employeeRate.add(employerRate)).divide(new BigDecimal(2)).multiply(new BigDecimal(2));
			gleitzoneText = calculateAssessableIncome(userInput, rules, false);
			// zeit scales the monthly limits for a yearly run. This branch reads
			// uebergangsbereichLimit and minijobLimit directly, not the month-dependent getters
			// used elsewhere.
			BigDecimal zeit = new BigDecimal(1);
			if (userInput.isJahresberechnung()) {
				zeit = new BigDecimal(12);
			}
			BigDecimal f = rules.uebergangsbereichLimit.multiply(zeit).subtract(rules.minijobLimit.multiply(zeit));
			// The employer part is taken on J / (J − E) × (income − E), J the uebergangsbereichLimit and
			// E the minijobLimit. With J 2000, E 520 and income 1000 monthly, 2000 / 1480 × 480 =
			// 648.65 before the rate is applied.
			employer = percentOf(rules.uebergangsbereichLimit.multiply(zeit).divide(f, 10, RoundingMode.HALF_UP).multiply(gleitzoneText.subtract(rules.minijobLimit.multiply(zeit))).setScale(2, RoundingMode.HALF_UP), employerRate);
			employee = neww.subtract(employer).max(new BigDecimal(0)).setScale(2, RoundingMode.HALF_UP);
		} else {
			// E.g. a combined 180.00 on the transition-zone income and 93.00 at the second rate on
			// the capped base leave 87.00 for the first value.
			BigDecimal neww = SocialContributions.percentOf(krankenBase, employeeRate);
			BigDecimal z = calculateAssessableIncome(userInput, rules, true);
			z = SocialContributions.percentOf(z, employerRate.add(employeeRate).divide(new BigDecimal(2)));
			z = z.multiply(new BigDecimal(2));
			employer = z.subtract(neww);
			employer = employer.max(new BigDecimal(0));
			employee = neww;
		}
		return SocialContributions.newPair(employer, employee);
	}

	/**
	 * Pension or unemployment share for a given rate. The ceiling depends on isBundeslandOst and
	 * Knappschaft and is scaled to the period. The base is capped there, plus any one-off pay that
	 * fits under it. Example: 3000 at 18.6 % gives 279.00 on each side.
	 */
	private static BigDecimalRange calculateInsuranceShare(final Input userInput, final SalaryTaxParams rules, final BigDecimal rate, final boolean exempt) {
		BigDecimal employerAmount = new BigDecimal("0.00");
		BigDecimal field = calculateAssessableIncome(userInput, rules, false);
		BigDecimal employeeAmount = new BigDecimal("0.00");
		BigDecimal bracketUpperLimit = userInput.isBundeslandOst() ? userInput.isKnappschaft() ? rules.knappschaftCeilingEast : rules.pensionCeilingEast : userInput.isKnappschaft() ? rules.knappschaftCeilingWest : rules.pensionCeilingWest;
		bracketUpperLimit = SocialContributions.toMonthly(bracketUpperLimit, userInput);
		BigDecimal bracket = field.min(bracketUpperLimit);
		bracket = bracket.add(calculateOtherIncomeDeduction(bracket, bracketUpperLimit, userInput));
		userInput.isKnappschaft();
		// With the flag, the first (employee) slot is zero and the second gets the full rate.
		if (exempt) {
			employerAmount = zero();
			employeeAmount = percentOf(bracket, rate);
		} else if (isGleitzone(userInput, rules)) {
			return SocialContributions.splitEmployerEmployee(rate.divide(new BigDecimal(2)), rate.divide(new BigDecimal(2)), bracket, userInput, rules);
		} else {
			employerAmount = bracket;
			employerAmount = percentOf(employerAmount, rate.divide(new BigDecimal(2)));
			employeeAmount = employerAmount;
		}
		return SocialContributions.newPair(employerAmount, employeeAmount);
	}

	/**
	 * Rounds half up to cents: 0.85 gives 0.43.
	 */
	private static BigDecimal halve(final BigDecimal value) {
		return value.divide(new BigDecimal(2), 2, RoundingMode.HALF_UP);
	}

	/**
	 * Beamter, trainees and sonstiger are never minijobs. Otherwise the minijob flag must be set
	 * and running pay must not exceed the period limit, e.g. 520 monthly or 6240 in a yearly run.
	 */
	public static boolean isMinijob(final Input userInput, final SalaryTaxParams rules) {
		if ((userInput.isAzubi()) || (userInput.isBeamter()) || (userInput.isSonstiger())) {
			return false;
		}
		return (userInput.isMinijob()) && (userInput.getGehaltLaufendeBezuege().floatValue() <= SocialContributions.toAnnual(rules.getMinijobLimit(userInput.getMonat()), userInput).floatValue());
	}

	/**
	 * True only for ordinary employees who set the flag and whose running plus one-off pay lies
	 * above the minijob limit and at most at the transition limit. With 520 and 2000, pay of 520
	 * is out and 2000 is in.
	 */
	public static boolean isGleitzone(final Input userInput, final SalaryTaxParams rules) {
		if ((userInput.isAzubi()) || (isMinijob(userInput, rules)) || (userInput.isBeamter()) || (userInput.isSonstiger())) {
			return false;
		}
		return (userInput.isGleitzone()) && (
				       (userInput.getGehaltLaufendeBezuege().add(userInput.getSonstigeBezuegeGesamt()).floatValue() <= SocialContributions.toAnnual(rules.getUebergangsbereichLimit(userInput.getMonat()), userInput).floatValue()) && (userInput.getGehaltLaufendeBezuege().add(userInput.getSonstigeBezuegeGesamt()).floatValue() > SocialContributions.toAnnual(rules.getMinijobLimit(userInput.getMonat()), userInput).floatValue()));
	}

	/**
	 * Turns a yearly amount into the period amount: in monthly runs it is divided by 12 and
	 * rounded to cents, e.g. 90600 becomes 7550.00; in yearly runs it is returned unchanged.
	 */
	private static BigDecimal toMonthly(final BigDecimal value, final Input userInput) {
		if (!userInput.isJahresberechnung()) {
			return value.divide(new BigDecimal(12), 2, RoundingMode.HALF_UP);
		}
		return value;
	}

	/**
	 * Turns a monthly amount into the period amount: times 12 in yearly runs, unchanged otherwise.
	 */
	private static BigDecimal toAnnual(final BigDecimal value, final Input userInput) {
		if (userInput.isJahresberechnung()) {
			return value.multiply(new BigDecimal(12));
		}
		return value;
	}

	/**
	 * Rounds half up to cents, e.g. 9.3 % of 3000 is 279.00.
	 */
	private static BigDecimal percentOf(final BigDecimal base, final BigDecimal percentage) {
		return base.multiply(percentage).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
	}

	/**
	 * The two fields are used as a pair, not as bounds; each caller decides which side each value
	 * stands for.
	 */
	public static BigDecimalRange newPair(final BigDecimal lowerBound, final BigDecimal upperBound) {
		final BigDecimalRange pair = new BigDecimalRange();
		pair.lowerBound = lowerBound;
		pair.upperBound = upperBound;
		return pair;
	}

	/**
	 * A fresh 0.00 with scale 2, so sums started from it keep two decimals.
	 */
	public static BigDecimal zero() {
		return new BigDecimal("0.00");
	}

	/**
	 * Returns how much one-off pay still fits under a ceiling; callers add it to the capped base.
	 * The room is the ceiling minus this period's capped base, or minus the expected yearly salary
	 * in period terms when auto mode is off. Monthly rooms are multiplied by 12 to cover the year.
	 * E.g. ceiling 7550, base 5000 and bonus 10000 give room 30600, so 10000 is added.
	 */
	private static BigDecimal calculateOtherIncomeDeduction(final BigDecimal bracket, final BigDecimal bracketUpperLimit, final Input userInput) {
		BigDecimal additionalAmount = new BigDecimal(0);
		if (userInput.isSonstigeBezuegeBerechnen()) {
			BigDecimal newBracket = new BigDecimal(0);
			if (userInput.isSonstigeBezuegeJahreslohnAuto()) {
				newBracket = bracketUpperLimit.subtract(bracket);
			} else {
				newBracket = bracketUpperLimit.subtract(SocialContributions.toMonthly(userInput.getVorraussichtlichesJahresgehalt(), userInput));
			}
			if (!userInput.isJahresberechnung()) {
				newBracket = newBracket.multiply(new BigDecimal(12));
			}
			// A base at or above the ceiling leaves no room, and with the feature off the result
			// is 0.
			newBracket = newBracket.max(new BigDecimal(0));
			additionalAmount = userInput.getSonstigeBezuegeGesamt().min(newBracket);
		}
		return additionalAmount;
	}
}
