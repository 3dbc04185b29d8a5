/*
 * Turns the values stored in an Input into the texts shown on the cards, and maps list positions
 * to stored values and back. The ...ForPosition methods translate a picked list row into the value
 * to store. The ...Index methods read the Input and go the other way, falling back to position 0
 * when the stored value is unknown. The ...Text methods feed those indices into string-array
 * resources, or format the Input's amounts as German currency or its flags as booleans.
 */
package display;

import android.content.Context;

import de.quarebex.bruttonetto.R;
import de.quarebex.bruttonetto.cross.Input;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

/**
 * The texts the cards show for an Input, and the mapping between list positions and stored values.
 * Booleans are "true"/"false", which makeCard shows as the on/off mark.
 */
public final class CardValues {
    /**
     * Stored tax class by list position; 41 is class IV with factor.
     */
    private static final int[] STEUERKLASSEN = {1, 2, 3, 4, 41, 5, 6};
    /**
     * Stored employment type by list position; beschaeftigungsartIndex reverses the lookup, so an
     * unknown stored type lands on position 0, "none".
     */
    private static final String[] ARTEN = {"none", "azubi", "beamte", "no_rente"};

    /**
     * Source of every ...Index and ...Text value; null when the instance is built with the
     * Context-only constructor.
     */
    private final Input input;
    /**
     * Used only to load the string-array resources that hold the list labels.
     */
    private final Context context;

    public CardValues(Input input, Context context) {
        this.input = input;
        this.context = context;
    }

    /**
     * Gives an instance for the position and label lookups, which never read the Input.
     */
    public CardValues(Context context) {
        this(null, context);
    }

    /**
     * German currency, e.g. "2.500,00 €".
     */
    public static String formatAmount(BigDecimal amount) {
        return NumberFormat.getCurrencyInstance(Locale.GERMANY).format(amount);
    }

    public static String formatBoolean(boolean value) {
        return String.valueOf(value);
    }

    public static String formatKilometers(BigDecimal km) {
        // intValue drops the fraction rather than rounding, so 12.9 is shown as "12 km".
        return km.intValue() + " km";
    }

    /**
     * Without trailing zeros and with a decimal comma: 12 gives "12", 13.5 gives "13,5".
     */
    public static String formatNumber(BigDecimal number) {
        return number.stripTrailingZeros().toPlainString().replace('.', ',');
    }

    /**
     * The label at a list position of a string-array resource; a position past the array's end
     * throws ArrayIndexOutOfBoundsException.
     */
    public String getArrayLabel(int position, int arrayId) {
        return context.getResources().getStringArray(arrayId)[position];
    }

    public String getValueAtPosition(int position, int arrayId) {
        return getArrayLabel(position, arrayId);
    }

    /**
     * 0 when the value is not in the array.
     */
    public int getPositionOfValue(int arrayId, String value) {
        // indexOf gives -1 for a missing value and Math.max lifts it to 0, so the array's first
        // entry doubles as the fallback.
        return Math.max(0, Arrays.asList(context.getResources().getStringArray(arrayId)).indexOf(value));
    }

    public int getSteuerklasseForPosition(int position) {
        // Example: position 4 gives 41, the stored code for class IV with factor.
        return STEUERKLASSEN[position];
    }

    public int getBundeslandForPosition(int position) {
        // The stored state is the list position itself, with no translation table.
        return position;
    }

    public String getArtForPosition(int position) {
        return ARTEN[position];
    }

    /**
     * The allowances go in steps of one half: 0, 0.5, 1, 1.5, ...
     */
    public double getKinderFreibetragForPosition(int position) {
        return position / 2.0;
    }

    /**
     * Linear search for the stored tax class in STEUERKLASSEN, e.g. stored 41 gives index 4 and an
     * unknown value gives 0, class 1.
     */
    public int steuerklasseIndex() {
        for (int i = 0; i < STEUERKLASSEN.length; i++) {
            if (STEUERKLASSEN[i] == input.getSteuerkalsse()) {
                return i;
            }
        }
        return 0;
    }

    public int bundeslandIndex() {
        // No range check: the stored value is used directly as the position in the label array.
        return input.getBundesland();
    }

    public int beschaeftigungsartIndex() {
        return Math.max(0, Arrays.asList(ARTEN).indexOf(input.getArt()));
    }

    public int kinderfreibetragIndex() {
        // Inverse of getKinderFreibetragForPosition: 1.5 gives position 3; Math.round moves an
        // in-between value such as 0.7 (1.4) to the nearest step, position 1.
        return (int) Math.round(input.getKinderFreibetrag() * 2);
    }

    public String steuerklasseText() {
        // The label is taken at the same position as in STEUERKLASSEN, so that table and the
        // steuerklasse array pair entry by entry.
        return getArrayLabel(steuerklasseIndex(), R.array.steuerklasse);
    }

    public String bundeslandText() {
        return getArrayLabel(bundeslandIndex(), R.array.land_long);
    }

    public String beschaeftigungsartText() {
        return getArrayLabel(beschaeftigungsartIndex(), R.array.art_long);
    }

    public String kinderfreibetragText() {
        return getArrayLabel(kinderfreibetragIndex(), R.array.kinder);
    }

    public String kinderUnter25Text() {
        // The count is shown as a plain number, not as a label from an array.
        return String.valueOf(input.getKinderAnzahl());
    }

    public String gehaltText() {
        return formatAmount(input.getGehalt());
    }

    public String wunschnettoText() {
        return formatAmount(input.getWunschnetto());
    }

    public String firmenwagenText() {
        return formatAmount(input.getFirmenwagen());
    }

    public String geldwerterVorteilText() {
        return formatAmount(input.getGeldwerterVorteil());
    }

    public String steuerfreieBezuegeText() {
        return formatAmount(input.getSteuerfreibeBezuege());
    }

    public String nettoAbzuegeText() {
        return formatAmount(input.getNettoAbzuege());
    }

    public String bavText() {
        return formatAmount(input.getBav());
    }

    public String freibetragText() {
        return formatAmount(input.getFreibetragMonat());
    }

    public String krankenversBeitragText() {
        return formatAmount(input.getPrivateKrankenversicherungBetrag());
    }

    public String pflegeversBeitragText() {
        return formatAmount(input.getPrivatePflegeversicherungBetrag());
    }

    public String verteilungText() {
        return formatBoolean(input.isSonstigeBezuege12Monate());
    }

    public String arbeitgeberZuschussValue() {
        return formatBoolean(input.isPrivateKrankenversicherungAGZuschuss());
    }

    public String kirchensteuerValue() {
        return formatBoolean(input.isKirchensteuer());
    }

    public String kinderText() {
        return formatBoolean(input.isKinder());
    }

    public String aelterAls23Value() {
        return formatBoolean(input.isAelterAls23());
    }

    public String uebergangsbereichText() {
        return formatBoolean(input.isGleitzone());
    }

    public String minijobText() {
        return formatBoolean(input.isMinijob());
    }

    public String krankengeldText() {
        return formatBoolean(input.isKrankengeldSelbstaendige());
    }

    public String beihilfeText() {
        return formatBoolean(input.isPauschaleBeihilfeBeamte());
    }
}
