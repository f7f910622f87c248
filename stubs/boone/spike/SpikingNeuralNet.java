/*
 * Stand-in for boone.spike.SpikingNeuralNet of the neural-net package boone, which no registry
 * serves; written from the calls of this project. See README.md.
 */
package boone.spike;

import boone.Link;
import boone.NeuralNet;
import boone.Neuron;

import java.util.Arrays;
import java.util.List;

/**
 * A net of spiking neurons and links, simulated for a fixed number of time steps.
 */
public class SpikingNeuralNet extends NeuralNet {
    public static final int STEPS = 100;

    /**
     * An input fires at the rate of its pattern value, clipped to 0..1. A link delivers its weight
     * to its sink 1 + delay steps after its source fires. A neuron adds what arrives to its
     * potential and fires when that reaches its threshold; it then resets to 0, loses all input
     * for the absDur steps that follow, and needs twice its threshold for the relDur steps after
     * those.
     *
     * @return the firing rate, 0..1, of each neuron of the order.
     */
    @Override
    protected double[] compute(List<Neuron> order, double[] input) {
        int size = order.size();
        double[][] arriving = new double[size][STEPS];
        double[] potential = new double[size];
        int[] lastSpike = new int[size];
        Arrays.fill(lastSpike, Integer.MIN_VALUE / 2);
        double[] rate = new double[size];

        for (int t = 0; t < STEPS; t++) {
            for (int i = 0; i < size; i++) {
                Neuron neuron = order.get(i);
                boolean fires;
                if (neuron.isInputNeuron()) {
                    double value = Math.max(0.0, Math.min(1.0, readInput(neuron, input)));
                    fires = Math.floor((t + 1) * value) > Math.floor(t * value);
                } else {
                    Spike spike = (Spike) neuron.getActivationFn();
                    int since = t - lastSpike[i];
                    double threshold = ((SpikingNeuron) neuron).getThreshold();
                    if (since <= spike.getAbsDur())
                        potential[i] = 0.0;
                    else
                        potential[i] += arriving[i][t];
                    if (since <= spike.getAbsDur() + spike.getRelDur())
                        threshold *= 2;
                    fires = since > spike.getAbsDur() && potential[i] >= threshold;
                }
                if (fires) {
                    potential[i] = 0.0;
                    lastSpike[i] = t;
                    rate[i] += 1.0 / STEPS;
                    for (int k = 0; k < getLinkCount(); k++) {
                        Link link = getLink(k);
                        int at = t + 1 + (int) Math.max(0, Math.round(((SpikingLink) link).getDelay()));
                        if (link.getSource() == neuron && at < STEPS)
                            arriving[order.indexOf(link.getSink())][at] += link.getWeight();
                    }
                }
            }
        }
        return rate;
    }
}
