/*
 * Lets evolution tune a backpropagation trainer: four sub-features decode epochs, learn rate,
 * minimum error and momentum from a block of this feature's chromosome. Setup installs a new
 * BackpropTrainer on the train evolver and sizes the block. Develop places the sub-features after
 * this decoder's gene start, decodes them in alias order and copies the values into the trainer.
 * Without a train evolver, develop returns at once and the feature takes no bases.
 */
package talneren.features;

import boone.training.BackpropTrainer;

import evSOLve.JEvolution.misc.Utilities;

import java.util.ArrayList;

import talneren.Evolver;
import talneren.TrainEvolver;
import talneren.decoders.Decoder;

public class BPTraining extends Feature {

    // aliases
    public static final int EPOCHS = 0;
    public static final int LEARN_RATE = 1;
    public static final int MIN_ERROR = 2;
    public static final int MOMENTUM = 3;
    private TrainEvolver trainEvolver;

    public BPTraining(Decoder dec) {
        super(dec);
        id = BP_TRAINING;
        valueCount = 1;
        params = new ArrayList<Feature>(4);
        // Epochs fall in 0..1000, and each other value is one real in 0..1; clones are shallow
        // copies, so they share the transferList with this decoder.
        params.add(new IntValue(dec.clone(), 0, 1000));
        params.add(new RealValues(dec.clone()));
        params.add(new RealValues(dec.clone()));
        params.add(new RealValues(dec.clone()));
    }

    @Override
    public void setup(Evolver evolver) {
        trainEvolver = evolver.getTrainEvolver();
        int geneLength = 0;
        if (trainEvolver != null) {
            // setup fields
            for (Feature param : params) {
                param.setup(evolver);
                // Each sub-feature's gene length is added once, matching its single value; four
                // BitDecoder clones of length 8 give 32.
                geneLength += param.getDecoder().getGeneLength();
            }
            // setup trainer
            trainEvolver.setTrainer(new BackpropTrainer());
        }
        // The feature spans the sum of the sub-features' lengths, one base per value, so decoders
        // with a fixed gene length reserve it too; with no train evolver it takes no bases.
        valueCount = geneLength;
        decoder.setGeneLength(1);
    }

    @Override
    public void develop() {
        if (trainEvolver == null) {
            return;
        }

        // Puts the sub-features on this decoder's chromosome and gives them their starts before
        // any of them reads.
        setupFields();
        BackpropTrainer bpt = (BackpropTrainer) trainEvolver.getTrainer();
        Feature field;

        field = params.get(EPOCHS);
        field.develop();
        bpt.setEpochs(((IntValue) field).getValue());

        field = params.get(LEARN_RATE);
        field.develop();
        bpt.setLearnRate(((RealValues) field).getValues()[0]);

        field = params.get(MIN_ERROR);
        field.develop();
        bpt.setMinError(((RealValues) field).getValues()[0]);

        field = params.get(MOMENTUM);
        field.develop();
        bpt.setMomentum(((RealValues) field).getValues()[0]);
    }

    @Override
    public String toString() {
        // The values are read back from the trainer, so they show whatever it currently holds.
        StringBuilder str =
                new StringBuilder(super.toString());

        // add in training params
        if (trainEvolver == null) {
            str.append("Feature without use!");
        } else {
            BackpropTrainer bpt = (BackpropTrainer) trainEvolver.getTrainer();
            str.append("#Epochs: ").append(bpt.getEpochs()).append('\n');
            str.append("Learn Rate: ").append(Utilities.fixedPoint.
                    format(bpt.getLearnRate())).append('\n');
            str.append("Min Error: ").append(Utilities.fixedPoint.
                    format(bpt.getMinError())).append("\n");
            str.append("Momentum: ").append(Utilities.fixedPoint.
                    format(bpt.getMomentum())).append('\n');
        }
        return str.toString();
    }
}
