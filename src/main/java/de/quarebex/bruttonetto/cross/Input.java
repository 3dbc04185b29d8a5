/*
 * Holds the inputs for a gross/net salary calculation, derives helper amounts and display texts
 * from them, and runs the payslip calculation. The tax year selects both the parameter set
 * (configForYear) and the calculator class (getRechner), so only 2021 to 2024 are accepted. gehalt
 * and wunschnetto are used either-or. berechnen either calls SocialContributions.calculatePayslip
 * once with the entered gross, or, when a desired net is set, adjusts a trial gross over many
 * rounds until the computed net matches. updateOutput wraps berechnen, keeps or clears the stored
 * result and passes the new and previous results to the registered listener. Most setters are
 * plain assignments; setGehalt, setWunschnetto, setBav and setJahresberechnung reset, cap or
 * rescale related fields.
 */
package de.quarebex.bruttonetto.cross;

import de.quarebex.bruttonetto.MainActivityBase;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Input {
    /**
     * The transient fields hold results, the listener and a helper object, not entered values; the
     * keyword keeps them out of Java serialization.
     */
    private transient CalculationOutput oldOutput = null;
    private transient CalculationOutput sonstigeOutput = new CalculationOutput();
    private transient ResultMarker listener;
    private transient CalculationOutput output = new CalculationOutput();
    transient SocialContributions steuer = new SocialContributions();
    /**
     * CURRENT_JAHR is the default jahr, the year setCurrentJahr(true) picks and the anchor for
     * showMonthSelection, so configForYear and getRechner must both handle it.
     */
    public static final int CURRENT_JAHR = 2024;
    public static final int PREVIOUSE_JAHR = 2023;
    /**
     * MANUELLE_EINGABE is the default insurer name; getKrankenkasseText leaves out the name prefix
     * while it is selected.
     */
    public static final String MANUELLE_EINGABE = "Manuelle Eingabe";
    public static final String BEITRAG_EINGABE = "Beitragssatz";

    /**
     * The federal states are plain int indices stored in bundesland. BADEN_WUERTTEMBERG has no
     * initializer and so is 0, the same as the bundesland default. None of these fields is final.
     */
    public static int BADEN_WUERTTEMBERG;
    public static int BAYERN = 1;
    public static int BERLIN_OST = 2;
    public static int BERLIN_WEST = 3;
    public static int BRANDENBURG = 4;
    public static int BREMEN = 5;
    public static int HAMBURG = 6;
    public static int HESSEN = 7;
    public static int MECKLENBURG_VORPOMMERN = 8;
    public static int NIEDERSACHSEN = 9;
    public static int NORDREIHN_WESTFALEN = 10;
    public static int REIHNLAND_PFALZ = 11;
    public static int SAARLAND = 12;
    public static int SACHSEN = 13;
    public static int SACHSEN_ANHALT = 14;
    public static int SCHLESWIG_HOLSTEIN = 15;
    public static int THUERINGEN = 16;
    /**
     * The array takes the int values once, at class initialization; reassigning one of the
     * non-final constants later would not change it. isBundeslandOst tests membership against this
     * array.
     */
    public static Integer[] OST_LAENDER = {BERLIN_OST, BRANDENBURG, MECKLENBURG_VORPOMMERN, SACHSEN,
            SACHSEN_ANHALT, THUERINGEN};

    public static int FIRMENRAD_PED_25KMH;
    public static int FIRMENRAD_STANDARD;

    /**
     * Reads the supplement from a freshly built parameter set for the literal year 2024, not from
     * CURRENT_JAHR.
     */
    public static BigDecimal zusatzbeitragCurrentYear() {
        SalaryTaxParams config2024 = configForYear(2024);
        return config2024.zusatzbeitrag;
    }

    /**
     * Maps each supported year to a SalaryTaxParamsVariant index, 2021 to 0 up to 2024 to 3, and
     * throws IllegalArgumentException for any other year. Every call creates a new object, so
     * getConfig, setBav and getBavMax each build their own.
     */
    public static SalaryTaxParams configForYear(int jahr) {
        switch (jahr) {
            case 2021:
                return new SalaryTaxParamsVariant(0);
            case 2022:
                return new SalaryTaxParamsVariant(1);
            case 2023:
                return new SalaryTaxParamsVariant(2);
            case 2024:
                return new SalaryTaxParamsVariant(3);
            default:
                throw new IllegalArgumentException("No SteuerConfig implementation for " + jahr + " found.");
        }
    }

    public static BigDecimal zusatzbeitragPreviousYear() {
        SalaryTaxParams config2023 = configForYear(2023);
        return config2023.zusatzbeitrag;
    }

    /**
     * jahr must stay between 2021 and 2024, because getConfig and getRechner throw for any other
     * year; setJahr does not check this.
     */
    private int jahr = CURRENT_JAHR;
    private BigDecimal gesetzlicheKrankenversicherungProzent = new BigDecimal("0.00");
    private BigDecimal gehalt = new BigDecimal("0.00");
    private BigDecimal geldwerterVorteil = new BigDecimal("0.00");
    private BigDecimal firmenwagen = new BigDecimal("0.00");
    private BigDecimal firmenwagenEigenanteil = new BigDecimal("0.00");
    /**
     * gehalt and wunschnetto are used either-or: each setter zeroes the other, and berechnen takes
     * a non-zero wunschnetto as the request to solve for the gross.
     */
    private BigDecimal wunschnetto = new BigDecimal("0.00");
    private BigDecimal bav = new BigDecimal("0.00");
    private BigDecimal vwlAG = new BigDecimal("0.00");
    private BigDecimal vwlGesamt = new BigDecimal("0.00");
    private BigDecimal firmenrad = new BigDecimal("0.00");
    private BigDecimal firmenradPreis = new BigDecimal("0.00");
    private int firmenradArt = 0;
    private boolean firmenradGehaltsextra = false;
    private BigDecimal firmenradKilometer = new BigDecimal("0.00");
    private int steuerkalsse = 1;
    /**
     * monat is expected to be 1 to 12. getMonatText shows Januar for any other value, and
     * getRechner uses monat to pick the 2023 and 2024 calculator.
     */
    private int monat = 1;
    /**
     * art is compared against azubi, beamte and no_rente. The default none matches none of them,
     * so isAzubi, isBeamter and isSonstiger are all false until setArt runs.
     */
    private String art = "none";
    private boolean kirchensteuer = true;
    private boolean rentenversicherungspflichtig = true;
    private boolean arbeitslosenversicherung = true;
    private boolean aelterAls23 = true;
    private boolean kinder = false;
    private boolean privateKrankenversicherung = false;
    private boolean privateKrankenversicherungAGZuschuss = true;
    private String gesetzlicheKrankenversicherungName = MANUELLE_EINGABE;
    private boolean gleitzone = true;
    private boolean minijob = true;
    private BigDecimal privateKrankenversicherungBetrag = new BigDecimal("0.00");
    private BigDecimal privatePflegeversicherungBetrag = new BigDecimal("0.00");
    /**
     * bundesland holds one of the state constants above; the default 0 equals BADEN_WUERTTEMBERG.
     */
    private int bundesland = 0;
    private int kinderAnzahl = 0;
    private double kinderFreibetrag = 0L;
    private boolean jahresberechnung = false;
    private BigDecimal freibetragMonat = new BigDecimal("0.00");
    private BigDecimal faktorDezimal = new BigDecimal("0.00");
    private boolean knappschaft = false;
    private boolean pauschaleBeihilfeBeamte = false;
    private boolean krankengeldSelbstaendige = false;
    private boolean sonstigeBezuegeBerechnen = false;
    private boolean sonstigeBezuege12Monate = false;
    private BigDecimal einmalzahlungen = new BigDecimal("0.00");
    private BigDecimal zusaetzlicheGehaelter = new BigDecimal("0.00");
    private BigDecimal vorraussichtlichesJahresgehalt = new BigDecimal("0.00");
    private boolean sonstigeBezuegeJahreslohnAuto = true;
    private BigDecimal steuerfreibeBezuege = new BigDecimal("0.00");
    private boolean steuerfreieBezuegeImBruttoEnthalten = false;
    private BigDecimal nettoAbzuege = new BigDecimal("0.00");

    public boolean isSonstigeBezuegeBerechnen() {
        return sonstigeBezuegeBerechnen;
    }

    public void setSonstigeBezuegeBerechnen(boolean sonstigeBezuegeBerechnen) {
        this.sonstigeBezuegeBerechnen = sonstigeBezuegeBerechnen;
    }

    public boolean isKnappschaft() {
        return knappschaft;
    }

    public void setKnappschaft(boolean knappschaft) {
        this.knappschaft = knappschaft;
    }

    public boolean isPauschaleBeihilfeBeamte() {
        return pauschaleBeihilfeBeamte;
    }

    public void setPauschaleBeihilfeBeamte(boolean pauschaleBeihilfeBeamte) {
        this.pauschaleBeihilfeBeamte = pauschaleBeihilfeBeamte;
    }

    public boolean isKrankengeldSelbstaendige() {
        return krankengeldSelbstaendige;
    }

    public void setKrankengeldSelbstaendige(boolean krankengeldSelbstaendige) {
        this.krankengeldSelbstaendige = krankengeldSelbstaendige;
    }

    public boolean isMinijob() {
        return minijob;
    }

    public void setMinijob(boolean minijob) {
        this.minijob = minijob;
    }

    public void restMinijobToDefaultValue() {
        setMinijob(true);
    }

    public BigDecimal getPrivateKrankenversicherungBetrag() {
        return privateKrankenversicherungBetrag;
    }

    public void setPrivateKrankenversicherungBetrag(BigDecimal privateKrankenversicherungBetrag) {
        this.privateKrankenversicherungBetrag = privateKrankenversicherungBetrag;
    }

    public BigDecimal getPrivatePflegeversicherungBetrag() {
        return privatePflegeversicherungBetrag;
    }

    public void setPrivatePflegeversicherungBetrag(BigDecimal privatePflegeversicherungBetrag) {
        this.privatePflegeversicherungBetrag = privatePflegeversicherungBetrag;
    }

    public boolean isGleitzone() {
        return gleitzone;
    }

    public void setGleitzone(boolean gleitzone) {
        this.gleitzone = gleitzone;
    }

    public void restGleitzoneToDefaultValue() {
        setGleitzone(true);
    }

    public boolean isPrivateKrankenversicherungAGZuschuss() {
        return privateKrankenversicherungAGZuschuss;
    }

    public void setPrivateKrankenversicherungAGZuschuss(boolean privateKrankenversicherungAGZuschuss) {
        this.privateKrankenversicherungAGZuschuss = privateKrankenversicherungAGZuschuss;
    }

    public boolean isPrivateKrankenversicherung() {
        return privateKrankenversicherung;
    }

    public void setPrivateKrankenversicherung(boolean privateKrankenversicherung) {
        this.privateKrankenversicherung = privateKrankenversicherung;
    }


    public String getKrankenversicherungLabel(boolean kurz) {
        return kurz ? "Krankenvers." : "Krankenversicherung";
    }

    public String getKrankenversicherungText() {
        return isPrivateKrankenversicherung() ? "Privat" : "Gesetzlich";
    }

    /**
     * Takes the reduced rate when useKrankenversicherungErmaesigt holds and formats it with one
     * decimal and a comma, so 12.5 becomes 12,5. String.format uses the default locale; under a
     * German locale the comma is already produced and the replace changes nothing.
     */
    public String getKankenversicherungBasisSatzFormatted() {

        BigDecimal beitrag = getConfig().krankenversicherungBeitrag;

        if (useKrankenversicherungErmaesigt()) {
            beitrag = getConfig().krankenversicherungBeitragErmaessigt;
        }

        return String.format("%.1f", beitrag.floatValue()).replace(".", ",");
    }

    /**
     * Builds a label such as "Bei KV+1,3 %" for an insurer named Beispielkasse with 1.3 percent
     * and prozentLabel KV. The percent goes through floatValue, so 0.00 shows as 0,0. The first
     * three letters of the name are added only when the name is not the manual-entry marker and
     * kurz is false; otherwise the text starts with a blank. A non-null name shorter than three
     * characters makes substring throw.
     */
    public String getKrankenkasseText(String prozentLabel, boolean kurz) {
        String text = "";
        if (getGesetzlicheKrankenversicherungName() != null) {
            String prozent = getGesetzlicheKrankenversicherungProzent().floatValue() + "";
            prozent = prozent.replaceAll("\\.", ",");

            String kurzTex = getGesetzlicheKrankenversicherungName().substring(0, 3);

            if (gesetzlicheKrankenversicherungName.equals(MANUELLE_EINGABE) || kurz) {
                kurzTex = "";
            }

            text = kurzTex + " " + prozentLabel + "+" + prozent + " %";
        }

        return text;

    }

    public boolean isAelterAls23() {
        return aelterAls23;
    }

    public void setAelterAls23(boolean aelterAls23) {
        this.aelterAls23 = aelterAls23;
    }

    public boolean isArbeitslosenversicherung() {
        return arbeitslosenversicherung;
    }

    public void setArbeitslosenversicherung(boolean arbeitslosenversicherung) {
        this.arbeitslosenversicherung = arbeitslosenversicherung;
    }

    public boolean isKirchensteuer() {
        return kirchensteuer;
    }

    public void setKirchensteuer(boolean kirchensteuer) {
        this.kirchensteuer = kirchensteuer;
    }

    public boolean isRentenversicherungspflichtig() {
        return rentenversicherungspflichtig;
    }

    public void setRentenversicherungspflichtig(boolean rentenversicherungspflichtig) {
        this.rentenversicherungspflichtig = rentenversicherungspflichtig;
    }

    public void setArt(String art) {
        this.art = art;
    }

    public String getArt() {
        return art;
    }

    public int getMonat() {
        return monat;
    }

    public void setMonat(int monat) {
        this.monat = monat;
    }

    public int getFirmenradArt() {
        return firmenradArt;
    }

    public void setFirmenradArt(int firmenradArt) {
        this.firmenradArt = firmenradArt;
    }

    public boolean isFirmenradGehaltsextra() {
        return firmenradGehaltsextra;
    }

    public void setFirmenradGehaltsextra(boolean firmenradGehaltsextra) {
        this.firmenradGehaltsextra = firmenradGehaltsextra;
    }

    public int getSteuerkalsse() {
        return steuerkalsse;
    }

    public void setSteuerkalsse(int steuerkalsse) {
        this.steuerkalsse = steuerkalsse;
    }

    public BigDecimal getGesetzlicheKrankenversicherungProzent() {
        return gesetzlicheKrankenversicherungProzent;
    }

    public void setGesetzlicheKrankenversicherungProzent(BigDecimal gesetzlicheKrankenversicherungProzent) {
        this.gesetzlicheKrankenversicherungProzent = gesetzlicheKrankenversicherungProzent;
    }

    public String getGesetzlicheKrankenversicherungName() {
        return gesetzlicheKrankenversicherungName;
    }

    public void setGesetzlicheKrankenversicherungName(String gesetzlicheKrankenversicherungName) {
        this.gesetzlicheKrankenversicherungName = gesetzlicheKrankenversicherungName;
    }

    public BigDecimal getGehalt() {
        return gehalt;
    }

    public void resetGehalt() {
        this.gehalt = new BigDecimal("0.00");
    }

    public void setGeldwerterVorteil(BigDecimal geldwerterVorteil) {
        this.geldwerterVorteil = geldwerterVorteil;
    }

    public BigDecimal getGeldwerterVorteil() {
        return geldwerterVorteil;
    }

    public void setFirmenwagen(BigDecimal firmenwagen) {
        this.firmenwagen = firmenwagen;
    }

    public BigDecimal getFirmenwagen() {
        return firmenwagen;
    }

    public BigDecimal getFirmenwagenEigenanteil() {
        return firmenwagenEigenanteil;
    }

    public void setFirmenwagenEigenanteil(BigDecimal firmenwagenEigenanteil) {
        this.firmenwagenEigenanteil = firmenwagenEigenanteil;
    }

    /**
     * Setting a gross switches back to gross mode by zeroing wunschnetto. berechnen uses
     * setGehaltWithoutUpdate instead, so its trial values leave wunschnetto intact.
     */
    public void setGehalt(BigDecimal gehalt) {
        this.gehalt = gehalt;

        this.resetWunschnetto();
    }

    public BigDecimal getWunschnetto() {
        return wunschnetto;
    }

    /**
     * Setting a desired net zeroes gehalt, so getBruttoAnzeige returns 0 until setGehalt runs;
     * berechnen also ends by zeroing gehalt again.
     */
    public void setWunschnetto(BigDecimal wunschnetto) {
        this.wunschnetto = wunschnetto;
        this.resetGehalt();
    }

    public void resetWunschnetto() {
        this.wunschnetto = new BigDecimal("0.00");
    }

    /**
     * Caps the value at the limit for the current jahr, comparing as floats; with a limit of 300,
     * entering 350 stores 300. Changing the year later does not cap a value that is already
     * stored.
     */
    public void setBav(BigDecimal bav) {
        BigDecimal max = getConfig().getBavLimit();
        if (bav.floatValue() > max.floatValue()) {
            this.bav = max;
        } else {
            this.bav = bav;
        }
    }

    public BigDecimal getBav() {
        return bav;
    }

    public void setVwlAG(BigDecimal vwlAG) {
        this.vwlAG = vwlAG;
    }

    public BigDecimal getVwlAG() {
        return vwlAG;
    }

    public void setVwlGesamt(BigDecimal vwlGesamt) {
        this.vwlGesamt = vwlGesamt;
    }

    public BigDecimal getVwlGesamt() {
        return vwlGesamt;
    }

    /**
     * Employee share of the savings contribution: the total minus the employer part, never below
     * zero. A total of 40.00 with 26.59 from the employer gives 13.41; an employer part of 50.00
     * gives 0.00.
     */
    public BigDecimal getVwlNettoAbzug() {
        return getVwlGesamt().subtract(getVwlAG()).max(new BigDecimal("0.00"));
    }

    public BigDecimal getFirmenrad() {
        return firmenrad;
    }

    public void setFirmenrad(BigDecimal firmenrad) {
        this.firmenrad = firmenrad;
    }

    public BigDecimal getFirmenradPreis() {
        return firmenradPreis;
    }

    public void setFirmenradPreis(BigDecimal firmenradPreis) {
        this.firmenradPreis = firmenradPreis;
    }

    public BigDecimal getFirmenradKilometer() {
        return firmenradKilometer;
    }

    public void setFirmenradKilometer(BigDecimal firmenradKilometer) {
        this.firmenradKilometer = firmenradKilometer;
    }

    public int getBundesland() {
        return bundesland;
    }

    public void setBundesland(int bundesland) {
        this.bundesland = bundesland;
    }

    /**
     * Builds a new list from OST_LAENDER on every call; contains boxes bundesland and compares by
     * Integer equality.
     */
    public boolean isBundeslandOst() {
        List<Integer> ostLander = new ArrayList<>(
                Arrays.asList(OST_LAENDER)
        );

        return ostLander.contains(this.getBundesland());
    }

    public int getKinderAnzahl() {
        return kinderAnzahl;
    }

    public void setKinderAnzahl(int kinderAnzahl) {
        this.kinderAnzahl = kinderAnzahl;
    }

    public double getKinderFreibetrag() {
        return kinderFreibetrag;
    }

    public void setKinderFreibetrag(double kinderFreibetrag) {
        this.kinderFreibetrag = kinderFreibetrag;
    }

    public boolean isJahresberechnung() {
        return jahresberechnung;
    }

    /**
     * Rescales the active amount only when the mode actually changes; setting the same value again
     * does nothing. A positive wunschnetto is multiplied or divided by 12 through setWunschnetto,
     * which zeroes gehalt. Otherwise gehalt is rescaled through setGehalt, which zeroes
     * wunschnetto.
     */
    public void setJahresberechnung(boolean jahresberechnung) {

        boolean change = jahresberechnung != this.isJahresberechnung();

        this.jahresberechnung = jahresberechnung;

        // prüfen was vorlag um den Wert hoch oder runter zu setzen
        if (change) {
            if (getWunschnetto().floatValue() > 0) {
                if (jahresberechnung) {
                    this.setWunschnetto(this.getWunschnetto().multiply(new BigDecimal(12)));
                } else {
                    // The division keeps the dividend's scale and rounds HALF_UP: 24000.00 becomes
                    // 2000.00, while 1000.00 becomes 83.33, and multiplying that back gives
                    // 999.96.
                    this.setWunschnetto(this.getWunschnetto().divide(new BigDecimal(12), RoundingMode.HALF_UP));
                }
            } else {
                if (jahresberechnung) {

                    // The stored gross is scaled as entered, included steuerfreie Bezüge and all,
                    // so toggling back gives it again.
                    this.setGehalt(this.getGehalt().multiply(new BigDecimal(12)));
                } else {

                    this.setGehalt(this.getGehalt().divide(new BigDecimal(12), RoundingMode.HALF_UP));
                }
            }
        }
    }

    public BigDecimal getFreibetragMonat() {
        return freibetragMonat;
    }

    public void setFreibetragMonat(BigDecimal freibetragMonat) {
        this.freibetragMonat = freibetragMonat;
    }

    public BigDecimal getFaktorDezimal() {
        return faktorDezimal;
    }

    public void setFaktorDezimal(BigDecimal faktorDezimal) {
        this.faktorDezimal = faktorDezimal;
    }

    /**
     * Any month outside 2 to 12, including 0 or 13, falls through to Januar.
     */
    public String getMonatText() {
        String tex;
        switch (monat){
            case 2:
                tex = "Februar";
                break;
            case 3:
                tex = "März";
                break;
            case 4:
                tex = "April";
                break;
            case 5:
                tex = "Mai";
                break;
            case 6:
                tex = "Juni";
                break;
            case 7:
                tex = "Juli";
                break;
            case 8:
                tex = "August";
                break;
            case 9:
                tex = "September";
                break;
            case 10:
                tex = "Oktober";
                break;
            case 11:
                tex = "November";
                break;
            case 12:
                tex = "Dezember";
                break;
            default:
                tex = "Januar";
                break;
        }
        return tex;
    }

    public String getZeitraumText() {
        return jahresberechnung ? "pro Jahr" : "pro Monat";
    }

    /**
     * The current and previous year always allow month selection. Two years back, it is allowed
     * only for a positive brutto up to the config's getUebergangsbereichLimit(10). Both sides are truncated
     * to int before the comparison.
     */
    public Boolean showMonthSelection() {
        // getBruttoAnzeige is gehalt, which is 0 in Wunschnetto mode, so for the year two back the
        // selection is hidden in that mode.
        return getJahr() == CURRENT_JAHR ||
                (getJahr() == (CURRENT_JAHR - 1)) ||
                (getJahr() == (CURRENT_JAHR - 2) && getBruttoAnzeige().intValue() > 0 &&
                        getBruttoAnzeige().intValue() <= getConfig().getUebergangsbereichLimit(10).intValue()
                )

                ;
    }

    public boolean isAzubi() {
        return "azubi".equals(getArt());
    }

    public boolean isBeamter() {
        return "beamte".equals(getArt());
    }

    public boolean isSonstiger() {
        return "no_rente".equals(getArt());
    }

    /**
     * The reduced health rate applies to civil servants, and to the no_rente type unless
     * krankengeldSelbstaendige is set.
     */
    public boolean useKrankenversicherungErmaesigt() {
        return this.isBeamter() ||
                (this.isSonstiger() && !this.isKrankengeldSelbstaendige());
    }

    /**
     * setArt does not update these flags itself, so this must be called after it. Civil servants
     * and the no_rente type lose pension and unemployment insurance. Every other art, including
     * azubi and the default none, gets both set back to true, which overwrites any manual choice.
     */
    public void updateInputOnBeschaeftigungsartChange() {
        if (isBeamter()) {
            setRentenversicherungspflichtig(false);
            setArbeitslosenversicherung(false);
        } else if (isSonstiger()) {
            setRentenversicherungspflichtig(false);
            setArbeitslosenversicherung(false);
        }
        else {
            setRentenversicherungspflichtig(true);
            setArbeitslosenversicherung(true);
        }
    }

    public boolean isKinder() {
        return kinder;
    }

    public void setKinder(boolean kinder) {
        this.kinder = kinder;
    }

    /**
     * True only for someone over 23 without children; with the defaults (aelterAls23 true, kinder
     * false) it is true.
     */
    public boolean isPflegeversicherungZusatz() {
        return this.isAelterAls23() && !this.isKinder();
    }

    /**
     * Builds a new parameter set for jahr on every call and throws IllegalArgumentException for
     * any year outside 2021 to 2024.
     */
    public SalaryTaxParams getConfig() {
        return configForYear(this.getJahr());
    }

    public BigDecimal getBavMax() {
        return getConfig().getBavLimit();
    }

    public String getJahrText() {
        return this.getJahr() + "";
    }

    public int getJahr() {
        return jahr;
    }

    public void setJahr(int jahr) {
        this.jahr = jahr;
    }

    public boolean isCurrentJahr() {
        return jahr == CURRENT_JAHR;
    }

    /**
     * false always means the year before CURRENT_JAHR; within this class, 2021 and 2022 can be set
     * only through setJahr.
     */
    public void setCurrentJahr(boolean currentJahr) {
        if (currentJahr) {
            setJahr(CURRENT_JAHR);
        } else {
            setJahr(CURRENT_JAHR - 1);
        }
    }

    public BigDecimal getEinmalzahlungen() {
        return einmalzahlungen;
    }

    public void setEinmalzahlungen(BigDecimal einmalzahlungen) {
        this.einmalzahlungen = einmalzahlungen;
    }

    public boolean isSonstigeBezuege12Monate() {
        return sonstigeBezuege12Monate;
    }

    public void setSonstigeBezuege12Monate(boolean sonstigeBezuege12Monate) {
        this.sonstigeBezuege12Monate = sonstigeBezuege12Monate;
    }

    public BigDecimal getZusaetzlicheGehaelter() {
        return zusaetzlicheGehaelter;
    }

    public void setZusaetzlicheGehaelter(BigDecimal zusaetzlicheGehaelter) {
        this.zusaetzlicheGehaelter = zusaetzlicheGehaelter;
    }

    public BigDecimal getVorraussichtlichesJahresgehalt() {
        return vorraussichtlichesJahresgehalt;
    }

    public void setVorraussichtlichesJahresgehalt(BigDecimal vorraussichtlichesJahresgehalt) {
        this.vorraussichtlichesJahresgehalt = vorraussichtlichesJahresgehalt;
    }

    public boolean isSonstigeBezuegeJahreslohnAuto() {
        return sonstigeBezuegeJahreslohnAuto;
    }

    public void setSonstigeBezuegeJahreslohnAuto(boolean sonstigeBezuegeJahreslohnAuto) {
        this.sonstigeBezuegeJahreslohnAuto = sonstigeBezuegeJahreslohnAuto;
    }

    public BigDecimal getSteuerfreibeBezuege() {
        return steuerfreibeBezuege;
    }

    public void setSteuerfreibeBezuege(BigDecimal steuerfreibeBezuege) {
        this.steuerfreibeBezuege = steuerfreibeBezuege;
    }

    public boolean isSteuerfreieBezuegeImBruttoEnthalten() {
        return steuerfreieBezuegeImBruttoEnthalten;
    }

    public void setSteuerfreieBezuegeImBruttoEnthalten(boolean steuerfreieBezuegeImBruttoEnthalten) {
        this.steuerfreieBezuegeImBruttoEnthalten = steuerfreieBezuegeImBruttoEnthalten;
    }

    public BigDecimal getNettoAbzuege() {
        return nettoAbzuege;
    }

    public void setNettoAbzuege(BigDecimal nettoAbzuege) {
        this.nettoAbzuege = nettoAbzuege;
    }

    public CalculationOutput getOutput() {
        return output;
    }

    public void setOutput(CalculationOutput output) {
        this.output = output;
    }

    public CalculationOutput getSonstigeOutput() {
        return sonstigeOutput;
    }

    public void setSonstigeOutput(CalculationOutput sonstigeOutput) {
        this.sonstigeOutput = sonstigeOutput;
    }

    /**
     * updateOutput casts the listener to MainActivityBase, so whatever is registered here has to
     * be an instance of that class.
     */
    public void setListener(ResultMarker onInputRefresh){
        this.listener = onInputRefresh;
    }


    /**
     * Builds a new calculator on every call from jahr and monat, separately from configForYear, so
     * both switches must cover the same years. For 2023, annual mode or months 7 to 12 use Late,
     * months 4 to 6 use Mid and months 1 to 3 use Early; month 5 therefore gives
     * Calculation2023Mid. For 2024, annual mode or months 4 to 12 use Late, and earlier months use
     * Early.
     */
    public CalculationInputs getRechner() {
        CalculationInputs inner_rechner;

        switch (getJahr()) {
            case 2021:
                inner_rechner = new Calculation2021();
                break;
            case 2022:
                inner_rechner = new Calculation2022();
                break;
            case 2023:
                // immer der spätere Rechner bei der Jahresberechnung
                if (this.isJahresberechnung() || getMonat() > 6) {
                    inner_rechner = new Calculation2023Late();
                } else {
                    if (getMonat() > 3) {
                        inner_rechner = new Calculation2023Mid();
                    } else {
                        inner_rechner = new Calculation2023Early();
                    }
                }
                break;
            case 2024:
                // immer der spätere Rechner bei der Jahresberechnung
                if (this.isJahresberechnung() || getMonat() > 3) {
                    inner_rechner = new Calculation2024Late();
                } else {
                    inner_rechner = new Calculation2024Early();
                }
                break;
            default:
                throw new IllegalArgumentException("No LohnsteuerInterface implementation for " + jahr + " found.");
        }
        return inner_rechner;
    }

    /**
     * Returns the raw gehalt including any tax-free parts. In Wunschnetto mode this is 0, because
     * setWunschnetto and berechnen both leave gehalt zeroed.
     */
    public BigDecimal getBruttoAnzeige() {
        return gehalt;
    }

    /**
     * Value of the salaries beyond twelve: one monthly wage times the count above 12, and 0 for
     * counts up to 12. The monthly wage is either the manually entered annual salary divided by
     * 12, or the running gross with tax-free parts removed, divided by 12 in annual mode. For
     * example, 13.5 salaries at 3000.00 a month give 3000.00 times 1.5, which is 4500.000.
     */
    public BigDecimal getZusaetzlicheGehaelterBetrag() {
        if (getZusaetzlicheGehaelter().floatValue() <= 12) {
            return new BigDecimal(0);
        } else {
            BigDecimal jahreslohn = new BigDecimal(0);
            BigDecimal buffer = new BigDecimal(0);

            if (!isSonstigeBezuegeJahreslohnAuto()) {
                jahreslohn = getVorraussichtlichesJahresgehalt();
                jahreslohn = jahreslohn.divide(new BigDecimal(12), 2, RoundingMode.HALF_UP);
            } else {
                jahreslohn = getGehaltLaufendeBezuege();
                if (isJahresberechnung()) {
                    jahreslohn = jahreslohn.divide(new BigDecimal(12), 2, RoundingMode.HALF_UP);
                }
            }

            buffer = getZusaetzlicheGehaelter();
            buffer = buffer.subtract(new BigDecimal(12));

            jahreslohn = jahreslohn.multiply(buffer);

            return jahreslohn;
        }
    }

    /**
     * Adds the one-off payments and the extra salaries, or returns 0 when sonstigeBezuegeBerechnen
     * is off. einmalzahlungen are taken as entered, with no monthly or annual conversion.
     */
    public BigDecimal getSonstigeBezuegeGesamtOhne12MonateOption() {
        BigDecimal buffer = new BigDecimal(0);

        if (isSonstigeBezuegeBerechnen()) {
            buffer = buffer.add(getEinmalzahlungen())
                    .add(getZusaetzlicheGehaelterBetrag());
        }
        return buffer;
    }

    /**
     * Spreads the total over 12 months only in monthly mode with the 12-month option. For example,
     * 1200.00 plus 4500.000 gives 5700.000, which becomes 475.00 per month after dividing to two
     * decimals.
     */
    public BigDecimal getSonstigeBezuegeGesamt() {
        BigDecimal wert = getSonstigeBezuegeGesamtOhne12MonateOption();

        if (isSonstigeBezuege12Monate() &&
                !isJahresberechnung()) {
            wert = wert.divide(new BigDecimal(12), 2, RoundingMode.HALF_UP);
        }

        return wert;
    }

    /**
     * Annual wage for the other payments. In automatic mode it is the running gross, multiplied by
     * 12 when the entry is monthly. Otherwise it is the manually entered value, used as an annual
     * figure whatever jahresberechnung is. Negative results are raised to 0.
     */
    public BigDecimal getSonstigeBezuegeJahresgehalt() {
        BigDecimal buffer = new BigDecimal(0);


        if (isSonstigeBezuegeJahreslohnAuto()) {
            buffer = getGehaltLaufendeBezuege();
            if (!isJahresberechnung()) {
                buffer = buffer.multiply(new BigDecimal(12));
            }
        } else {
            buffer = getVorraussichtlichesJahresgehalt();
        }


        buffer = buffer.max(new BigDecimal(0));

        return buffer;
    }

    /**
     * Tax-free parts are removed only when they are flagged as included in the entered gross, so
     * 3000.00 with 200.00 included gives 2800.00. Without the flag the gross is returned
     * unchanged.
     */
    public BigDecimal getGehaltLaufendeBezuege() {
        BigDecimal brutto = getGehalt();

        if (this.isSteuerfreieBezuegeImBruttoEnthalten()) {
            brutto = brutto.subtract(getSteuerfreibeBezuege());
        }

        // Brutto kann niemal negativ sein.
        return brutto.max(new BigDecimal(0));
    }

    /**
     * Gross mode runs calculatePayslip once. Wunschnetto mode solves for the gross: starting at
     * twice the desired net, each round computes the payslip and adds the gap between the desired
     * and the computed net to the trial gross. For a desired 2000.00 the first trial is 4000.00,
     * and a computed net of 2500.00 moves it to 3500.00. Any non-zero wunschnetto, negative ones
     * included, takes this path. Afterwards gehalt is zeroed, so the object stays in Wunschnetto
     * mode and every later call solves again from scratch.
     */
    public CalculationOutput berechnen() {
        CalculationOutput out;
        int giveUp = 0;

        steuer.getClass();

        SalaryTaxParams config = this.getConfig();

        // Wenn ein Wunschnetto eingegeben wurde
        if (getWunschnetto().floatValue() != 0) {
            // Annähern
            // Ergebnis muss Wunschnetto entsprechen

            BigDecimal brutto = getWunschnetto().multiply(new BigDecimal(2));
            BigDecimal strecke2;
            BigDecimal diff = null;

            boolean weiter = true;

            do {
                // calculatePayslip is handed this object, so the trial gross has to be stored in
                // it. setGehalt would zero wunschnetto and end the solve.
                setGehaltWithoutUpdate(brutto);

                // The stop test rounds both nets to two decimals before equals, because
                // BigDecimal.equals also compares scale.
                out = SocialContributions.calculatePayslip(this, config);

                // Abbruch
                if (getWunschnetto().setScale(2, RoundingMode.HALF_UP).equals(out.getNetto().setScale(2, RoundingMode.HALF_UP))) {
                    weiter = false;
                } else {

                    // A positive gap means the computed net is too low, so the trial gross is
                    // raised by that gap; a negative gap lowers it.
                    strecke2 = getWunschnetto().subtract(out.getNetto());

                    brutto = brutto.add(strecke2);

                    // Abbruch, wenn nur noch um einen Cent hin und her gesprungen wird
                    if (diff != null && strecke2.abs().equals(diff.abs()) && diff.abs().equals(new BigDecimal("0.01"))) {
                        // Stops when two successive gaps both have a magnitude of exactly one
                        // cent, that is, when the trial gross keeps jumping around the target.
                        // equals needs scale 2 here, so a gap written as 0.010 would not match.
                        weiter = false;
                    }

                    diff = strecke2;
                }
                giveUp++;

                // giveUp counts rounds, so at most 101 payslips are computed. The last round's
                // output is returned even if it misses the target.
                if (giveUp > 100) {
                    weiter = false;
                }
            } while (weiter);

            // Wechseln der Berechnung wieder auf Brutto
            setGehaltWithoutUpdate(new BigDecimal("0.00"));

        }
        // Ansonsten aus Bruttoberechnung
        else {
            out = SocialContributions.calculatePayslip(this, config);
        }

        return out;
    }


    /**
     * Always recomputes the result and hands the new result, together with the output stored
     * before, to the listener. deletStore decides whether the new result is stored or the stored
     * output is replaced by an empty CalculationOutput.
     */
    public CalculationOutput updateOutput(boolean deletStore, CalculationMarker tag) {
        CalculationOutput out = this.berechnen();
        CalculationOutput old = this.getOutput();

        if (deletStore) {
            this.setOutput(out);
        } else {
            this.setOutput(new CalculationOutput());
        }

        if (this.listener != null) {
            ((MainActivityBase) listener).bindResults(out, old);
        }
        return out;
    }

    /**
     * Assigns gehalt without zeroing wunschnetto; berechnen relies on this for its trial values
     * and for its final reset to 0.
     */
    public void setGehaltWithoutUpdate(BigDecimal gehalt) {
        this.gehalt = gehalt;
    }


}
