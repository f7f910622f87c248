/*
 * Checks, one at a time, the rules the jobs depend on. These are how NetMatrix marks neurons for
 * pruning, where prepare places each feature's genes on a shared chromosome, how the three
 * decoders map bases to ints and reals, and which neurons Neurons evolves by default. The tests
 * also cover what each regularization type and accelerated classification score, and that a net
 * with no pattern selected stays untrained. Every test starts from the reset JEvolution singleton.
 */
package talneren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import boone.NeuralNet;
import boone.PatternSet;
import boone.map.Function;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import talneren.decoders.BitDecoder;
import talneren.decoders.IntDecoder;
import talneren.decoders.RealDecoder;
import talneren.features.Bias;
import talneren.features.Links;
import talneren.features.Neurons;
import talneren.features.Patterns;
import talneren.features.Weights;
import talneren.fitness.Classification;
import talneren.fitness.RegularizationFactor;
import talneren.misc.NetMatrix;

/**
 * The rules that the jobs rest on.
 */
class RulesTest {

    @BeforeEach
    void reset() {
        Nets.reset();
    }

    @Test
    void netMatrixPrunesStrandedHiddenNeuronsAndOnRequestInputsAndOutputs() {
        // inputs 0 and 1, hidden 2 and 3, outputs 4 and 5; links 0-2, 2-3 and 0-4
        NetMatrix matrix = new NetMatrix(6);
        int[] types = {NetMatrix.INPUT, NetMatrix.INPUT, NetMatrix.HIDDEN, NetMatrix.HIDDEN, NetMatrix.OUTPUT, NetMatrix.OUTPUT};
        for (int i = 0; i < 6; i++) {
            matrix.setType(i, types[i]);
            // All prune marks start cleared, so only pruneNeurons sets them.
            matrix.setPrune(i, false);
        }
        matrix.setValue(0, 2, 1.0);
        matrix.setValue(2, 3, 1.0);
        matrix.setValue(0, 4, 1.0);
        // The clone is taken before pruning, so the second call starts from the same unmarked
        // state.
        NetMatrix onRequest = matrix.clone();

        // 3 has no successor, and once it is marked, neither has 2
        matrix.pruneNeurons(false, false);
        boolean[] pruned = {false, false, true, true, false, false};
        for (int i = 0; i < 6; i++)
            assertEquals(pruned[i], matrix.getPrune(i), "neuron " + i);

        // input 1 has no successor and output 5 no predecessor
        onRequest.pruneNeurons(true, true);
        pruned = new boolean[] {false, true, true, true, false, true};
        for (int i = 0; i < 6; i++)
            assertEquals(pruned[i], onRequest.getPrune(i), "neuron " + i);
    }

    @Test
    void prepareGivesFeaturesOnOneChromosomeTheirOwnGeneStartsInIdOrder() {
        Evolver evolver = new Evolver(Nets.layered(new Function.Sigmoid(), true, 2, 2, 1), new Classification(Nets.xor()));
        BitDecoder decoder = new BitDecoder();
        Links links = new Links(decoder);
        Weights weights = new Weights(decoder);
        Bias bias = new Bias(decoder);
        evolver.addFeature(links);
        evolver.addFeature(weights);
        evolver.addFeature(bias);
        evolver.prepare();

        // All three features use one decoder and therefore share one chromosome.
        assertEquals(1, Nets.genome().size());
        assertEquals(0, weights.getDecoder().getGeneStart());
        // Gene starts do not follow the order of addFeature. Weights take 6 * 8 = 48 bits from 0,
        // biases take 3 * 8 = 24 bits from 48, and links take one bit each for six links from 72,
        // ending at 78.
        assertEquals(48, bias.getDecoder().getGeneStart());
        assertEquals(72, links.getDecoder().getGeneStart());
        assertEquals(78, Nets.genome().get(0).getLength());
    }

    @Test
    void decodersWrapIntsIntoTheRangeAndRealDecoderLimitsOnRequest() throws Exception {
        BitDecoder bits = new BitDecoder();
        bits.getChromosome().setLength(8);
        Nets.setBytes(bits.getChromosome(), 0, 200);
        // Byte 200 wraps into 0..20 as 200 mod 21 = 11; the int 45 below gives 45 mod 21 = 3.
        assertEquals(11, bits.readInt(0, 0, 20));

        IntDecoder ints = new IntDecoder();
        ints.getChromosome().setLength(1);
        Nets.setBases(ints.getChromosome(), 45);
        assertEquals(3, ints.readInt(0, 0, 20));
        assertTrue(ints.readBit(0));

        RealDecoder reals = new RealDecoder();
        reals.getChromosome().setLength(3);
        Nets.setBases(reals.getChromosome(), 12.5, -3.0, 2.5);
        // Unlimited reals pass through even outside the range; once limited, 12.5 is clamped to 1
        // and -3 to 0.
        assertEquals(12.5, reals.readReal(0, 0, 1));
        // The real 2.5, read as an int in 0..10, is expected to give 3.
        assertEquals(3, reals.readInt(2, 0, 10));
        reals.setLimited(true);
        assertEquals(1.0, reals.readReal(0, 0, 1));
        assertEquals(0.0, reals.readReal(1, 0, 1));
    }

    @Test
    void neuronsEvolvesOnlyHiddenNeuronsUnlessAskedAndKeepsTheOthers() {
        Neurons neurons = new Neurons(new BitDecoder());
        Evolver evolver = new Evolver(Nets.layered(new Function.Sigmoid(), true, 2, 2, 1), new Classification(Nets.xor()));
        evolver.addFeature(neurons);
        evolver.prepare();
        // By default only the two hidden neurons get a bit.
        assertEquals(2, neurons.getValueCount());
        // Clearing hidden 0's bit removes that neuron along with its links from both inputs and
        // its link to the output, leaving 6 - 3 = 3 links.
        Nets.setBases(Nets.genome().get(0), false, true);

        NeuralNet developed = Nets.develop(evolver).getNet();
        assertEquals(2, developed.getInputNeuronCount());
        assertEquals(1, developed.getHiddenNeuronCount());
        assertEquals(1, developed.getOutputNeuronCount());
        assertEquals(3, developed.getLinkCount());
    }

    @Test
    void regularizationTypesAndAccelerationScoreAsDocumented() {
        NeuralNet net = Nets.layered(new Function.Sigmoid(), true, 2, 2, 1);
        double hinton = 0;
        double rumelhart = 0;
        // Both sums run over the six template weights 0.5, -1, 1.5, -2, 2.5 and -3: plain squares
        // for one type, square / (1 + square) for the other.
        for (int k = 0; k < 6; k++) {
            double square = Nets.weight(k) * Nets.weight(k);
            hinton += square;
            rumelhart += square / (1 + square);
        }
        // Neuron and link factors are 1 / (1 + count): two hidden neurons give 1/3 and six links
        // give 1/7. An unknown type such as 42 scores like the neuron type.
        assertEquals(1 / 3.0, new RegularizationFactor(RegularizationFactor.REG_NEURON).getValue(net), 1e-12);
        assertEquals(1 / 7.0, new RegularizationFactor(RegularizationFactor.REG_LINK).getValue(net), 1e-12);
        assertEquals(1 / (1 + hinton), new RegularizationFactor(RegularizationFactor.REG_HINTON).getValue(net), 1e-12);
        assertEquals(1 / (1 + rumelhart), new RegularizationFactor(RegularizationFactor.REG_RUMELHART).getValue(net), 1e-12);
        assertEquals(1 / 3.0, new RegularizationFactor(42).getValue(net), 1e-12);

        PatternSet xor = Nets.xor();
        Classification classification = new Classification(xor);
        double plain = classification.getFitness(net);
        classification.setAccelerate(true);
        double mse = boone.training.NetError.netErrors(net, xor, null, 0, 1)[1];
        // Acceleration adds 0.001 / (1 + mse) to the plain score.
        assertEquals(plain + 0.001 / (1 + mse), classification.getFitness(net), 1e-12);
    }

    @Test
    void noPatternBitLeavesTheNetUntrained() {
        PatternSet xor = Nets.xor();
        Evolver evolver = new Evolver(Nets.layered(new Function.Sigmoid(), true, 2, 2, 1), xor, new Classification(xor));
        evolver.addFeature(new Patterns(new BitDecoder()));
        evolver.prepare();
        // With all four pattern bits false no set is chosen, so every weight keeps its template
        // value.
        Nets.setBases(Nets.genome().get(0), false, false, false, false);

        NeuralNet developed = Nets.develop(evolver).getNet();
        for (int k = 0; k < 6; k++)
            assertEquals(Nets.weight(k), developed.getLink(k).getWeight());
        Nets.setBases(Nets.genome().get(0), false, false, false, true);
        // Selecting only pattern 3 trains the net, which moves link 0 off its template weight.
        assertNotEquals(Nets.weight(0), Nets.develop(evolver).getNet().getLink(0).getWeight());
    }
}
