package parser;

/**
 * Receives the fields of one line of a comma separated file.
 */
public interface LineCallback {
    /**
     * Called once per parsed line with that line's fields.
     */
    public void onLine(String... fields);
}
