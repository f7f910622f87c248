/*
 * Stand-in for boone.spike.SpikingLink of the neural-net package boone, which no registry serves;
 * written from the calls of this project. See README.md.
 */
package boone.spike;

import boone.Link;
import boone.Neuron;

import org.jdom2.Element;

/**
 * A link that delivers its weight some time steps after its source fires.
 */
public class SpikingLink extends Link {
    private double delay;

    public SpikingLink(Neuron source, Neuron sink, double weight, double delay) {
        super(source, sink, weight);
        this.delay = delay;
    }

    public double getDelay() {
        return delay;
    }

    public void setDelay(double delay) {
        this.delay = delay;
    }

    @Override
    protected Element toXml(int source, int sink) {
        return super.toXml(source, sink).setAttribute("delay", String.valueOf(delay));
    }
}
