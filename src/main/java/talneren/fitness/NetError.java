/*
 * Scores a net on a fixed test set through the net's own trainer, turning its test error e into
 * 1/(1+e), so zero error scores 1.
 */
package talneren.fitness;

import boone.NeuralNet;
import boone.PatternSet;
import boone.Trainer;

public class NetError extends FitnessFunction {

  /**
   * The test set.
   */
  private PatternSet testSet;

  /**
   * @param testSet
   */
  public NetError(PatternSet testSet) {
    this.testSet = testSet;
  }

  /* (non-Javadoc)
   * @see talneren.fitness.FitnessFunction#getFitness(boone.NeuralNet)
   */
  @Override
  public double getFitness(NeuralNet net) {
    Trainer trainer = net.getTrainer();
    trainer.setTestData(testSet);
    // For example, a test error of 0.25 gives a fitness of 1/1.25 = 0.8.
    return 1.0/(1 + trainer.test());
  }

}
