/*
 * Adds spiking parameters to the net evolver: link delays, thresholds, and absolute and relative
 * refractory periods. They are held in a second pair of matrices with the same topological
 * indexing. The setters write into spikeMatrix. After the superclass builds neurons and links,
 * createNeurons and createLinks apply these values, and develop then resets spikeMatrix from
 * baseMatrix.
 */
package talneren;

import boone.NeuralNet;
import boone.Neuron;
import boone.spike.Spike;
import boone.spike.SpikingLink;
import boone.spike.SpikingNeuralNet;
import boone.spike.SpikingNeuron;

import java.util.List;

import talneren.misc.SpikeMatrix;

public class SpikingNetEvolver extends NetEvolver {
    /**
     * These are separate from the private NetEvolver matrices of the same names.
     */
    private SpikeMatrix baseMatrix;
    private SpikeMatrix spikeMatrix;

    public SpikingNetEvolver(SpikingNeuralNet net) {
        // The superclass constructor calls buildMatrix, which runs the override below, so both
        // spike matrices exist once this returns.
        super(net);
    }

    protected void develop() {
        createNet(new SpikingNeuralNet());
        // The reset comes after createNet, so the next genome's setters start from the template
        // values.
        spikeMatrix = baseMatrix.clone();
    }

    /**
     * Input neurons are skipped: one value per later neuron, starting at index inputCount. For
     * example, 2 inputs among 5 neurons take 3 thresholds for indices 2 to 4.
     */
    public void setThresholds(List<Double> thresholds) {
        int count = getInputCount();
        int size = getNeuronCount();

        for (int i = count, j = 0; i < size; i++)
            spikeMatrix.setThreshold(i, thresholds.get(j++));
    }

    /**
     * Validity comes from the spike matrix, so links removed by setLinks do not change how many
     * delays are consumed.
     */
    public void setDelays(List<Double> delays) {
        int size = getNeuronCount();

        for (int i = 0, k = 0; i < size; i++)
            for (int j = 0; j < size; j++)
                if (spikeMatrix.isValid(i, j))
                    spikeMatrix.setValue(i, j, delays.get(k++));
    }

    public void setAbsRefPeriods(List<Double> refPeriods) {
        int count = getInputCount();
        int size = getNeuronCount();

        for (int i = count, j = 0; i < size; i++)
            spikeMatrix.setAbsRefPeriod(i, refPeriods.get(j++));
    }

    public void setRelRefPeriods(List<Double> refPeriods) {
        int count = getInputCount();
        int size = getNeuronCount();

        for (int i = count, j = 0; i < size; i++)
            spikeMatrix.setRelRefPeriod(i, refPeriods.get(j++));
    }

    /**
     * A non-input neuron's matrix index comes from its error signal. Its activation function is
     * cast to Spike, and each refractory period is applied only when the stored value is valid.
     */
    protected void createNeurons(NeuralNet net) {
        super.createNeurons(net);

        // update the properties for the spiking neurons
        for (int i = 0; i < net.getNeuronCount(); i++) {
            SpikingNeuron neuron = (SpikingNeuron) net.getNeuron(i);
            if (!neuron.isInputNeuron()) {
                neuron.setThreshold(spikeMatrix.getThreshold((int) neuron.getErrorSignal()));
                double refPeriod = spikeMatrix.getAbsRefPeriod((int) neuron.getErrorSignal());
                Spike spike = (Spike) neuron.getActivationFn();
                if (spikeMatrix.isValid(refPeriod))
                    spike.setAbsDur(refPeriod);
                refPeriod = spikeMatrix.getRelRefPeriod((int) neuron.getErrorSignal());
                if (spikeMatrix.isValid(refPeriod))
                    spike.setRelDur(refPeriod);
            }
        }
    }

    /**
     * Runs after the superclass has added the links. Every existing link gets its delay, and an
     * invalid delay becomes 0.
     */
    protected void createLinks(NeuralNet net) {
        super.createLinks(net);

        int size = net.getNeuronCount();

        for (int i = 0; i < size; i++) {
            Neuron neuronA = net.getNeuron(i);
            int row = (int) neuronA.getErrorSignal();

            for (int j = 0; j < size; j++) {
                Neuron neuronB = net.getNeuron(j);
                int col = (int) neuronB.getErrorSignal();

                SpikingLink link = (SpikingLink) neuronA.getLinkTo(neuronB);
                if (link != null) {
                    double delay = spikeMatrix.getValue(row, col);
                    if (!spikeMatrix.isValid(delay))
                        delay = 0;
                    link.setDelay(delay);
                }
            }
        }
    }

    /**
     * The superclass builds the weight matrix first. Thresholds are stored for every neuron;
     * refractory periods are stored only for non-input neurons that have a Spike function.
     */
    protected void buildMatrix(NeuralNet net) {
        super.buildMatrix(net);

        baseMatrix = new SpikeMatrix(net.getNeuronCount());

        // add each link to the net matrix
        int count = net.getLinkCount();
        for (int i = 0; i < count; i++) {
            SpikingLink link = (SpikingLink) net.getLink(i);

            int row = topSort.indexOf(link.getSource());
            int col = topSort.indexOf(link.getSink());
            baseMatrix.setValue(row, col, link.getDelay());
        }

        //  setup neuron details in genotype
        for (int i = 0; i < getNeuronCount(); i++) {
            SpikingNeuron neuron = (SpikingNeuron) topSort.get(i);
            baseMatrix.setThreshold(i, neuron.getThreshold());

            if (!neuron.isInputNeuron()) {
                Spike spike = (Spike) neuron.getActivationFn();
                if (spike != null) {
                    baseMatrix.setAbsRefPeriod(i, spike.getAbsDur());
                    baseMatrix.setRelRefPeriod(i, spike.getRelDur());
                }
            }
        }

        spikeMatrix = baseMatrix.clone();
    }

}
