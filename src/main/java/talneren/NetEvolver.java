/*
 * Maps a template network onto matrices indexed by the neurons' positions in a topological sort.
 * baseMatrix keeps the template. netMatrix is a working copy that the setters change for one
 * genome, consuming their lists in row-major order over cells that are currently valid. createNet
 * prunes the working copy, then clones the surviving neurons and links into a fresh net. It then
 * resets netMatrix from baseMatrix, so each genome starts from the full template.
 */
package talneren;

import boone.Link;
import boone.NeuralNet;
import boone.Neuron;
import boone.map.Function;

import java.util.Iterator;
import java.util.List;

import talneren.misc.NetMatrix;
import talneren.misc.Utilities;

public class NetEvolver extends Evolver {

    protected boolean pruneInput;
    protected boolean pruneOutput;
    protected NeuralNet net;
    private NetMatrix baseMatrix;
    private NetMatrix netMatrix;
    List<Neuron> topSort;


    /**
     * The sort is computed before buildMatrix because matrix indices are positions in it. Setting
     * netEvolver to this lets getNetEvolver return this object.
     */
    public NetEvolver(NeuralNet net) {
        this.net = net;
        topSort = Utilities.getTopologicalSort(net);
        buildMatrix(net);
        netEvolver = this;
    }


    public NeuralNet getNet() {
        return net;
    }

    public boolean isPruneInput() {
        return pruneInput;
    }

    public void setPruneInput(boolean prune) {
        pruneInput = prune;
    }

    public boolean isPruneOutput() {
        return pruneOutput;
    }

    public void setPruneOutput(boolean prune) {
        pruneOutput = prune;
    }

    public int getNeuronCount() {
        return topSort.size();
    }

    /**
     * Counts only the leading run of input neurons in the sort and stops at the first neuron that
     * is not an input.
     */
    public int getInputCount() {
        Iterator<Neuron> iterator = topSort.iterator();
        int count = 0;

        while (iterator.hasNext()) {
            Neuron neuron = iterator.next();
            if (neuron.isInputNeuron())
                count++;
            else
                break;
        }
        return count;
    }

    public int getHiddenCount() {
        return topSort.size() - getInputCount() - getOutputCount();
    }

    /**
     * Counts only the trailing run of output neurons, scanning backwards.
     */
    public int getOutputCount() {
        int count = 0;

        for (int i = topSort.size() - 1; i >= 0; i--) {
            if (topSort.get(i).isOutputNeuron())
                count++;
            else
                break;
        }

        return count;
    }

    /**
     * Functions are read from index 0 across the chosen range. For example, with 2 inputs, 3
     * hidden neurons and 1 output, input false and output true give start 2 and finish 6, so four
     * functions are needed.
     */
    public void setFunctions(List<Function> functions, boolean input, boolean output) {
        int start = (input) ? 0 : getInputCount();
        int finish = (output) ? getNeuronCount() : getInputCount() + getHiddenCount();

        for (int i = start, j = 0; i < finish; i++, j++)
            topSort.get(i).setActivationFn(functions.get(j));
    }

    public int getWeightCount() {
        return baseMatrix.getLinkCount();
    }
    
    /**
     * Reads the working matrix, so it reflects links invalidated by setLinks since the last reset.
     */
    public boolean hasLink(int first, int second) {
        return netMatrix.isValid(first, second);
    }

    public int getBiasCount() {
        return baseMatrix.getBiasCount();
    }

    protected void develop() {
        createNet(new NeuralNet());

    }

    /**
     * One weight is used per valid cell, in row-major order. The list needs at least as many
     * entries as there are valid cells.
     */
    public void setWeights(List<Double> weights) {
        int count = netMatrix.getNeuronCount();

        for (int i = 0, k = 0; i < count; i++)
            for (int j = 0; j < count; j++)
                if (netMatrix.isValid(i, j))
                    netMatrix.setValue(i, j, weights.get(k++));

    }

    /**
     * One entry is used only for each neuron whose bias is valid; neurons without a bias take no
     * value.
     */
    public void setBias(List<Double> bias) {
        int n = netMatrix.getNeuronCount();

        for (int i = 0, j = 0; i < n; i++)
            if (netMatrix.isValid(netMatrix.getBias(i)))
                netMatrix.setBias(i, bias.get(j++));

    }

    /**
     * The index k advances only on cells valid at call time, with one allele per link. Calling
     * setLinks before setWeights therefore shrinks the set of cells that setWeights fills.
     */
    public void setLinks(List<Boolean> allele) {
        int count = netMatrix.getNeuronCount();

        for (int i = 0, k = 0; i < count; i++)
            for (int j = 0; j < count; j++)
                if (netMatrix.isValid(i, j) && allele.get(k++)==false)
                    netMatrix.invalidate(i, j);
    }
 
    /**
     * A false allele prunes the neuron. Input neurons are the exception while pruneInput is false,
     * and output neurons while pruneOutput is false; they keep the neuron but lose its edges.
     */
    public void setNeurons(List<Boolean> allele) {
        int count = allele.size();

        for (int i = 0; i < count; i++) {
            if (!allele.get(i)) {
                if (!pruneInput && netMatrix.getType(i) == NetMatrix.INPUT)
                        netMatrix.pruneEdges(i);

                else if (!pruneOutput && netMatrix.getType(i) == NetMatrix.OUTPUT)
                    netMatrix.pruneEdges(i);

                else
                    netMatrix.setPrune(i, true); 
            }
        }
    }

    /**
     * Rows are source indices and columns are sink indices in topSort. Neurons that do not use a
     * bias get no bias entry.
     */
    protected void buildMatrix(NeuralNet net) {
        baseMatrix = new NetMatrix(net.getNeuronCount());

        // add each link to the net matrix
        int count = net.getLinkCount();
        for (int i = 0; i < count; i++) {
            Link link = net.getLink(i);

            int row = topSort.indexOf(link.getSource());
            int col = topSort.indexOf(link.getSink());
            baseMatrix.setValue(row, col, link.getWeight());
        }

        //  setup details in genotype
        for (int i = 0; i < baseMatrix.getNeuronCount(); i++) {
            Neuron neuron = topSort.get(i);
            baseMatrix.setPrune(i, false);
            if (neuron.isInputNeuron())
                baseMatrix.setType(i, NetMatrix.INPUT);
            else if (neuron.isHiddenNeuron())
                baseMatrix.setType(i, NetMatrix.HIDDEN);
            else
                baseMatrix.setType(i, NetMatrix.OUTPUT);
            if (neuron.isUsingBias())
                baseMatrix.setBias(i, neuron.getBias());

        }

        netMatrix = baseMatrix.clone();
    }


    protected void createNet(NeuralNet net) {
        this.net = net;
        // If pruning leaves an invalid matrix, the unmodified template is built for this genome
        // instead.
        netMatrix.pruneNeurons(pruneInput, pruneOutput);
        if (!netMatrix.isValid()) {
            netMatrix = baseMatrix;
        }
        createNeurons(net);
        createLinks(net);
        netMatrix = baseMatrix.clone(); // reset net matrix back to full size
    }

    protected void createNeurons(NeuralNet net) {
        for (int i = 0; i < netMatrix.getNeuronCount(); i++) {
            if (!netMatrix.getPrune(i)) {
                // Each neuron is a clone of its template neuron. A missing activation function is
                // only reported, and the build continues.
                Neuron neuron = topSort.get(i).clone();
                if (!neuron.isInputNeuron() && neuron.getActivationFn() == null)
                    System.out.println("Panic! No activation function.");
                neuron.setBias(netMatrix.getBias(i));
                // the error signal holds the neuron's matrix index
                neuron.setErrorSignal(i);
                net.addNeuron(neuron);
            }
        }
    }

    /**
     * A link is added only where the matrix value is valid and nonzero. It copies the template
     * link between the same two topSort neurons, and each neuron's matrix index is read back from
     * its error signal.
     */
    protected void createLinks(NeuralNet net) {
        int size = net.getNeuronCount();

        for (int i = 0; i < size; i++) {
            Neuron neuronA = net.getNeuron(i);
            int row = (int) neuronA.getErrorSignal();

            for (int j = 0; j < size; j++) {
                Neuron neuronB = net.getNeuron(j);
                int col = (int) neuronB.getErrorSignal();

                double value = netMatrix.getValue(row, col);
                if (netMatrix.isValid(value) && value != 0)
                    net.addLink(Utilities.cloneLink(topSort.get(row).getLinkTo(topSort.get(col)), neuronA, neuronB, value));
            }
        }
    }
}
