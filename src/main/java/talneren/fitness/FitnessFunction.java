package talneren.fitness;

import boone.NeuralNet;

/**
 * Subclasses supply getFitness; callers use compute so the optional regularization is included.
 */
public abstract class FitnessFunction {

  /**
   * An optional regularization factor.
   */
  private RegularizationFactor regFactor;
  
  /**
   * @return the regFactor
   */
  public RegularizationFactor getRegFactor() {
    return regFactor;
  }

  /**
   * @param regFactor the regFactor to set
   */
  public void setRegFactor(RegularizationFactor regFactor) {
    this.regFactor = regFactor;
  }

  /**
   * Computes the net's fitness, blended with the regularization factor
   * according to its weight if one is set.
   */
  public double compute(NeuralNet net) {
    double fitness = getFitness(net);
    if (regFactor != null) {
      double weight = regFactor.getWeight();
      // Weighted blend, e.g. weight 0.01, fitness 0.9 and factor 0.5 give 0.891 + 0.005 = 0.896.
      fitness = (1 - weight) * fitness + weight * regFactor.getValue(net);
    }
    return fitness;
  }

  /**
   * Returns the net's fitness. This method has to be implemented 
   * by subclasses.
   * 
   * @param net the neural network to evaluate
   * @return the neural network's test fitness
   */
  public abstract double getFitness(NeuralNet net);

}
