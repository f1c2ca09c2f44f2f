package text;

/**
 * Appends two strings to the given builder and returns all the builder holds.
 */
public final class TextConcat {
    private TextConcat() {
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
