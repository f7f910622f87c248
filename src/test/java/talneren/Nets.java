/*
 * Helpers the tests share. They build template nets and the XOR patterns, reset the JEvolution
 * singleton, write raw bases into its genotype model, and develop that model into a scored
 * phenotype the way the algorithm does with each individual. decoded gives the byte-to-range value
 * the tests expect from BitDecoder.
 */
package talneren;

import boone.Link;
import boone.NeuralNet;
import boone.Neuron;
import boone.PatternSet;
import boone.map.Function;

import evSOLve.JEvolution.JEvolution;
import evSOLve.JEvolution.chromosomes.Chromosome;

import java.util.ArrayList;
import java.util.List;

/**
 * Template nets, patterns and genomes that the tests share.
 */
final class Nets {

    private Nets() {
    }

    /**
     * Clears the genetic algorithm's single instance for the next test.
     */
    static void reset() {
        JEvolution je = JEvolution.getInstance();
        je.getGenotypeModel().clear();
        je.setReporter(null);
        je.setRuns(1);
        // A fixed seed keeps the tests that evolve repeatable.
        je.setSeed(7);
    }

    /**
     * Fully connected layers, the first of inputs and the last of outputs. Links are added in
     * row-major order, link k with weight weight(k).
     */
    static NeuralNet layered(Function fn, boolean bias, int... sizes) {
        NeuralNet net = new NeuralNet();
        List<Neuron> previous = new ArrayList<Neuron>();
        // k runs across all layers, so weights keep counting from one layer to the next: in a
        // 2-2-1 net the hidden-to-output links get weight(4) = 2.5 and weight(5) = -3.
        int k = 0;
        for (int layer = 0; layer < sizes.length; layer++) {
            int kind = (layer == 0) ? Neuron.INPUT : (layer == sizes.length - 1) ? Neuron.OUTPUT : Neuron.HIDDEN;
            List<Neuron> current = new ArrayList<Neuron>();
            for (int i = 0; i < sizes[layer]; i++) {
                // Inputs get no function and no bias; every other neuron gets its own clone of fn,
                // so no two neurons share a function object.
                Neuron neuron = (layer == 0) ? new Neuron(kind, null, false) : new Neuron(kind, fn.clone(), bias);
                net.addNeuron(neuron);
                current.add(neuron);
            }
            for (Neuron source : previous)
                for (Neuron sink : current)
                    net.addLink(new Link(source, sink, weight(k++)));
            previous = current;
        }
        return net;
    }

    /**
     * 0.5, -1, 1.5, -2, ...
     */
    static double weight(int k) {
        // k = 0 gives 0.5 * 1 = 0.5, k = 1 gives -0.5 * 2 = -1, and k = 2 gives 0.5 * 3 = 1.5.
        return (k % 2 == 0 ? 0.5 : -0.5) * (k + 1);
    }

    static PatternSet xor() {
        PatternSet patterns = new PatternSet();
        for (int a = 0; a < 2; a++)
            for (int b = 0; b < 2; b++) {
                patterns.getInputs().add(new double[] {a, b});
                patterns.getTargets().add(new double[] {a ^ b});
            }
        return patterns;
    }

    /**
     * The genotype model, which tests fill by hand and develop as a genome.
     */
    static List<Chromosome> genome() {
        return JEvolution.getInstance().getGenotypeModel();
    }

    /**
     * Writes each value as 8 bits, most significant first, from start on.
     */
    static void setBytes(Chromosome chromosome, int start, int... values) {
        // Bases are set as Booleans through a raw list. Value 200 becomes true, true, false,
        // false, true, false, false, false, and only the low 8 bits of each value are written.
        List bases = (List) chromosome.getBases();
        for (int value : values)
            for (int bit = 7; bit >= 0; bit--)
                bases.set(start++, ((value >> bit) & 1) == 1);
    }

    static void setBases(Chromosome chromosome, Object... values) {
        // Writing always starts at base 0, and values go in as given, so their boxed type
        // (Boolean, Integer or Double) must suit the chromosome.
        List bases = (List) chromosome.getBases();
        for (int i = 0; i < values.length; i++)
            bases.set(i, values[i]);
    }

    /**
     * @return the real that 8 bits of the given value decode to in min..max.
     */
    static double decoded(int value, double min, double max) {
        // 51 in -10..10 gives -10 + 51 * 20 / 255 = -6.
        return min + value * (max - min) / 255;
    }

    /**
     * Develops the genotype model and scores it, as the algorithm does with each individual.
     */
    static NetPhenotype develop(Evolver evolver) {
        NetPhenotype phenotype = new NetPhenotype(evolver);
        phenotype.doOntogeny(genome());
        phenotype.calcFitness();
        return phenotype;
    }

    static int indexOf(NeuralNet net, Neuron neuron) {
        // Neurons are compared by identity; the method returns -1 when the neuron is not in the
        // net.
        for (int i = 0; i < net.getNeuronCount(); i++)
            if (net.getNeuron(i) == neuron)
                return i;
        return -1;
    }
}
