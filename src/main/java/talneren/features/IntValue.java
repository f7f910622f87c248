/*
 * Holds one integer decoded at its decoder's gene start.
 */
package talneren.features;

import talneren.Evolver;
import talneren.decoders.Decoder;

public class IntValue extends Feature {

    private int value;

    public IntValue(Decoder dec, double min, double max) {
        super(dec);
        setMinValue(min);
        setMaxValue(max);
        valueCount = 1;
    }

    /**
     * There is nothing to size: valueCount is fixed at one, and the parent places the gene.
     */
    @Override
    public void setup(Evolver evolver) {
    }

    @Override
    public void develop() {
        value = decoder.readInt(decoder.getGeneStart(), minValue, maxValue);
    }

    public int getValue() {
        return value;
    }
}
