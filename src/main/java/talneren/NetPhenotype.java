/*
 * Represents one JEvolution individual. doOntogeny asks the shared evolver to build a net from the
 * genome and keeps a reference to it. calcFitness scores that net with the evolver's fitness
 * function, so it needs doOntogeny first. clone copies fields with Object.clone, so copies share
 * the evolver and the net reference.
 */
package talneren;

import boone.NeuralNet;
import boone.Trainer;
import boone.util.CloneException;

import evSOLve.JEvolution.Phenotype;
import evSOLve.JEvolution.chromosomes.Chromosome;

import java.util.List;

import talneren.misc.Utilities;

import org.jdom2.Element;

public class NetPhenotype implements Phenotype {
    private Evolver evolver;
    private NeuralNet net;
    private double fitness;

    public NetPhenotype() {
    }

    public NetPhenotype(Evolver evolver) {
        this.evolver = evolver;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new CloneException(e);
        }
    }

    /**
     * The reference is taken right after develop because the net evolver replaces its net on the
     * next develop.
     */
    public void doOntogeny(List<Chromosome> genome) {
        evolver.develop(genome);
        net = evolver.getNetEvolver().getNet();
    }

    public void calcFitness() {
        fitness = evolver.getFitnessFunction().compute(net);
    }

    public double getFitness() {
        return fitness;
    }

    /**
     * Needs a developed net; the trainer lines appear only when the net has a trainer.
     */
    public String toString() {
        StringBuilder str = new StringBuilder();

        str.append("Neurons: ").append(net.getInputNeuronCount()).append("i, ");
        str.append(net.getHiddenNeuronCount()).append("h, ").append(net.getOutputNeuronCount()).append("o\n");
        str.append("    Links: ").append(net.getLinkCount());

        Trainer trainer = net.getTrainer();
        if (trainer != null) {
            str.append("\n    Trainer: ").append(Utilities.getClassName(trainer)).append('\n');
            str.append("    Epochs: ").append(trainer.getEpochs()).append('\n');
            str.append("    Learn Rate: ").append(evSOLve.JEvolution.misc.Utilities.fixedPoint.format(trainer.getLearnRate()));
        }         

        return str.toString();
    }


    public void toXml(Element element) {
    }


    public NeuralNet getNet() {
        return net;
    }

}
