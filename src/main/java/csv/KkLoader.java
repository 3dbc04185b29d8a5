/*
 * Stateless CSV reader: a Builder with no options creates it, and load streams each line's fields
 * to a LineCallback.
 */
package csv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import parser.LineCallback;

/**
 * Reads the insurer list: every non-empty line is split at its commas, empty fields kept, and
 * handed on in file order.
 */
public final class KkLoader {

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Closes the reader, and with it the stream, both when done and when reading fails. An
     * IOException goes to the caller.
     */
    public void load(InputStream in, LineCallback callback) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines of only whitespace are skipped, but kept lines are passed on untrimmed.
                if (line.trim().length() > 0) {
                    // Limit -1 keeps trailing empty fields: "a,,b," gives four fields, the last
                    // one empty.
                    callback.onLine(line.split(",", -1));
                }
            }
        }
    }

    public static final class Builder {
        /**
         * Has nothing to set and returns the same builder.
         */
        public Builder configure() {
            return this;
        }

        public KkLoader build() {
            return new KkLoader();
        }
    }
}
