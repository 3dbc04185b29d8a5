/*
 * Computes the period's wage tax, solidarity surcharge and church-tax base, and the same for other
 * pay, from inputs set through the setters. main must run before any getter, since the outputs are
 * null until then. main runs mpara first, then turns the period wage into a yearly one, runs
 * mberech, and last msonst, which may lower the period results. The steps talk through fields:
 * mztabfb sets kztab and kfb, mlstjahr leaves zve, msolz leaves solzfrei, and later steps read
 * them. Inputs persist between runs, so one object can be rerun after changing some of them.
 */
package de.quarebex.bruttonetto.cross;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The steps of the official wage-tax flowchart (PAP) for the inputs the app sets; the inputs it
 * never sets (pensions, age relief, multi-year pay, yearly allowances, ...) are 0 and their steps
 * are left out. Subclasses only set the figures of their period in the constructor. Money is in
 * cents at the setters and getters, in euros inside.
 */
public abstract class WageTaxCalculation implements CalculationInputs {

	/**
	 * Turns cents into euros and back. Every division by it terminates, so the divide calls
	 * without a scale never throw.
	 */
	private static final BigDecimal HUNDRED = new BigDecimal(100);
	/**
	 * Months per year, used for monthly payrolls and for the private insurance premium.
	 */
	private static final BigDecimal TWELVE = new BigDecimal(12);
	/**
	 * uptab's zone variable y counts in units of 10,000 euros.
	 */
	private static final BigDecimal TEN_THOUSAND = new BigDecimal(10000);

	/** Care rates of one payroll period (PAP MPARA): employee, employer, both in Saxony, childless surcharge. */
	protected static final class CareRates {
		final BigDecimal employee, employer, employeeSaxony, employerSaxony, childless;

		CareRates(String employee, String employer, String employeeSaxony, String employerSaxony, String childless) {
			this.employee = new BigDecimal(employee);
			this.employer = new BigDecimal(employer);
			this.employeeSaxony = new BigDecimal(employeeSaxony);
			this.employerSaxony = new BigDecimal(employerSaxony);
			this.childless = new BigDecimal(childless);
		}
	}

	/** Tariff of the period: basic allowance and the bounds and coefficients of the zones (UPTAB). */
	protected BigDecimal GFB, zone2Below, zone2Coefficient, zone3Below, zone3Offset, zone3Coefficient, zone3Add,
			zone4Below, zone4Subtract, zone5Subtract;
	/** Wage bounds of the class V/VI steps (MST5_6). */
	protected BigDecimal W1STKL5, W2STKL5, W3STKL5;
	/** Yearly tax below which no solidarity surcharge is due (single table). */
	protected BigDecimal SOLZFREI;
	/** Contribution ceilings: pension West and East, health and care. */
	protected BigDecimal BBGRVWest, BBGRVEast, BBGKVPV;
	/** Share of the pension contribution in the provision allowance, and the employer health rate. */
	protected BigDecimal TBSVORV, KVSATZAG;
	/** Care rates for a month's payroll and for a year's (they differ only in the July 2023 edition). */
	protected CareRates careMonth, careYear;
	/** Reduction of the employee care rate per PVA child, 0 where the edition has no PVA. */
	protected BigDecimal pvaReduction = BigDecimal.ZERO;
	/** Employee lump sum, single-parent relief and child allowance per ZKF (classes I-III and IV). */
	protected BigDecimal ANPMax, EFAClassII, KFBFull, KFBHalf;
	/** Whether a negative tax on other pay is set off against the period's taxes (STSMIN step). */
	protected boolean minimumTaxOnOtherPay;

	// Inputs of the PAP.
	private int af, pkv, pvs, pvz, r, krv, lzz = 2, stkl = 1;
	/**
	 * f, the factor of the factor method, multiplies every yearly tax. main resets it to 1
	 * whenever af is 0, and that value stays for later runs.
	 */
	private double f = 1;
	/**
	 * re4, lzzfreib, sonstb, jre4 and pkpv are cents; kvz is a percentage. pva and zkf are counts,
	 * and zkf may hold halves.
	 */
	private BigDecimal pva = BigDecimal.ZERO, lzzfreib = BigDecimal.ZERO, sonstb = BigDecimal.ZERO,
			jre4 = BigDecimal.ZERO, kvz = BigDecimal.ZERO, pkpv = BigDecimal.ZERO, re4 = BigDecimal.ZERO,
			zkf = BigDecimal.ZERO;

	// Outputs of the PAP, in cents.
	private BigDecimal lstlzz, sts, solzlzz, solzs, bk, bks;

	// Intermediate values shared between the steps.
	private BigDecimal kvsatzan, pvsatzan, pvsatzag, solzfrei, zve, kfb;
	/**
	 * 2 for class III, whose income is halved and tax doubled; 1 otherwise. mztabfb sets it before
	 * each tax lookup.
	 */
	private int kztab;

	@Override public void setAf(int af) { this.af = af; }
	/**
	 * Read only when af is nonzero; see main.
	 */
	@Override public void setF(double f) { this.f = f; }
	@Override public void setPva(BigDecimal pva) { this.pva = pva; }
	@Override public void setLzzfreib(BigDecimal lzzfreib) { this.lzzfreib = lzzfreib; }
	@Override public void setSonstb(BigDecimal sonstb) { this.sonstb = sonstb; }
	@Override public void setJre4(BigDecimal jre4) { this.jre4 = jre4; }
	@Override public void setKrv(int krv) { this.krv = krv; }
	@Override public void setKvz(BigDecimal kvz) { this.kvz = kvz; }
	/**
	 * 1 means a yearly payroll; any other value is treated as a month.
	 */
	@Override public void setLzz(int lzz) { this.lzz = lzz; }
	@Override public void setPkpv(BigDecimal pkpv) { this.pkpv = pkpv; }
	@Override public void setPkv(int pkv) { this.pkv = pkv; }
	@Override public void setPvs(int pvs) { this.pvs = pvs; }
	@Override public void setPvz(int pvz) { this.pvz = pvz; }
	@Override public void setR(int r) { this.r = r; }
	@Override public void setRe4(BigDecimal re4) { this.re4 = re4; }
	@Override public void setStkl(int stkl) { this.stkl = stkl; }
	@Override public void setZkf(BigDecimal zkf) { this.zkf = zkf; }

	/** LSTLZZ, the wage tax of the period. */
	@Override public BigDecimal getLstlzz() { return lstlzz; }
	/** STS, the wage tax on other pay. */
	@Override public BigDecimal getSts() { return sts; }
	/** SOLZLZZ, the solidarity surcharge of the period. */
	@Override public BigDecimal getSolzlzz() { return solzlzz; }
	/** SOLZS, the solidarity surcharge on other pay. */
	@Override public BigDecimal getSolzs() { return solzs; }
	/** BK, the church-tax base of the period. */
	@Override public BigDecimal getBk() { return bk; }
	/** BKS, the church-tax base of other pay. */
	@Override public BigDecimal getBks() { return bks; }

	/** The PAP's MAIN: runs the whole calculation on the inputs set. */
	@Override
	public void main() {
		// Must come first: upevp, reached through mberech, reads kvsatzan, pvsatzan and pvsatzag.
		mpara();
		// MRE4JL and MRE4ABZ: the period's wage and allowance as a year.
		BigDecimal periods = lzz == 1 ? BigDecimal.ONE : TWELVE;
		// For example, re4 of 350000 cents a month gives 350000 × 12 / 100 = 42000.00 euros a
		// year.
		BigDecimal zre4j = re4.multiply(periods).divide(HUNDRED).setScale(2, RoundingMode.DOWN);
		BigDecimal jlfreib = lzzfreib.multiply(periods).divide(HUNDRED).setScale(2, RoundingMode.DOWN);
		// Without the factor method, f is forced to 1, overwriting any value set before.
		if (af == 0) {
			f = 1;
		}
		// An allowance above the wage gives 0, not a negative wage.
		BigDecimal zre4 = zre4j.subtract(jlfreib).setScale(2, RoundingMode.DOWN).max(BigDecimal.ZERO);
		// zre4, after the allowance, feeds the tax. zre4j feeds the provision allowance, so
		// provisions come from the full wage.
		mberech(zre4, zre4j);
		msonst();
	}

	/** MPARA: the health and care rates for the inputs. */
	private void mpara() {
		// kvz is the surcharge in percent, half of it on top of 7 %. For example, kvz 1.3 gives
		// 0.0065 + 0.07 = 0.0765.
		kvsatzan = kvz.divide(new BigDecimal(2)).divide(HUNDRED).add(new BigDecimal("0.07"));
		// Only Calculation2023Late has two different objects here; elsewhere both names hold the
		// same rates.
		CareRates care = lzz == 1 ? careYear : careMonth;
		pvsatzan = pvs == 1 ? care.employeeSaxony : care.employee;
		pvsatzag = pvs == 1 ? care.employerSaxony : care.employer;
		// The childless surcharge and the PVA reduction exclude each other. The reduction is 0
		// unless a subclass sets pvaReduction.
		if (pvz == 1) {
			pvsatzan = pvsatzan.add(care.childless);
		} else {
			pvsatzan = pvsatzan.subtract(pva.multiply(pvaReduction));
		}
	}

	/** MBERECH: tax, solidarity surcharge and church-tax base of the period. */
	private void mberech(BigDecimal zre4, BigDecimal zre4j) {
		// Runs first because it sets kztab and kfb, which mlstjahr and the child branch below use.
		BigDecimal ztabfb = mztabfb(zre4);
		BigDecimal lstjahr = mlstjahr(zre4, zre4j, ztabfb).multiply(BigDecimal.valueOf(f)).setScale(0, RoundingMode.DOWN);
		// Converts to cents, then takes the period's share. For example, 4000 euros a year, paid
		// monthly, is 400000 / 12 = 33333 cents.
		lstlzz = upanteil(lstjahr.multiply(HUNDRED));
		BigDecimal jbmg = lstjahr;
		// The surcharge and church-tax base count child allowances; the tax itself does not. With
		// no children, both use the same yearly tax. This second run overwrites zve.
		if (zkf.signum() > 0) {
			jbmg = mlstjahr(zre4, zre4j, ztabfb.add(kfb)).multiply(BigDecimal.valueOf(f)).setScale(0, RoundingMode.DOWN);
		}
		msolz(jbmg);
	}

	/** MZTABFB: the allowances built into the table for the yearly wage ZRE4; sets KZTAB and KFB. */
	private BigDecimal mztabfb(BigDecimal zre4) {
		BigDecimal anp = BigDecimal.ZERO;
		// Class VI gets no lump sum. Below ANPMax, the lump sum is the wage rounded up to whole
		// euros, so 500.40 gives 501.
		if (stkl < 6 && zre4.signum() > 0) {
			anp = zre4.compareTo(ANPMax) < 0 ? zre4.setScale(0, RoundingMode.UP) : ANPMax;
		}
		kztab = stkl == 3 ? 2 : 1;
		BigDecimal sap = stkl < 6 ? new BigDecimal(36) : BigDecimal.ZERO;
		BigDecimal efa = stkl == 2 ? EFAClassII : BigDecimal.ZERO;
		BigDecimal perChild = stkl < 4 ? KFBFull : stkl == 4 ? KFBHalf : BigDecimal.ZERO;
		// zkf may be fractional: 1.5 children with KFBFull 9312 give 13968.
		kfb = zkf.multiply(perChild).setScale(0, RoundingMode.DOWN);
		return efa.add(anp).add(sap).setScale(2, RoundingMode.DOWN);
	}

	/** MLSTJAHR: yearly tax on the wage ZRE4 (ZRE4VP for the provisions) after the allowances ZTABFB; sets ZVE. */
	private BigDecimal mlstjahr(BigDecimal zre4, BigDecimal zre4vp, BigDecimal ztabfb) {
		// Provisions come from zre4vp, which may differ from zre4. A result under one euro,
		// negatives included, counts as 0.
		zve = zre4.subtract(ztabfb).subtract(upevp(zre4vp)).setScale(2, RoundingMode.DOWN);
		if (zve.compareTo(BigDecimal.ONE) < 0) {
			zve = BigDecimal.ZERO;
		}
		return upmlst(zve);
	}

	/** UPMLST: yearly tax on the taxable income, by the table of the tax class. */
	private BigDecimal upmlst(BigDecimal income) {
		// Splitting halves the income, cut to whole euros: 50001 in class III becomes 25000, and
		// uptab doubles the tax back.
		BigDecimal x = income.compareTo(BigDecimal.ONE) < 0 ? BigDecimal.ZERO
				: income.divide(new BigDecimal(kztab), 0, RoundingMode.DOWN);
		// Classes V and VI have kztab 1, so mst56 works on the whole income.
		return stkl < 5 ? uptab(x) : mst56(x);
	}

	/** UPEVP and MVSP: the provision allowance VSP for the yearly wage ZRE4VP. */
	private BigDecimal upevp(BigDecimal zre4vp) {
		BigDecimal vsp1 = BigDecimal.ZERO;
		// krv 0 caps at the West ceiling and 1 at the East. 2 or more leaves out both the pension
		// part and the cap.
		if (krv < 2) {
			zre4vp = zre4vp.min(krv == 0 ? BBGRVWest : BBGRVEast);
			// For example, TBSVORV 0.84 and 42000 give 35280.00, then × 0.093 = 3281.04.
			vsp1 = TBSVORV.multiply(zre4vp).setScale(2, RoundingMode.DOWN);
			vsp1 = vsp1.multiply(new BigDecimal("0.093")).setScale(2, RoundingMode.DOWN);
		}
		// The cap is 3000 for class III and 1900 otherwise. For krv below 2, the base is the
		// pension-capped wage.
		BigDecimal vsp2 = zre4vp.multiply(new BigDecimal("0.12")).setScale(2, RoundingMode.DOWN)
				.min(new BigDecimal(stkl == 3 ? 3000 : 1900));
		BigDecimal vspn = vsp1.add(vsp2).setScale(0, RoundingMode.UP);
		// MVSP
		zre4vp = zre4vp.min(BBGKVPV);
		BigDecimal vsp3;
		// pkv above 0 turns the monthly private premium pkpv, in cents, into a yearly euro amount.
		// Class VI gets nothing. pkv 2 subtracts the employer share, at KVSATZAG plus pvsatzag, of
		// the capped wage.
		if (pkv > 0) {
			vsp3 = BigDecimal.ZERO;
			if (stkl != 6) {
				vsp3 = pkpv.multiply(TWELVE).divide(HUNDRED);
				if (pkv == 2) {
					vsp3 = vsp3.subtract(zre4vp.multiply(KVSATZAG.add(pvsatzag))).setScale(2, RoundingMode.DOWN);
				}
			}
		} else {
			// Statutory insurance, for example 42000 × (0.0765 + 0.01525) = 3843.00.
			vsp3 = zre4vp.multiply(kvsatzan.add(pvsatzan)).setScale(2, RoundingMode.DOWN);
		}
		BigDecimal vsp = vsp3.add(vsp1).setScale(0, RoundingMode.UP);
		// The larger of the two counts; on a tie, the sum vsp is returned.
		return vspn.compareTo(vsp) > 0 ? vspn.setScale(2, RoundingMode.DOWN) : vsp;
	}

	/** MST5_6: yearly tax of classes V and VI on the income X. */
	private BigDecimal mst56(BigDecimal zzx) {
		BigDecimal rate42 = new BigDecimal("0.42");
		// Above W2STKL5: the tax at W2STKL5, then 42 % up to W3STKL5 and 45 % beyond, cut to whole
		// euros after each step.
		if (zzx.compareTo(W2STKL5) > 0) {
			BigDecimal st = up56(W2STKL5);
			if (zzx.compareTo(W3STKL5) > 0) {
				st = st.add(W3STKL5.subtract(W2STKL5).multiply(rate42)).setScale(0, RoundingMode.DOWN);
				return st.add(zzx.subtract(W3STKL5).multiply(new BigDecimal("0.45"))).setScale(0, RoundingMode.DOWN);
			}
			return st.add(zzx.subtract(W2STKL5).multiply(rate42)).setScale(0, RoundingMode.DOWN);
		}
		// Between W1STKL5 and W2STKL5, the up56 result is capped by the tax at W1STKL5 plus 42 %
		// of the rest. At or below W1STKL5, up56 stands alone.
		BigDecimal st = up56(zzx);
		if (zzx.compareTo(W1STKL5) > 0) {
			BigDecimal hoch = up56(W1STKL5).add(zzx.subtract(W1STKL5).multiply(rate42)).setScale(0, RoundingMode.DOWN);
			st = hoch.min(st);
		}
		return st;
	}

	/** UP5_6: class V/VI tax on ZX, twice the gap of the 1.25 and 0.75 table taxes, at least 14 %. */
	private BigDecimal up56(BigDecimal zx) {
		// uptab sees kztab 1 here, since only classes V and VI reach this step.
		BigDecimal st1 = uptab(zx.multiply(new BigDecimal("1.25")).setScale(2, RoundingMode.DOWN));
		BigDecimal st2 = uptab(zx.multiply(new BigDecimal("0.75")).setScale(2, RoundingMode.DOWN));
		BigDecimal diff = st1.subtract(st2).multiply(new BigDecimal(2));
		BigDecimal mist = zx.multiply(new BigDecimal("0.14")).setScale(0, RoundingMode.DOWN);
		// When the doubled gap is below 14 % of zx, the 14 % figure becomes the tax.
		return mist.max(diff);
	}

	/** UPTAB: the income-tax tariff on X (times KZTAB for splitting). */
	private BigDecimal uptab(BigDecimal x) {
		BigDecimal st;
		// The tax is zero up to GFB. Values between GFB and GFB + 1, which up56 can pass with
		// cents, also give 0.
		if (x.compareTo(GFB.add(BigDecimal.ONE)) < 0) {
			st = BigDecimal.ZERO;
		} else if (x.compareTo(zone2Below) < 0) {
			// y is the distance above GFB in units of 10,000, cut to six places. The 1400 and 2397
			// are fixed here for every period; only the zone fields come from the subclass.
			BigDecimal y = x.subtract(GFB).divide(TEN_THOUSAND, 6, RoundingMode.DOWN);
			BigDecimal rw = y.multiply(zone2Coefficient).add(new BigDecimal(1400));
			st = rw.multiply(y).setScale(0, RoundingMode.DOWN);
		} else if (x.compareTo(zone3Below) < 0) {
			// With Calculation2024Early, x of 20000 falls in zone 3: y is 0.2995, and (0.2995 ×
			// 181.19 + 2397) × 0.2995 + 1025.38 = 1759.53, so the tax is 1759.
			BigDecimal y = x.subtract(zone3Offset).divide(TEN_THOUSAND, 6, RoundingMode.DOWN);
			BigDecimal rw = y.multiply(zone3Coefficient).add(new BigDecimal(2397)).multiply(y);
			st = rw.add(zone3Add).setScale(0, RoundingMode.DOWN);
		} else if (x.compareTo(zone4Below) < 0) {
			st = x.multiply(new BigDecimal("0.42")).subtract(zone4Subtract).setScale(0, RoundingMode.DOWN);
		} else {
			st = x.multiply(new BigDecimal("0.45")).subtract(zone5Subtract).setScale(0, RoundingMode.DOWN);
		}
		// For class III, the tax on half the income is doubled.
		return st.multiply(new BigDecimal(kztab));
	}

	/** MSOLZ: solidarity surcharge with its transition zone, and the church-tax base, of the period. */
	private void msolz(BigDecimal jbmg) {
		// The exemption doubles for splitting.
		solzfrei = SOLZFREI.multiply(new BigDecimal(kztab));
		solzlzz = BigDecimal.ZERO;
		if (jbmg.compareTo(solzfrei) > 0) {
			// Takes the full 5.5 % or 11.9 % of the excess over solzfrei, whichever is smaller.
			// With the 2024 figures and jbmg of 20000: 1100.00 against 1870 × 0.119 = 222.53. That
			// makes 22253 cents a year, or 1854 a month.
			BigDecimal solzj = jbmg.multiply(new BigDecimal("5.5")).divide(HUNDRED).setScale(2, RoundingMode.DOWN);
			BigDecimal solzmin = jbmg.subtract(solzfrei).multiply(new BigDecimal("11.9")).divide(HUNDRED);
			solzlzz = upanteil(solzj.min(solzmin).multiply(HUNDRED).setScale(0, RoundingMode.DOWN));
		}
		// The church-tax base applies only for r above 0. It is the yearly tax with child
		// allowances, cut to the period.
		bk = r > 0 ? upanteil(jbmg.multiply(HUNDRED)) : BigDecimal.ZERO;
	}

	/** UPANTEIL: the period's share of a yearly amount JW in cents. */
	private BigDecimal upanteil(BigDecimal jw) {
		// A yearly payroll keeps the whole amount; any other lzz gets a twelfth, truncated.
		return lzz == 1 ? jw : jw.divide(TWELVE, 0, RoundingMode.DOWN);
	}

	/** MSONST: tax on other pay SONSTB as the difference of the yearly tax with and without it (JRE4). */
	private void msonst() {
		// Cleared on every run, so figures from an earlier run with other pay do not remain.
		sts = solzs = bks = BigDecimal.ZERO;
		// Without other pay, the period results from mberech stand unchanged.
		if (sonstb.signum() == 0) {
			return;
		}
		// MOSONST: without the other pay (the yearly allowance JFREIB is never set, so it is 0).
		BigDecimal zre4 = jre4.divide(HUNDRED).setScale(2, RoundingMode.DOWN);
		// Provisions come from the same wage here, and no child allowance is added.
		BigDecimal lstoso = mlstjahr(zre4, zre4, mztabfb(zre4)).multiply(HUNDRED);
		// MRE4SONST: with it.
		zre4 = jre4.add(sonstb).divide(HUNDRED).setScale(2, RoundingMode.DOWN);
		// This run leaves the zve and kfb that msolzsts reads.
		BigDecimal lstso = mlstjahr(zre4, zre4, mztabfb(zre4)).multiply(HUNDRED);
		// Converts euros to cents, applies f, then cuts to whole euros. With f 0.95, 5000 and 4700
		// give 30000 × 0.95 = 28500 cents.
		sts = lstso.subtract(lstoso).multiply(BigDecimal.valueOf(f)).divide(HUNDRED, 0, RoundingMode.DOWN).multiply(HUNDRED);
		if (sts.signum() < 0) {
			// Without the flag, a negative tax on other pay is simply dropped. With it, the
			// negative cents are added to the period's tax, to its surcharge as 5.5 % cut toward
			// zero, and to its church-tax base.
			if (minimumTaxOnOtherPay) {
				// STSMIN: the negative tax lowers the period's taxes.
				lstlzz = lstlzz.add(sts);
				solzlzz = solzlzz.add(sts.multiply(new BigDecimal("0.055"))).setScale(0, RoundingMode.DOWN);
				bk = bk.add(sts);
			}
			sts = BigDecimal.ZERO;
		} else {
			msolzsts();
		}
		// The church-tax base of other pay is the tax on it, and applies only for r above 0.
		bks = r > 0 ? sts : BigDecimal.ZERO;
	}

	/** MSOLZSTS: solidarity surcharge on other pay, due when the yearly tax with it exceeds the exemption. */
	private void msolzsts() {
		// zve comes from the last mlstjahr in msonst, so it includes the other pay. Child
		// allowances are taken off when there are children.
		BigDecimal solzszve = zkf.signum() > 0 ? zve.subtract(kfb) : zve;
		BigDecimal solzsbmg = upmlst(solzszve).multiply(BigDecimal.valueOf(f)).setScale(0, RoundingMode.DOWN);
		// Unlike msolz, there is no transition zone: above solzfrei, the full 5.5 % of sts
		// applies. For example, 30000 cents give 1650.
		solzs = solzsbmg.compareTo(solzfrei) > 0
				? sts.multiply(new BigDecimal("5.5")).divide(HUNDRED, 0, RoundingMode.DOWN) : BigDecimal.ZERO;
	}
}
