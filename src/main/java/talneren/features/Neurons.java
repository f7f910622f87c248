/*
 * Decides which neurons are present. Hidden neurons always get a gene flag, while inputs and
 * outputs get one only when their flags are set before setup; the rest are forced present in
 * develop.
 */
package talneren.features;

import java.util.List;

import talneren.Evolver;
import talneren.NetEvolver;
import talneren.decoders.Decoder;

public class Neurons extends Feature {

    private boolean inputs;
    private boolean outputs;

    public Neurons(Decoder dec) {
        super(dec);
        id = NEURONS;
    }

    public boolean isInputs() {
        return inputs;
    }

    public void setInputs(boolean inputs) {
        this.inputs = inputs;
    }

    public boolean isOutputs() {
        return outputs;
    }

    public void setOutputs(boolean outputs) {
        this.outputs = outputs;
    }

    @Override
    public void setup(Evolver evolver) {
        this.evolver = evolver;
        NetEvolver nevo = evolver.getNetEvolver();
        valueCount = nevo.getHiddenCount();
        if (inputs) {
            valueCount += nevo.getInputCount();
        }
        if (outputs) {
            valueCount += nevo.getOutputCount();
        }
        decoder.setGeneLength(1);
    }

    @Override
    public void develop() {
        int neuronCount;
        NetEvolver nevo = evolver.getNetEvolver();
        // parameters
        List<Boolean> values = decoder.read(valueCount);
        // implementation
        if (!inputs) {
            neuronCount = nevo.getInputCount();
            for (int i = 0; i < neuronCount; i++) {
                // Inserting at index i keeps the forced inputs at the front in order; with 2
                // inputs, 3 hidden and 1 output and both flags off, 3 flags are decoded and 6 are
                // passed on.
                values.add(i, true);
            }
        }
        if (!outputs) {
            neuronCount = nevo.getOutputCount();
            for (int i = 0; i < neuronCount; i++) {
                values.add(true);
            }
        }
        nevo.setNeurons(values);
    }
}
