/*
 * Turns genes into absolute refractory periods, one per non-input neuron, and hands them to a
 * spiking net evolver; setup must run first because it sets the evolver and the value count.
 */
package talneren.features;

import java.util.List;

import talneren.Evolver;
import talneren.SpikingNetEvolver;
import talneren.decoders.Decoder;

public class AbsRefPeriods extends Feature {

    public AbsRefPeriods(Decoder dec) {
        super(dec);
        id = ABS_REF_PERIODS;
        setMinValue(0);
        setMaxValue(20);
    }

    @Override
    public void setup(Evolver evolver) {
        this.evolver = evolver;
        valueCount = evolver.getNetEvolver().getNeuronCount() -
                evolver.getNetEvolver().getInputCount();
    }

    /**
     * Values are decoded as reals in 0..20, and the cast requires the net evolver to be a
     * SpikingNetEvolver.
     */
    @Override
    public void develop() {
        // parameters
        List<Double> values = decoder.read(valueCount, minValue, maxValue);
        // implementation
        ((SpikingNetEvolver) evolver.getNetEvolver()).setAbsRefPeriods(values);
    }
}
