/*
 * Decodes one delay in 0..100 per network weight and passes the delays to a spiking net evolver,
 * which the cast in develop requires.
 */
package talneren.features;

import java.util.List;

import talneren.Evolver;
import talneren.SpikingNetEvolver;
import talneren.decoders.Decoder;

public class Delays extends Feature {

    public Delays(Decoder dec) {
        super(dec);
        id = DELAYS;
        // Because the range is set in the constructor, it can be changed before develop.
        setMinValue(0);
        setMaxValue(100);
    }

    @Override
    public void setup(Evolver evolver) {
        this.evolver = evolver;
        valueCount = evolver.getNetEvolver().getWeightCount();
    }

    @Override
    public void develop() {
        // parameters
        List<Double> values = decoder.read(valueCount, minValue, maxValue);
        // implementation
        ((SpikingNetEvolver) evolver.getNetEvolver()).setDelays(values);
    }
}
