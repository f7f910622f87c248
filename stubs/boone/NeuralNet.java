/*
 * Stand-in for boone.NeuralNet of the neural-net package boone, which no registry serves; written
 * from the calls of this project. See README.md.
 */
package boone;

import boone.map.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * A feed-forward net: inputs are computed first, then hidden neurons in the net's order, then
 * outputs.
 */
public class NeuralNet {
    private List<Neuron> neurons = new ArrayList<Neuron>();
    private List<Link> links = new ArrayList<Link>();
    private Trainer trainer;

    /**
     * A new input or output keeps its column if it has one, else takes the next of its kind.
     */
    public void addNeuron(Neuron neuron) {
        if (neuron.column < 0 && neuron.isInputNeuron())
            neuron.column = getInputNeuronCount();
        else if (neuron.column < 0 && neuron.isOutputNeuron())
            neuron.column = getOutputNeuronCount();
        neurons.add(neuron);
    }

    public int getNeuronCount() {
        return neurons.size();
    }

    public Neuron getNeuron(int i) {
        return neurons.get(i);
    }

    /**
     * Also makes the link known to its source and sink.
     */
    public void addLink(Link link) {
        links.add(link);
        link.getSource().outputs.add(link);
        link.getSink().inputs.add(link);
    }

    public int getLinkCount() {
        return links.size();
    }

    public Link getLink(int i) {
        return links.get(i);
    }

    public int getInputNeuronCount() {
        return getNeurons(Neuron.INPUT).size();
    }

    public Neuron getInputNeuron(int i) {
        return getNeurons(Neuron.INPUT).get(i);
    }

    public int getHiddenNeuronCount() {
        return getNeurons(Neuron.HIDDEN).size();
    }

    public int getOutputNeuronCount() {
        return getNeurons(Neuron.OUTPUT).size();
    }

    public Neuron getOutputNeuron(int i) {
        return getNeurons(Neuron.OUTPUT).get(i);
    }

    public Trainer getTrainer() {
        return trainer;
    }

    /**
     * Hands this net to the trainer.
     */
    public void setTrainer(Trainer trainer) {
        this.trainer = trainer;
        if (trainer != null)
            trainer.net = this;
    }

    /**
     * @return the outputs by target column; a column without an output neuron gives 0.
     */
    public double[] run(double[] input) {
        List<Neuron> order = getOrder();
        double[] values = compute(order, input);
        int width = 0;
        for (Neuron neuron : order)
            if (neuron.isOutputNeuron())
                width = Math.max(width, neuron.column + 1);
        double[] output = new double[width];
        for (int i = 0; i < values.length; i++)
            if (order.get(i).isOutputNeuron())
                output[order.get(i).column] = values[i];
        return output;
    }

    /**
     * Writes the net as XML: its neurons, then its links by neuron index.
     */
    public void save(File file) throws IOException {
        Element root = new Element("net");
        root.setAttribute("type", getClass().getSimpleName());
        for (int i = 0; i < neurons.size(); i++)
            root.addContent(neurons.get(i).toXml(i));
        for (Link link : links)
            root.addContent(link.toXml(neurons.indexOf(link.getSource()), neurons.indexOf(link.getSink())));
        OutputStream out = new FileOutputStream(file);
        try {
            new XMLOutputter(Format.getPrettyFormat()).output(new Document(root), out);
        } finally {
            out.close();
        }
    }

    /**
     * Inputs, hidden neurons, then outputs, each in the order added.
     */
    protected List<Neuron> getOrder() {
        List<Neuron> order = getNeurons(Neuron.INPUT);
        order.addAll(getNeurons(Neuron.HIDDEN));
        order.addAll(getNeurons(Neuron.OUTPUT));
        return order;
    }

    /**
     * One forward pass. Each non-input neuron applies its function to the weighted sum of its
     * incoming links plus its bias; an input passes its pattern value through its function, if
     * it has one.
     *
     * @return the output of each neuron of the order.
     */
    protected double[] compute(List<Neuron> order, double[] input) {
        double[] values = new double[order.size()];
        for (int i = 0; i < values.length; i++) {
            Neuron neuron = order.get(i);
            if (neuron.isInputNeuron()) {
                neuron.netInput = readInput(neuron, input);
            } else {
                neuron.netInput = neuron.isUsingBias() ? neuron.getBias() : 0.0;
                for (Link link : neuron.inputs)
                    neuron.netInput += link.getWeight() * link.getSource().output;
            }
            Function fn = neuron.getActivationFn();
            neuron.output = (fn == null) ? neuron.netInput : fn.value(neuron.netInput);
            values[i] = neuron.output;
        }
        return values;
    }

    /**
     * @return the pattern value of the input neuron's own column.
     */
    protected static double readInput(Neuron neuron, double[] input) {
        return input[neuron.column];
    }

    private List<Neuron> getNeurons(int kind) {
        List<Neuron> list = new ArrayList<Neuron>();
        for (Neuron neuron : neurons)
            if (neuron.kind == kind)
                list.add(neuron);
        return list;
    }
}
