/*
 * Turns genes into relative refractory periods in 0..5, one per non-input neuron, and passes them
 * to a spiking net evolver; setup must run before develop to set the evolver and the count.
 */
package talneren.features;

import java.util.List;

import talneren.Evolver;
import talneren.SpikingNetEvolver;
import talneren.decoders.Decoder;

public class RelRefPeriods extends Feature {

    public RelRefPeriods(Decoder dec) {
        super(dec);
        id = REL_REF_PERIODS;
        setMinValue(0);
        setMaxValue(5);
    }

    @Override
    public void setup(Evolver evolver) {
        this.evolver = evolver;
        valueCount = evolver.getNetEvolver().getNeuronCount() -
                evolver.getNetEvolver().getInputCount();
    }

    @Override
    public void develop() {
        // parameters
        List<Double> values = decoder.read(valueCount, minValue, maxValue);
        // implementation
        ((SpikingNetEvolver) evolver.getNetEvolver()).setRelRefPeriods(values);
    }
}
