/*
 * Evolves a neural network by letting features, each owning a decoder over a chromosome, write
 * genome values into a net evolver and an optional train evolver. Call addFeature for every
 * feature before prepare. addFeature registers each new decoder's chromosome with the JEvolution
 * singleton. prepare orders the features, lays out their gene ranges and installs a NetPhenotype.
 * For each genome, develop feeds every decoder, lets the features apply their values, builds the
 * net, and trains it when patterns were supplied. Subclasses use the protected no-argument
 * constructor and point netEvolver or trainEvolver at themselves.
 */
package talneren;

import boone.NeuralNet;
import boone.PatternSet;
import boone.spike.SpikingNeuralNet;

import evSOLve.JEvolution.JEvolution;
import evSOLve.JEvolution.JEvolutionException;
import evSOLve.JEvolution.chromosomes.Chromosome;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import talneren.decoders.Decoder;
import talneren.features.Feature;
import talneren.fitness.FitnessFunction;

public class Evolver {
    protected NetEvolver netEvolver;
    protected TrainEvolver trainEvolver;
    private List<Feature> features;
    private FitnessFunction fitnessFunction;


    public Evolver(NeuralNet net, FitnessFunction fitnessFunction) {
        this(fitnessFunction);
        netEvolver = new NetEvolver(net);
    }

    public Evolver(NeuralNet net, PatternSet patterns, FitnessFunction fitnessFunction) {
        this(net, fitnessFunction);
        trainEvolver = new TrainEvolver(net, patterns);
    }

    public Evolver(SpikingNeuralNet net, FitnessFunction fitnessFunction) {
        this(fitnessFunction);
        netEvolver = new SpikingNetEvolver(net);
    }


    /**
     * Only this constructor creates the feature list; the protected no-argument one leaves
     * features and fitnessFunction null.
     */
    private Evolver(FitnessFunction fitnessFunction) {
        this.fitnessFunction = fitnessFunction;
        features = new ArrayList<Feature>();
    }

    protected Evolver() {
    }


    public NetEvolver getNetEvolver() {
        return netEvolver;
    }

    public TrainEvolver getTrainEvolver() {
        return trainEvolver;
    }

    public FitnessFunction getFitnessFunction() {
        return fitnessFunction;
    }

    /**
     * Must follow every addFeature call, because configureFeatures computes gene offsets from the
     * complete list. The sort uses Feature's natural ordering, which fixes the order of gene
     * ranges inside each chromosome.
     */
    public void prepare() {

        Collections.sort(features); 
        for (Feature feature : features)
            feature.setup(this);

        configureFeatures();

        JEvolution.getInstance().setPhenotype(new NetPhenotype(this));

    }

    public void addFeature(Feature feature) {
        Decoder decoder = feature.getDecoder();
        // A chromosome number of -1 means the decoder is unassigned. A clone keeps the assigned
        // number, so several features share one chromosome and configureFeatures gives them
        // consecutive ranges.
        if (decoder.getChromosomeNumber() > -1) {
            // clone the gene decoder if it has already been assigned
            decoder = decoder.clone();
            feature.setDecoder(decoder);
        } else {
            // add the new gene decoder to the genome model and save its index
            JEvolution.getInstance().addChromosome(decoder.getChromosome());
            // The new chromosome is the last entry of the genotype model. For example, when it is
            // the third chromosome added, the model size is 3 and the index is 2.
            decoder.setChromosomeNumber(JEvolution.getInstance().getGenotypeModel().size() - 1);
        }
        features.add(feature);
    }

    /**
     * Features develop before netEvolver.develop because they write weights, links and other
     * values into the net evolver's matrices, and createNet reads those matrices.
     */
    public void develop(List<Chromosome> genome) {
        for (Feature feature : features) {
            feature.getDecoder().setChromosome(genome);
            feature.develop();
        }
        netEvolver.develop();
        if (trainEvolver != null)
            trainEvolver.develop(netEvolver.getNet());
    }


    public String toString() {
        StringBuilder str = new StringBuilder();
        JEvolution je = JEvolution.getInstance();

        str.append("#Generations: ").append(je.getMaximalGenerations()).append('\n');
        str.append("Population Size: ").append(je.getPopulationSize()).append('\n');
        str.append("#Chromosomes: ").append(je.getGenotypeModel().size()).append('\n');
        str.append("Shuffle Rate: ").append(je.getShuffleRate()).append('\n');

        for (Feature feature : features)
            str.append(feature);

        return str.toString();
    }

    /**
     * The first decoder without a gene start opens a group. Each decoder from there on that has
     * the identical chromosome object gets the running offset, which then grows by valueCount
     * times geneLength. For example, features with 3 values of length 8 and then 2 values of
     * length 4 get starts 0 and 24, giving a chromosome length of 32.
     */
    private void configureFeatures() {
        int size = features.size();

        for (int i = 0; i < size; i++) {
            Feature feature = features.get(i);
            Decoder d1 = feature.getDecoder();

            // A start above -1 means an earlier group already placed this decoder.
            if (d1.getGeneStart() > -1)
                continue;

            int geneStart = 0;

            for (int j = i; j < size; j++) {
                feature = features.get(j);
                Decoder d2 = feature.getDecoder();
                if (d2.getChromosome() == d1.getChromosome()) {
                    d2.setGeneStart(geneStart);
                    geneStart += feature.getValueCount() * d2.getGeneLength();
                }
            }

            // all features have been configured, so set the length of the chromosome
            try {
                d1.getChromosome().setLength(geneStart);
            } catch (JEvolutionException e) {
                // On failure the stack trace is printed and the chromosome keeps its previous
                // length.
                e.printStackTrace();
            }
        }
    }


}
