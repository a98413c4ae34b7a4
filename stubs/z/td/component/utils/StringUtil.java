// Part of the stand-in for the z.td component library: text helpers.
package z.td.component.utils;

public class StringUtil {

    /** Name and value pairs as URL parameters, each as "&name=value". */
    public static String jointingUrlParams(String... pairs) {
        return jointingUrlParams(true, pairs);
    }

    /** The same; without leadingAmp the first pair has no "&". */
    public static String jointingUrlParams(boolean leadingAmp, String[] pairs) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            out.append(i > 0 || leadingAmp ? "&" : "").append(pairs[i]).append('=')
                    .append(pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return out.toString();
    }

    /** 1234 as "1.2k"; smaller numbers and other text as they are. */
    public static String formatNumber2Kilo(String number) {
        try {
            int value = Integer.parseInt(number);
            return value < 1000 ? number : String.format(java.util.Locale.US, "%.1fk", value / 1000f);
        } catch (NumberFormatException e) {
            return number;
        }
    }
}
