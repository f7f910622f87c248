/*
 * Decodes one on/off flag per network weight and passes the list to the net evolver as its links.
 */
package talneren.features;

import java.util.List;

import talneren.Evolver;
import talneren.decoders.Decoder;

public class Links extends Feature {

    public Links(Decoder dec) {
        super(dec);
        id = LINKS;
    }

    @Override
    public void setup(Evolver evolver) {
        this.evolver = evolver;
        valueCount = evolver.getNetEvolver().getWeightCount();
        // read(count) already steps one base per boolean; this keeps getGeneLength consistent with
        // that.
        decoder.setGeneLength(1);
    }

    @Override
    public void develop() {
        // parameters
        List<Boolean> values = decoder.read(valueCount);
        // implementation
        evolver.getNetEvolver().setLinks(values);
    }
}
