/*
 * Decodes one bias per bias slot of the net evolver and passes the list to it.
 */
package talneren.features;

import java.util.List;

import talneren.Evolver;
import talneren.decoders.Decoder;

public class Bias extends Feature {

    public Bias(Decoder dec) {
        super(dec);
        id = BIAS;
    }

    @Override
    public void setup(Evolver evolver) {
        this.evolver = evolver;
        valueCount = evolver.getNetEvolver().getBiasCount();
        // The range is set here rather than in the constructor, so setup overwrites any earlier
        // setMinValue or setMaxValue call.
        setMinValue(-10);
        setMaxValue(10);
    }

    @Override
    public void develop() {
        // parameters
        List<Double> values = decoder.read(valueCount, minValue, maxValue);
        // implementation
        evolver.getNetEvolver().setBias(values);
    }
}
