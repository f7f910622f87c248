/*
 * Lets evolution tune an Rprop trainer: five sub-features decode epochs, learn rate, minimum error
 * and the step increase and decrease factors. Setup installs a new RpropTrainer on the train
 * evolver and sizes the block. Develop places the sub-features after this decoder's gene start,
 * decodes them in alias order and copies the values into the trainer. Without a train evolver,
 * develop returns at once and the feature takes no bases.
 */
package talneren.features;

import boone.training.RpropTrainer;

import evSOLve.JEvolution.misc.Utilities;

import java.util.ArrayList;

import talneren.Evolver;
import talneren.TrainEvolver;
import talneren.decoders.Decoder;

public class RpropTraining extends Feature {

    // aliases
    public static final int EPOCHS = 0;
    public static final int LEARN_RATE = 1;
    public static final int MIN_ERROR = 2;
    public static final int ETA_PLUS = 3;
    public static final int ETA_MINUS = 4;
    private TrainEvolver trainEvolver;

    public RpropTraining(Decoder dec) {
        super(dec);
        id = RPROP_TRAINING;
        valueCount = 1;
        params = new ArrayList<Feature>(5);
        // Epochs fall in 0..1000, and the others are one real each in 0..1, except the increase
        // factor in 1..2; each clone is shallow and shares this decoder's transferList.
        params.add(new IntValue(dec.clone(), 0, 1000));
        params.add(new RealValues(dec.clone()));
        params.add(new RealValues(dec.clone()));
        params.add(new RealValues(dec.clone(), 1, 2));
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
                // Five BitDecoder clones of length 8 sum to 40, the same block setupFields later
                // lays out at one value per clone.
                geneLength += param.getDecoder().getGeneLength();
            }
            // setup trainer
            trainEvolver.setTrainer(new RpropTrainer());
        }
        // The feature spans the sum of the sub-features' lengths, one base per value, so decoders
        // with a fixed gene length reserve it too; with no train evolver it takes no bases.
        valueCount = geneLength;
        // IntDecoder and RealDecoder ignore this, since both already use one base per value.
        decoder.setGeneLength(1);
    }

    @Override
    public void develop() {
        if (trainEvolver == null) {
            return;
        }

        // The sub-features must share the chromosome and get their starts before any develop below
        // reads.
        setupFields();
        RpropTrainer rpro = (RpropTrainer) trainEvolver.getTrainer();
        Feature field;

        field = params.get(EPOCHS);
        field.develop();
        rpro.setEpochs(((IntValue) field).getValue());

        field = params.get(LEARN_RATE);
        field.develop();
        rpro.setLearnRate(((RealValues) field).getValues()[0]);

        field = params.get(MIN_ERROR);
        field.develop();
        rpro.setMinError(((RealValues) field).getValues()[0]);

        field = params.get(ETA_PLUS);
        field.develop();
        rpro.setRateIncFactor(((RealValues) field).getValues()[0]);

        field = params.get(ETA_MINUS);
        field.develop();
        rpro.setRateDecFactor(((RealValues) field).getValues()[0]);
    }

    @Override
    public String toString() {
        // The trainer's values are read back, so they reflect the last develop or whatever the
        // trainer held before.
        StringBuilder str =
                new StringBuilder(super.toString());

        // add in training params
        if (trainEvolver == null) {
            str.append("Feature without use!");
        } else {
            RpropTrainer rpro = (RpropTrainer) trainEvolver.getTrainer();
            str.append("#Epochs: ").append(rpro.getEpochs()).append('\n');
            str.append("Learn Rate: ").append(Utilities.fixedPoint.
                    format(rpro.getLearnRate())).append('\n');
            str.append("Min Error: ").append(Utilities.fixedPoint.
                    format(rpro.getMinError())).append("\n");
            str.append("Eta+: ").append(Utilities.fixedPoint.
                    format(rpro.getRateIncFactor())).append('\n');
            str.append("Eta-: ").append(Utilities.fixedPoint.
                    format(rpro.getRateDecFactor())).append('\n');
        }
        return str.toString();
    }
}
