/*
 * Stand-in for boone.Link of the neural-net package boone, which no registry serves; written from
 * the calls of this project. See README.md.
 */
package boone;

import boone.util.CloneException;

import org.jdom2.Element;

/**
 * A weighted connection from a source to a sink neuron.
 */
public class Link implements Cloneable {
    private Neuron source;
    private Neuron sink;
    private double weight;

    public Link(Neuron source, Neuron sink, double weight) {
        this.source = source;
        this.sink = sink;
        this.weight = weight;
    }

    public Neuron getSource() {
        return source;
    }

    public void setSource(Neuron source) {
        this.source = source;
    }

    public Neuron getSink() {
        return sink;
    }

    public void setSink(Neuron sink) {
        this.sink = sink;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public Link clone() {
        try {
            return (Link) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new CloneException(e);
        }
    }

    protected Element toXml(int source, int sink) {
        Element element = new Element("link");
        element.setAttribute("source", String.valueOf(source));
        element.setAttribute("sink", String.valueOf(sink));
        element.setAttribute("weight", String.valueOf(weight));
        return element;
    }
}
