/*
 * Decodes one boolean per training pattern and passes the list to the train evolver.
 */
package talneren.features;

import talneren.Evolver;
import talneren.decoders.Decoder;

public class Patterns extends Feature {

    public Patterns(Decoder dec) {
        super(dec);
        id = PATTERNS;
    }

    @Override
    public void setup(Evolver evolver) {
        this.evolver = evolver;
        // Unlike the training features, this requires a train evolver to exist.
        valueCount = evolver.getTrainEvolver().getPatternCount();
        decoder.setGeneLength(1);
    }

    @Override
    public void develop() {
        evolver.getTrainEvolver().setPatterns(decoder.read(valueCount));
    }
}
