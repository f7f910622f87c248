/*
 * Trains each developed net on a chosen subset of a template pattern set. setPatterns picks the
 * subset with a boolean mask. develop gives the net its own clone of the trainer and trains it on
 * the current subset.
 */
package talneren;

import boone.NeuralNet;
import boone.PatternSet;
import boone.Trainer;
import boone.training.RpropTrainer;

import java.util.List;

public class TrainEvolver extends Evolver {
    private Trainer trainer;
    private PatternSet templateSet;
    private PatternSet trainSet;

    
    /**
     * Falls back to an RpropTrainer when the net has none. If cloning fails, trainSet stays null.
     */
    protected TrainEvolver(NeuralNet net, PatternSet patternSet) {
        trainer = net.getTrainer();

        if (trainer == null)
            trainer = new RpropTrainer();


        // clone the training set
        templateSet = patternSet;
        try {
            trainSet = patternSet.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        trainEvolver = this;
    }


    public Trainer getTrainer() {
        return trainer;
    }


    public void setTrainer(Trainer trainer) {
        this.trainer = trainer;
    }


    public int getPatternCount() {
        return templateSet.size();
    }


    /**
     * Each flag selects the template pattern at the same index. For example, true, false, true
     * keeps patterns 0 and 2. The mask must not be longer than the template set.
     */
    public void setPatterns(List<Boolean> p) {
        trainSet = new PatternSet();

        for (int i = 0, n = p.size(); i < n; i++)
            if (p.get(i)) {
                trainSet.getInputs().add(templateSet.getInputs().get(i));
                trainSet.getTargets().add(templateSet.getTargets().get(i));
            }


    }


    protected void develop(NeuralNet net) {
        // Each developed net gets a fresh clone of the trainer, so training never alters the
        // stored trainer.
        Trainer netTrainer = this.trainer.clone();
        net.setTrainer(netTrainer);
        netTrainer.setTrainingData(trainSet);
        netTrainer.train();
    }


}
