package device.util;

public final class StringUtils
{
    /**
     * True for null, empty or whitespace only.
     */
    public static boolean isBlank(String s)
    {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotBlank(String s)
    {
        return !isBlank(s);
    }

    /**
     * Null stays null.
     */
    public static String trim(String s)
    {
        return s == null ? null : s.trim();
    }
}
