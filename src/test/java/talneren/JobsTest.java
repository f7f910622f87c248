/*
 * Runs each job of the library end to end, as a caller would. Each test builds a template net,
 * adds features to an Evolver and calls prepare. It then writes chosen genes straight into the
 * shared genotype model, develops that model through Nets, and checks the developed net, its
 * trainer or its fitness. A few tests also let the JEvolution singleton evolve and report, so
 * every test starts from the reset in Nets. Byte values below are traced as Nets.decoded maps
 * them: 0 gives the minimum, 255 the maximum, and 51 one fifth of the way.
 */
package talneren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import boone.Link;
import boone.NeuralNet;
import boone.Neuron;
import boone.PatternSet;
import boone.map.Function;
import boone.spike.Spike;
import boone.spike.SpikingLink;
import boone.spike.SpikingNeuralNet;
import boone.spike.SpikingNeuron;
import boone.training.BackpropTrainer;
import boone.training.RpropTrainer;

import evSOLve.JEvolution.Individual;
import evSOLve.JEvolution.JEvolution;
import evSOLve.JEvolution.Population;
import evSOLve.JEvolution.Reporter;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talneren.decoders.BitDecoder;
import talneren.decoders.IntDecoder;
import talneren.decoders.RealDecoder;
import talneren.features.AbsRefPeriods;
import talneren.features.BPTraining;
import talneren.features.Bias;
import talneren.features.Delays;
import talneren.features.Functions;
import talneren.features.Links;
import talneren.features.Neurons;
import talneren.features.Patterns;
import talneren.features.RelRefPeriods;
import talneren.features.RpropTraining;
import talneren.features.Thresholds;
import talneren.features.Weights;
import talneren.fitness.Classification;
import talneren.fitness.NetError;
import talneren.fitness.RegularizationFactor;
import talneren.misc.EvoGenStats;
import talneren.misc.NetReporter;

/**
 * One test for each job of the library, run as a caller runs it.
 */
class JobsTest {

    /**
     * JEvolution is one shared instance, so a genotype, reporter, run count or seed left by one
     * test would otherwise carry into the next.
     */
    @BeforeEach
    void reset() {
        Nets.reset();
    }

    /** Remembers the best fitness of the first generation. */
    static class FirstGeneration implements Reporter {
        /**
         * The loop tests seen, so only the first call scans its population; later generations
         * leave best untouched.
         */
        double best = -1;
        boolean seen;

        public void doStatistics(Population population) {
            for (int i = 0; !seen && i < population.getSize(); i++)
                best = Math.max(best, population.getIndividual(i).getFitness());
            seen = true;
        }

        public void doStatistics() {
        }

        public void reportEnd() {
        }
    }

    @Test
    void weightsLandOnTheTemplateLinksInOrderAndEvolutionImproves() {
        NeuralNet net = Nets.layered(new Function.Sigmoid(), true, 2, 2, 1);
        Evolver evolver = new Evolver(net, new Classification(Nets.xor()));
        evolver.addFeature(new Weights(new BitDecoder()));
        evolver.addFeature(new Bias(new BitDecoder()));
        evolver.prepare();
        // There are six links, so all six bytes fall in the weight block, each becoming one weight
        // in -10..10: 0 gives -10, 255 gives 10, 51 gives -10 + 51 * 20 / 255 = -6 and 204 gives
        // 6.
        int[] bytes = {0, 255, 51, 204, 128, 17};
        Nets.setBytes(Nets.genome().get(0), 0, bytes);

        NeuralNet developed = Nets.develop(evolver).getNet();
        assertEquals(6, developed.getLinkCount());
        for (int k = 0; k < 6; k++) {
            Link link = developed.getLink(k);
            assertEquals(Nets.decoded(bytes[k], -10, 10), link.getWeight(), 1e-9);
            // Developed neurons are other objects than the template's, so link endpoints are
            // compared by their position in each net rather than by identity.
            assertEquals(Nets.indexOf(net, net.getLink(k).getSource()), Nets.indexOf(developed, link.getSource()));
            assertEquals(Nets.indexOf(net, net.getLink(k).getSink()), Nets.indexOf(developed, link.getSink()));
        }

        // Evolution starts from the prepared genotype model; the test passes when the best
        // individual after up to 100 generations beats the best of the first generation.
        JEvolution je = JEvolution.getInstance();
        je.setPopulationSize(20);
        je.setMaximalGenerations(100);
        FirstGeneration first = new FirstGeneration();
        je.setReporter(first);
        Individual best = je.evolve();
        assertTrue(best.getFitness() > first.best, best.getFitness() + " <= " + first.best);
    }

    @Test
    void biasesGoToTheNeuronsThatUseOne() {
        NeuralNet net = new NeuralNet();
        Neuron[] neurons = {new Neuron(Neuron.INPUT, null, false), new Neuron(Neuron.HIDDEN, new Function.Sigmoid(), true),
                new Neuron(Neuron.HIDDEN, new Function.Sigmoid(), false), new Neuron(Neuron.OUTPUT, new Function.Sigmoid(), true)};
        for (Neuron neuron : neurons)
            net.addNeuron(neuron);
        // Neuron 2 is built without bias, so Bias counts only neurons 1 and 3 and gets two values,
        // not three.
        for (int j = 1; j < 3; j++) {
            net.addLink(new Link(neurons[0], neurons[j], 1));
            net.addLink(new Link(neurons[j], neurons[3], 1));
        }
        Bias bias = new Bias(new BitDecoder());
        Evolver evolver = new Evolver(net, new Classification(Nets.xor()));
        evolver.addFeature(bias);
        evolver.prepare();
        assertEquals(2, bias.getValueCount());
        // Byte 255 decodes to a bias of 10 for neuron 1 and byte 0 to -10 for neuron 3; neuron 2
        // is skipped rather than given a value.
        Nets.setBytes(Nets.genome().get(0), 0, 255, 0);

        NeuralNet developed = Nets.develop(evolver).getNet();
        assertEquals(10.0, developed.getNeuron(1).getBias(), 1e-9);
        assertFalse(developed.getNeuron(2).isUsingBias());
        assertEquals(-10.0, developed.getNeuron(3).getBias(), 1e-9);
    }

    @Test
    void aFalseLinkBitDropsTheLinkAndAStrandedHiddenNeuronIsPruned() {
        Links links = new Links(new BitDecoder());
        Evolver evolver = new Evolver(Nets.layered(new Function.Sigmoid(), true, 2, 2, 1), new Classification(Nets.xor()));
        evolver.addFeature(links);
        evolver.prepare();
        assertEquals(6, links.getValueCount());
        // Links are in row-major order: 0 and 1 leave input 0, 2 and 3 leave input 1, and 4 and 5
        // run from the two hidden neurons to the output. Clearing bit 0 drops only the first link.
        Nets.setBases(Nets.genome().get(0), false, true, true, true, true, true);
        assertEquals(5, Nets.develop(evolver).getNet().getLinkCount());

        // the first hidden neuron loses its only outgoing link
        Nets.setBases(Nets.genome().get(0), true, true, true, true, false, true);
        // With bit 4 clear, hidden neuron 0 no longer reaches the output, so pruning removes it
        // together with its incoming links 0 and 2, leaving links 1, 3 and 5.
        NeuralNet developed = Nets.develop(evolver).getNet();
        assertEquals(1, developed.getHiddenNeuronCount());
        assertEquals(3, developed.getLinkCount());
    }

    @Test
    void falseNeuronBitsPruneOrCutOffNeuronsAndInputsKeepTheirColumns() {
        Neurons neurons = new Neurons(new BitDecoder());
        neurons.setInputs(true);
        neurons.setOutputs(true);
        Evolver evolver = new Evolver(Nets.layered(new Function.Sigmoid(), true, 2, 2, 2), new Classification(Nets.xor()));
        // The test expects inputs to leave the developed net only with input pruning on. Output
        // pruning stays off here, so a false output bit cuts that output's links but keeps the
        // neuron.
        evolver.getNetEvolver().setPruneInput(true);
        evolver.addFeature(neurons);
        evolver.prepare();
        // inputs, hidden, outputs
        Nets.setBases(Nets.genome().get(0), false, true, true, false, false, true);

        // The bits read input 0 false, input 1 true, hidden 0 true, hidden 1 false, output 0 false
        // and output 1 true. That leaves the path input 1 to hidden 0 to output 1, with two links.
        NeuralNet developed = Nets.develop(evolver).getNet();
        assertEquals(1, developed.getInputNeuronCount());
        assertEquals(1, developed.getHiddenNeuronCount());
        assertEquals(2, developed.getOutputNeuronCount());
        assertEquals(2, developed.getLinkCount());
        // The remaining input still reads the second pattern column, so output 1 changes only when
        // that column changes. Output 0, with no links left, gives the same value for every
        // pattern.
        double[] second = developed.run(new double[] {0, 1});
        assertEquals(developed.run(new double[] {0, 0})[1], developed.run(new double[] {1, 0})[1], 1e-12);
        assertNotEquals(developed.run(new double[] {0, 0})[1], second[1], 1e-6);
        assertEquals(developed.run(new double[] {1, 0})[0], second[0], 1e-12);

        // with output pruning on, a net left without outputs falls back to the template
        evolver.getNetEvolver().setPruneOutput(true);
        // With both output bits false, pruning would leave no output, so the template comes back
        // whole: two outputs and 2 * 2 + 2 * 2 = 8 links.
        Nets.setBases(Nets.genome().get(0), true, true, true, true, false, false);
        developed = Nets.develop(evolver).getNet();
        assertEquals(2, developed.getOutputNeuronCount());
        assertEquals(8, developed.getLinkCount());
    }

    @Test
    void eachEvolvedNeuronGetsAFunctionOfThePoolAndTheNetComputesWithIt() {
        // The template has no biases, so the worked output below depends only on weights and
        // functions.
        Evolver evolver = new Evolver(Nets.layered(new Function.Sigmoid(), false, 2, 2, 1), new Classification(Nets.xor()));
        Functions functions = new Functions(new IntDecoder());
        functions.addFunction(new Function.Sigmoid(), evolver);
        functions.addFunction(new Function.Linear(), evolver);
        functions.doOutputs(true);
        evolver.addFeature(functions);
        evolver.prepare();
        // Each int picks a pool index in the order the functions were added: 0 is Sigmoid for
        // hidden 2, and 1 is Linear for hidden 3 and, since doOutputs is on, for output 4.
        Nets.setBases(Nets.genome().get(0), 0, 1, 1);

        NeuralNet developed = Nets.develop(evolver).getNet();
        assertTrue(developed.getNeuron(2).getActivationFn() instanceof Function.Sigmoid);
        assertTrue(developed.getNeuron(3).getActivationFn() instanceof Function.Linear);
        assertTrue(developed.getNeuron(4).getActivationFn() instanceof Function.Linear);
        // weights 0.5, -1, 1.5, -2 into the hidden neurons, 2.5 and -3 into the output
        double expected = 2.5 / (1 + Math.exp(-2)) + (-3) * (-3);
        // For input 1,1, hidden 2 sums 0.5 + 1.5 = 2 and applies the sigmoid. Hidden 3 sums -1 - 2
        // = -3 and passes it on linearly. The output then adds 2.5 times the first and -3 times
        // the second.
        assertEquals(expected, developed.run(new double[] {1, 1})[0], 1e-9);
    }

    @Test
    void aSplineFeatureEvolvesTheShapeThatTheNetComputesWith() {
        NeuralNet net = new NeuralNet();
        Neuron[] neurons = {new Neuron(Neuron.INPUT, null, false), new Neuron(Neuron.HIDDEN, new Function.Sigmoid(), false),
                new Neuron(Neuron.OUTPUT, new Function.Linear(), false)};
        for (Neuron neuron : neurons)
            net.addNeuron(neuron);
        net.addLink(new Link(neurons[0], neurons[1], 1));
        net.addLink(new Link(neurons[1], neurons[2], 1));
        Evolver evolver = new Evolver(net, new Classification(Nets.xor()));
        Functions functions = new Functions(new BitDecoder());
        evolver.addFeature(functions);
        functions.addFunction(new Function.Spline(), evolver);
        evolver.prepare();
        // x scale 10, then control points 0, 0.2, ..., 1, 1, 1
        Nets.setBytes(Nets.genome().get(0), 0, 255, 0, 51, 102, 153, 204, 255, 255, 255);

        NeuralNet developed = Nets.develop(evolver).getNet();
        double[] data = ((Function.Spline) developed.getNeuron(1).getActivationFn()).getData();
        assertEquals(10.0, data[0], 1e-9);
        assertEquals(0.2, data[2], 1e-9);
        assertEquals(1.0, data[8], 1e-9);
        // The hidden neuron has no bias and the output is linear, with weight 1 on both links, so
        // the net returns the spline's value at the input itself: 0 at -10, 0.7 at 0 and 1 at 10.
        assertEquals(0.0, developed.run(new double[] {-10})[0], 1e-9);
        assertEquals(0.7, developed.run(new double[] {0})[0], 1e-9);
        assertEquals(1.0, developed.run(new double[] {10})[0], 1e-9);

        // on a real chromosome the spline takes one base a value, and the function index follows
        Nets.reset();
        evolver = new Evolver(net, new Classification(Nets.xor()));
        functions = new Functions(new RealDecoder());
        evolver.addFeature(functions);
        functions.addFunction(new Function.Spline(), evolver);
        evolver.prepare();
        // Nine spline values at one base each, plus one base for the function index, give a length
        // of 10.
        assertEquals(10, Nets.genome().get(0).getLength());
        Nets.setBases(Nets.genome().get(0), 5.0, 0.0, 0.1, 0.2, 0.3, 0.4, 0.5, 0.6, 0.7, 0.0);
        data = ((Function.Spline) Nets.develop(evolver).getNet().getNeuron(1).getActivationFn()).getData();
        assertEquals(5.0, data[0]);
        assertEquals(0.7, data[8]);
    }

    @Test
    void spikingNetsCarryTheDecodedThresholdsDelaysAndPeriods() {
        SpikingNeuralNet net = new SpikingNeuralNet();
        SpikingNeuron input = new SpikingNeuron(Neuron.INPUT, null, 0);
        SpikingNeuron output = new SpikingNeuron(Neuron.OUTPUT, new Spike(), 1);
        net.addNeuron(input);
        net.addNeuron(output);
        net.addLink(new SpikingLink(input, output, 0.6, 0));
        Evolver evolver = new Evolver(net, new Classification(Nets.xor()));
        RealDecoder decoder = new RealDecoder();
        // The features are added as thresholds, then delays, then periods, yet the delay takes the
        // first base. The layout on the chromosome therefore does not follow the order of
        // addFeature.
        evolver.addFeature(new Thresholds(decoder));
        evolver.addFeature(new Delays(decoder));
        evolver.addFeature(new AbsRefPeriods(decoder));
        evolver.addFeature(new RelRefPeriods(decoder));
        evolver.prepare();
        // delay, threshold, absolute and relative refractory period
        Nets.setBases(Nets.genome().get(0), 3.0, 0.5, 2.0, 1.0);

        NeuralNet developed = Nets.develop(evolver).getNet();
        SpikingNeuron neuron = (SpikingNeuron) developed.getNeuron(1);
        Spike spike = (Spike) neuron.getActivationFn();
        assertEquals(0.5, neuron.getThreshold());
        assertEquals(3.0, ((SpikingLink) developed.getLink(0)).getDelay());
        assertEquals(2.0, spike.getAbsDur());
        assertEquals(1.0, spike.getRelDur());
        double rate = developed.run(new double[] {1})[0];
        // Raising only the threshold from 0.5 to 2.0 must change the output rate, which shows that
        // the decoded threshold reaches the computation.
        Nets.setBases(Nets.genome().get(0), 3.0, 2.0, 2.0, 1.0);
        assertNotEquals(rate, Nets.develop(evolver).getNet().run(new double[] {1})[0], 1e-6);
    }

    @Test
    void bpTrainingSetsTheTrainerThatTrainsEachNet() {
        NeuralNet net = Nets.layered(new Function.Sigmoid(), true, 2, 2, 1);
        BackpropTrainer template = new BackpropTrainer();
        net.setTrainer(template);
        PatternSet xor = Nets.xor();
        Evolver evolver = new Evolver(net, xor, new NetError(xor));
        // A trainer set on the template becomes the evolver's trainer as the same object.
        assertSame(template, evolver.getTrainEvolver().getTrainer());
        evolver.addFeature(new BPTraining(new BitDecoder()));
        evolver.prepare();
        // epochs, learn rate, min error, momentum
        Nets.setBytes(Nets.genome().get(0), 0, 200, 255, 0, 51);

        // Byte 200 gives 200 epochs, 255 a learn rate of 1, 0 a min error of 0, and 51 a momentum
        // of 51 / 255 = 0.2.
        NetPhenotype phenotype = Nets.develop(evolver);
        BackpropTrainer trainer = (BackpropTrainer) phenotype.getNet().getTrainer();
        assertEquals(200, trainer.getEpochs());
        assertEquals(1.0, trainer.getLearnRate(), 1e-9);
        assertEquals(0.0, trainer.getMinError(), 1e-9);
        assertEquals(0.2, trainer.getMomentum(), 1e-9);
        // The test reads the NetError fitness as 1 / (1 + error), so 1 / fitness - 1 recovers the
        // trained net's error. That error must be below the untrained template's mean squared
        // error from netErrors(...)[1].
        assertTrue(1 / phenotype.getFitness() - 1 < boone.training.NetError.netErrors(net, xor, null, 0, 1)[1]);

        // on a real chromosome each training parameter takes a base of its own
        Nets.reset();
        evolver = new Evolver(net, xor, new NetError(xor));
        evolver.addFeature(new BPTraining(new RealDecoder()));
        evolver.prepare();
        // Real bases are used as they stand: 50.0 gives 50 epochs and 0.9 the momentum.
        Nets.setBases(Nets.genome().get(0), 50.0, 0.5, 0.0, 0.9);
        trainer = (BackpropTrainer) Nets.develop(evolver).getNet().getTrainer();
        assertEquals(50, trainer.getEpochs());
        assertEquals(0.9, trainer.getMomentum());
    }

    @Test
    void rpropTrainsEachNetWhenTheTemplateHasNoTrainer() {
        NeuralNet net = Nets.layered(new Function.Sigmoid(), true, 2, 2, 1);
        PatternSet xor = Nets.xor();
        Evolver evolver = new Evolver(net, xor, new NetError(xor));
        // With no trainer on the template, the evolver falls back to an RpropTrainer.
        assertTrue(evolver.getTrainEvolver().getTrainer() instanceof RpropTrainer);
        evolver.addFeature(new RpropTraining(new BitDecoder()));
        evolver.prepare();
        // epochs, learn rate, min error, eta+, eta-
        Nets.setBytes(Nets.genome().get(0), 0, 100, 51, 0, 255, 128);

        // Byte 100 gives 100 epochs, 51 a learn rate of 0.2, 0 a min error of 0, 255 an increase
        // factor of 2, and 128 a decrease factor of 128 / 255 in 0..1.
        NetPhenotype phenotype = Nets.develop(evolver);
        RpropTrainer trainer = (RpropTrainer) phenotype.getNet().getTrainer();
        assertEquals(100, trainer.getEpochs());
        assertEquals(0.2, trainer.getLearnRate(), 1e-9);
        assertEquals(2.0, trainer.getRateIncFactor(), 1e-9);
        assertEquals(Nets.decoded(128, 0, 1), trainer.getRateDecFactor(), 1e-9);
        assertTrue(1 / phenotype.getFitness() - 1 < boone.training.NetError.netErrors(net, xor, null, 0, 1)[1]);

        // on an int chromosome each training parameter takes a base of its own
        Nets.reset();
        evolver = new Evolver(net, xor, new NetError(xor));
        evolver.addFeature(new RpropTraining(new IntDecoder()));
        evolver.prepare();
        // The int base 1 at the increase-factor position is expected to yield 2.0, the same factor
        // the byte 255 gave above.
        Nets.setBases(Nets.genome().get(0), 30, 0, 0, 1, 0);
        trainer = (RpropTrainer) Nets.develop(evolver).getNet().getTrainer();
        assertEquals(30, trainer.getEpochs());
        assertEquals(2.0, trainer.getRateIncFactor());
    }

    /** Keeps the set that the last of its clones was given to train on. */
    static class RecordingTrainer extends BackpropTrainer {
        /**
         * The field is static, so every clone of this trainer writes to the same place and the
         * test sees the set the last clone received.
         */
        static PatternSet trained;

        @Override
        public void setTrainingData(PatternSet patterns) {
            trained = patterns;
            super.setTrainingData(patterns);
        }
    }

    @Test
    void patternBitsPickTheSetEachNetIsTrainedOn() {
        NeuralNet net = Nets.layered(new Function.Sigmoid(), true, 2, 2, 1);
        net.setTrainer(new RecordingTrainer());
        PatternSet xor = Nets.xor();
        Evolver evolver = new Evolver(net, xor, new Classification(xor));
        evolver.addFeature(new Patterns(new BitDecoder()));
        evolver.prepare();
        // Bits 0 and 3 are set, so the trainer gets a two-row set that holds the very same arrays
        // as the XOR set, with XOR target 3 in row 1.
        Nets.setBases(Nets.genome().get(0), true, false, false, true);

        Nets.develop(evolver);
        assertEquals(2, RecordingTrainer.trained.size());
        assertSame(xor.getInputs().get(0), RecordingTrainer.trained.getInputs().get(0));
        assertSame(xor.getTargets().get(3), RecordingTrainer.trained.getTargets().get(1));
    }

    @Test
    void fitnessFunctionsScoreAsTheirJavadocSays() {
        // an OR net: only the pattern 1, 1 is misclassified as XOR
        NeuralNet net = Nets.layered(new Function.Sigmoid(), true, 2, 1);
        // Weights of 20 and a bias of -10 put the output at sigmoid(-10), near 0, for 0,0, and at
        // sigmoid(10) or sigmoid(30), near 1, for the other rows. Only 1,1, with target 0, is
        // wrong, so three of four are right: 0.75.
        net.getLink(0).setWeight(20);
        net.getLink(1).setWeight(20);
        net.getNeuron(2).setBias(-10);
        PatternSet xor = Nets.xor();
        Evolver evolver = new Evolver(net, new Classification(xor));
        evolver.prepare();
        assertEquals(0.75, Nets.develop(evolver).getFitness(), 1e-9);

        // Zero epochs leave the weights untouched, so the error term equals the template's mse
        // computed below.
        RpropTrainer untrained = new RpropTrainer();
        untrained.setEpochs(0);
        net.setTrainer(untrained);
        NetError netError = new NetError(xor);
        RegularizationFactor links = new RegularizationFactor(RegularizationFactor.REG_LINK);
        links.setWeight(0.5);
        netError.setRegFactor(links);
        evolver = new Evolver(net, xor, netError);
        evolver.prepare();
        double mse = boone.training.NetError.netErrors(net, xor, null, 0, 1)[1];
        // This net has two links, so its link factor is 1 / (1 + 2) = 1/3, weighted 0.5. The error
        // part 1 / (1 + mse) takes the remaining 0.5.
        assertEquals(0.5 / (1 + mse) + 0.5 / 3, Nets.develop(evolver).getFitness(), 1e-9);
    }

    @Test
    void featuresDecodeFromIntAndRealChromosomesAndSharersGetTheirOwnStarts() {
        Evolver evolver = new Evolver(Nets.layered(new Function.Sigmoid(), true, 2, 2, 1), new Classification(Nets.xor()));
        IntDecoder ints = new IntDecoder();
        evolver.addFeature(new Weights(ints));
        evolver.addFeature(new Bias(ints));
        evolver.addFeature(new Links(new RealDecoder()));
        evolver.prepare();
        // Weights and Bias share one IntDecoder and therefore one chromosome, while Links on a
        // RealDecoder gets a second chromosome.
        assertEquals(2, Nets.genome().size());
        // six weights wrapped into -10..10, then three biases
        Nets.setBases(Nets.genome().get(0), 0, 1, 2, 3, 4, 25, 20, 41, 10);
        // The test expects the real 0.2 to drop link 0 and 0.9 to keep a link. Link 0's weight
        // base, 0, which would give -10, goes with it.
        Nets.setBases(Nets.genome().get(1), 0.2, 0.9, 0.9, 0.9, 0.9, 0.9);

        NeuralNet developed = Nets.develop(evolver).getNet();
        assertEquals(5, developed.getLinkCount());
        // Ints wrap as -10 + v mod 21: 1 gives -9, 4 gives -6 and 25 also gives -6. Among the
        // biases, 20 and 41 give 10, and 10 gives 0.
        double[] weights = {-9, -8, -7, -6, -6};
        for (int k = 0; k < 5; k++)
            assertEquals(weights[k], developed.getLink(k).getWeight());
        assertEquals(10.0, developed.getNeuron(2).getBias());
        assertEquals(10.0, developed.getNeuron(3).getBias());
        assertEquals(0.0, developed.getNeuron(4).getBias());
    }

    @Test
    void netReporterPrintsAndSavesTheBestNetOfEachRun(@TempDir Path dir) {
        PatternSet xor = Nets.xor();
        Evolver evolver = new Evolver(Nets.layered(new Function.Sigmoid(), true, 2, 2, 1), new Classification(xor));
        evolver.addFeature(new Weights(new BitDecoder()));
        evolver.prepare();
        JEvolution je = JEvolution.getInstance();
        // Two runs of three generations with four individuals keep the test short. The reporter
        // prints one line per run plus an overall line, and it saves each run's best net under the
        // given prefix with a two-digit run number.
        je.setPopulationSize(4);
        je.setMaximalGenerations(3);
        je.setRuns(2);
        StringWriter out = new StringWriter();
        NetReporter reporter = new NetReporter(new PrintWriter(out, true), dir.resolve("xor").toString());
        je.setReporter(reporter);
        NetPhenotype best = (NetPhenotype) je.evolve().getPhenotype();

        String[] lines = out.toString().split("\\R");
        assertEquals(3, lines.length);
        assertTrue(lines[0].startsWith("Best net of run has fitness "));
        assertTrue(lines[1].startsWith("Best net of run has fitness "));
        assertTrue(lines[2].matches("Overall best network emerged in run [01]"));
        assertTrue(new File(dir.toFile(), "xor-run00.xnet").length() > 0);
        assertTrue(new File(dir.toFile(), "xor-run01.xnet").length() > 0);
        assertEquals("Neurons: 2i, 2h, 1o\n    Links: 6", best.toString());
        assertTrue(reporter.netErrorString(best.getNet(), xor).matches("SSE .*, MSE .*, NRMSE .*, SqE% .*, ClErr .*"));
        String settings = evolver.toString();
        assertTrue(settings.startsWith("#Generations: 3\nPopulation Size: 4\n#Chromosomes: 1\n"));
        assertTrue(settings.contains("Feature: Weights\n#Values: 6\n"));
    }

    @Test
    void evoGenStatsWritesACsvFileWithItsHeader(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("stats.csv");
        // Closing straight away leaves only the header line in the file.
        new EvoGenStats(file.toString()).close();
        List<String> lines = Files.readAllLines(file);
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).startsWith("Sample,isAlive,numberOfSurvivors,bestTestFitness,fitnessMean,"));
    }
}
