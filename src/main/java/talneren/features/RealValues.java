/*
 * Holds a fixed number of reals decoded from consecutive genes, by default one value in 0..1.
 */
package talneren.features;

import java.util.List;

import talneren.Evolver;
import talneren.decoders.Decoder;

public class RealValues extends Feature {

    private double[] values;

    public RealValues(Decoder dec) {
        this(dec, 1, 0, 1);
    }

    public RealValues(Decoder dec, int count) {
        this(dec, count, 0, 1);
    }

    /**
     * With two int arguments, as in RpropTraining, this overload is chosen, so they set the range
     * rather than the count.
     */
    public RealValues(Decoder dec, double minValue, double maxValue) {
        this(dec, 1, minValue, maxValue);
    }

    public RealValues(Decoder dec, int count, double minValue, double maxValue) {
        super(dec);
        valueCount = count;
        values = new double[count];
        setMinValue(minValue);
        setMaxValue(maxValue);
    }

    @Override
    public void setup(Evolver evolver) {
    }

    @Override
    public void develop() {
        // The values are copied into this feature's own array because the decoder reuses its list
        // on the next read.
        List<Double> vals = decoder.read(valueCount, minValue, maxValue);
        for (int i = 0; i < values.length; i++) {
            values[i] = vals.get(i);
        }
    }

    public double[] getValues() {
        return values;
    }
}
