package talneren.fitness;

import boone.NeuralNet;
import boone.PatternSet;

/**
 * Fitness from classification error on the test set, in [0, 1] without acceleration.
 */
public class Classification extends FitnessFunction {

  /**
   * The test data set.
   */
  private PatternSet testSet;

  /**
   * Is convergence acceleration used?
   */
  private boolean accelerate;

  /**
   * @param testSet
   */
  public Classification(PatternSet testSet) {
    this.testSet = testSet;
  }
 
  public boolean isAccelerate() {
    return accelerate;
  }

  public void setAccelerate(boolean accelerate) {
    this.accelerate = accelerate;
  }

  /**
   * Computes the net's test set fitness.
   * The fitness is 100% minus the classification error in percent, with an
   * optional acceleration term.
   * 
   * Please note that in order to choose between different fitness functions,
   * they all must fulfill the condition of returning values between 0 and 1.
   * Otherwise uncomparable results may be the consequence.
   * 
   * @param net the neural network to evaluate
   * @return the neural network's classification fitness
   * @see talneren.fitness.FitnessFunction#getFitness(boone.NeuralNet)
   */
  public double getFitness(NeuralNet net) {
    double[] errors = boone.training.NetError.netErrors(net, testSet, null, 0.0, 1.0);
    // index 4: classification error in percent
    double fitness = 1.0 - errors[4] / 100.0;
    if (accelerate) {
      // index 1: mean squared error
      fitness += 0.001/(1.0 + errors[1]);
    }
    return fitness;
  }

}
