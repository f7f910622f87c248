/*
 * Stand-in for boone.spike.SpikingNeuron of the neural-net package boone, which no registry
 * serves; written from the calls of this project. See README.md.
 */
package boone.spike;

import boone.Neuron;

import org.jdom2.Element;

/**
 * A neuron that fires when its potential reaches its threshold.
 */
public class SpikingNeuron extends Neuron {
    private double threshold;

    public SpikingNeuron(int kind, Spike spike, double threshold) {
        super(kind, spike, false);
        this.threshold = threshold;
    }

    public double getThreshold() {
        return threshold;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    @Override
    protected Element toXml(int id) {
        Element element = super.toXml(id);
        element.setAttribute("threshold", String.valueOf(threshold));
        if (getActivationFn() instanceof Spike) {
            Spike spike = (Spike) getActivationFn();
            element.setAttribute("absDur", String.valueOf(spike.getAbsDur()));
            element.setAttribute("relDur", String.valueOf(spike.getRelDur()));
        }
        return element;
    }
}
