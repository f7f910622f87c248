/*
 * Chooses an activation function from a pool for each hidden neuron, and optionally for each input
 * and output neuron, then hands the chosen list to the net evolver. Functions must be added before
 * setup, because setup derives the index range from the pool size.
 */
package talneren.features;

import boone.map.Function;

import java.util.ArrayList;
import java.util.List;

import talneren.Evolver;
import talneren.NetEvolver;
import talneren.decoders.Decoder;
import talneren.misc.Utilities;

public class Functions extends Feature {

    List<Function> functionPool;
    List<Function> functionSet;
    private boolean inputs;
    private boolean outputs;

    public Functions(Decoder dec) {
        super(dec);
        id = FUNCTIONS;
        functionPool = new ArrayList<Function>();
        functionSet = new ArrayList<Function>();
    }

    /**
     * @return the number of functions.
     */
    public int getFunctionCount() {
        return functionPool.size();
    }

    /**
     * Add function to choose from for each neuron.
     *
     * @param function The function to add to the network.
     */
    public void addFunction(Function function, Evolver evolver) {
        functionPool.add(function);
        // Splines also register a Spline feature that shares this feature's decoder object rather
        // than a clone.
        if (function instanceof Function.Spline) {
            evolver.addFeature(new Spline(decoder, (Function.Spline) function));
        }
    }

    public void clearFunctionPool() {
        functionPool.clear();
    }

    public boolean isInputs() {
        return inputs;
    }

    /**
     * Like doOutputs, this takes effect only at the next setup, where it changes valueCount.
     */
    public void doInputs(boolean inputs) {
        this.inputs = inputs;
    }

    public boolean isOutputs() {
        return outputs;
    }

    public void doOutputs(boolean outputs) {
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
        minValue = 0;
        // An empty pool leaves maxValue at -1, which makes the range size zero.
        maxValue = getFunctionCount() - 1;
        // IntDecoder and RealDecoder ignore setGeneLength, so this only changes a BitDecoder's
        // gene length.
        decoder.setGeneLength(Utilities.getDigits(2, (int) maxValue));
    }

    @Override
    public void develop() {
        // implementation
        NetEvolver nevo = evolver.getNetEvolver();
        // extract functions and add to net
        List<Integer> indices = decoder.read(valueCount, (int) minValue, (int) maxValue);
        // The list is cleared and refilled each time, so the net evolver receives the same list
        // object on every develop.
        functionSet.clear();
        for (Integer index : indices) {
            functionSet.add(functionPool.get(index));
        }
        nevo.setFunctions(functionSet, inputs, outputs);
    }
}
