/*
 * Evolves a five-neuron feed-forward net until it computes XOR. The net has two inputs with no
 * function or bias, and two hidden neurons and one output that are all sigmoid with bias. Every
 * template link starts at weight 0. The Evolver, scored by classification over the four XOR rows,
 * has bit-decoded Weights and Bias features that supply those values for each individual. prepare
 * must run before evolve, because it lays out the genotype that the JEvolution singleton then
 * evolves with 100 individuals for 100 generations. Afterwards the evolver's settings, the best
 * phenotype and that net's errors on the patterns are printed.
 */
package talneren.examples;

import boone.Link;
import boone.NeuralNet;
import boone.Neuron;
import boone.PatternSet;
import boone.map.Function;

import evSOLve.JEvolution.Individual;
import evSOLve.JEvolution.JEvolution;

import java.io.PrintWriter;

import talneren.Evolver;
import talneren.NetPhenotype;
import talneren.decoders.BitDecoder;
import talneren.features.Bias;
import talneren.features.Weights;
import talneren.fitness.Classification;
import talneren.misc.NetReporter;

/**
 * Evolves the weights and biases of a 2-2-1 net until it classifies XOR.
 */
public class XorExample {

    public static void main(String[] args) {
        NeuralNet net = new NeuralNet();
        Neuron[] neurons = {new Neuron(Neuron.INPUT, null, false), new Neuron(Neuron.INPUT, null, false),
                new Neuron(Neuron.HIDDEN, new Function.Sigmoid(), true),
                new Neuron(Neuron.HIDDEN, new Function.Sigmoid(), true),
                new Neuron(Neuron.OUTPUT, new Function.Sigmoid(), true)};
        for (Neuron neuron : neurons)
            net.addNeuron(neuron);
        // Links are added row-major: link k runs from input k / 2 to hidden neuron 2 + k % 2, and
        // links 4 and 5 follow to the output; decoded weights are applied in this link order.
        for (int i = 0; i < 2; i++)
            for (int j = 2; j < 4; j++)
                net.addLink(new Link(neurons[i], neurons[j], 0.0));
        net.addLink(new Link(neurons[2], neurons[4], 0.0));
        net.addLink(new Link(neurons[3], neurons[4], 0.0));

        PatternSet patterns = new PatternSet();
        for (int a = 0; a < 2; a++)
            for (int b = 0; b < 2; b++) {
                patterns.getInputs().add(new double[] {a, b});
                // a ^ b on ints gives the rows 0,0 to 0; 0,1 to 1; 1,0 to 1; 1,1 to 0.
                patterns.getTargets().add(new double[] {a ^ b});
            }

        Evolver evolver = new Evolver(net, new Classification(patterns));
        evolver.addFeature(new Weights(new BitDecoder()));
        evolver.addFeature(new Bias(new BitDecoder()));
        evolver.prepare();

        JEvolution je = JEvolution.getInstance();
        je.setPopulationSize(100);
        je.setMaximalGenerations(100);
        NetReporter reporter = new NetReporter(new PrintWriter(System.out, true), "xor");
        je.setReporter(reporter);
        Individual best = je.evolve();

        System.out.println(evolver);
        NetPhenotype phenotype = (NetPhenotype) best.getPhenotype();
        System.out.println(phenotype);
        System.out.println(reporter.netErrorString(phenotype.getNet(), patterns));
    }
}
