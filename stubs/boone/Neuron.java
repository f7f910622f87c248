/*
 * Stand-in for boone.Neuron of the neural-net package boone, which no registry serves; written
 * from the calls of this project. See README.md.
 */
package boone;

import boone.map.Function;
import boone.util.CloneException;

import java.util.ArrayList;
import java.util.List;

import org.jdom2.Element;

/**
 * A neuron of kind INPUT, HIDDEN or OUTPUT. An input reads its pattern column and an output
 * writes its target column; both columns are given when the neuron is first added to a net.
 */
public class Neuron implements Cloneable {
    public static final int INPUT = 0;
    public static final int HIDDEN = 1;
    public static final int OUTPUT = 2;

    final int kind;
    private Function activationFn;
    private boolean usingBias;
    private double bias;
    private double errorSignal;
    int column = -1;
    List<Link> inputs = new ArrayList<Link>();
    List<Link> outputs = new ArrayList<Link>();
    /** Net input and output of the last forward pass. */
    double netInput;
    double output;

    public Neuron(int kind, Function activationFn, boolean usingBias) {
        this.kind = kind;
        this.activationFn = activationFn;
        this.usingBias = usingBias;
    }

    public boolean isInputNeuron() {
        return kind == INPUT;
    }

    public boolean isHiddenNeuron() {
        return kind == HIDDEN;
    }

    public boolean isOutputNeuron() {
        return kind == OUTPUT;
    }

    public Function getActivationFn() {
        return activationFn;
    }

    public void setActivationFn(Function activationFn) {
        this.activationFn = activationFn;
    }

    public boolean isUsingBias() {
        return usingBias;
    }

    public double getBias() {
        return bias;
    }

    /**
     * Sets the value only; a neuron that uses no bias ignores it.
     */
    public void setBias(double bias) {
        this.bias = bias;
    }

    public double getErrorSignal() {
        return errorSignal;
    }

    public void setErrorSignal(double errorSignal) {
        this.errorSignal = errorSignal;
    }

    /**
     * @return this neuron's link to the given one, or null.
     */
    public Link getLinkTo(Neuron neuron) {
        for (Link link : outputs)
            if (link.getSink() == neuron)
                return link;
        return null;
    }

    /**
     * Same kind, bias and column, its own copy of the function, and no links.
     */
    @Override
    public Neuron clone() {
        try {
            Neuron clone = (Neuron) super.clone();
            if (activationFn != null)
                clone.activationFn = activationFn.clone();
            clone.inputs = new ArrayList<Link>();
            clone.outputs = new ArrayList<Link>();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new CloneException(e);
        }
    }

    protected Element toXml(int id) {
        Element element = new Element("neuron");
        element.setAttribute("id", String.valueOf(id));
        element.setAttribute("kind", isInputNeuron() ? "input" : isHiddenNeuron() ? "hidden" : "output");
        if (activationFn != null)
            element.setAttribute("function", activationFn.getClass().getSimpleName());
        if (usingBias)
            element.setAttribute("bias", String.valueOf(bias));
        return element;
    }
}
