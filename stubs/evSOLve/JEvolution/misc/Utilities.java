/*
 * Stand-in for evSOLve.JEvolution.misc.Utilities of the genetic-algorithm package evSOLve.JEvolution, which no
 * registry serves; written from the calls of this project. See README.md.
 */
package evSOLve.JEvolution.misc;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Number formatting and the decoding of bit strings.
 */
public class Utilities {

    /** Four decimals. */
    public static NumberFormat fixedPoint = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US));

    /**
     * @return the bits as an unsigned binary number, most significant first.
     */
    public static int express(List bits, int start, int length) {
        int value = 0;
        for (int i = start; i < start + length; i++)
            value = 2 * value + (((Boolean) bits.get(i)) ? 1 : 0);
        return value;
    }

    /**
     * @return the bits' number mapped linearly from 0..2^length-1 onto min..max.
     */
    public static double express(List bits, int start, int length, double min, double max) {
        return min + express(bits, start, length) * (max - min) / (Math.pow(2, length) - 1);
    }
}
