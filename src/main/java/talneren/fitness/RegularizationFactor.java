package talneren.fitness;

import boone.NeuralNet;

/**
 * Turns a size or weight measure of a net into 1 / (1 + measure), so smaller nets or weights score
 * higher.
 */
public class RegularizationFactor {

  // regularization types
  public static final int REG_NEURON = 0;
  public static final int REG_LINK = 1;
  public static final int REG_HINTON = 2;
  public static final int REG_RUMELHART = 3;

  /**
   * The type of regularization.
   */
  private int type;
  
  /**
   * The importance of this factor.
   * Weight should be between 0 and 1.
   */
  private double weight;

  /**
   * @param type
   */
  public RegularizationFactor(int type) {
    this.type = type;
    // Default weight; compute blends this share of the factor into the fitness.
    weight = 0.01;
  }
  
  /**
   * @return the weight
   */
  public double getWeight() {
    return weight;
  }

  /**
   * @param weight the weight to set
   */
  public void setWeight(double weight) {
    this.weight = weight;
  }

  /**
   * Computes the value of the regularization factor.
   * @param net
   * @return the regularization factor's value.
   */
  public double getValue(NeuralNet net) {
    double value = 0.0;
    switch (type) {
      case REG_LINK:
        value = getLinkFactor(net);
        break;
      case REG_HINTON:
        value = getHintonFactor(net);
        break;
      case REG_RUMELHART:
        value = getRumelhartFactor(net);
        break;
      case REG_NEURON:
      // Unknown type values fall back to the neuron count.
      default:
        value = getNeuronFactor(net);
    }
    // Always in (0, 1] for non-negative measures, e.g. 3 hidden neurons give 0.25.
    return 1.0 / (1 + value);
  }

  /**
   * Returns the number of hidden neurons, which getValue turns into
   * 1 / (1 + numberOfHiddenNeurons).
   * Less hidden neurons give a better value. 
   * @param net
   * @return
   */
  private double getNeuronFactor(NeuralNet net) {
    return net.getHiddenNeuronCount();
  }

  /**
   * Returns the number of links, which getValue turns into
   * 1 / (1 + numberOfLinks).
   * Less links give a better value. 
   * @param net
   * @return
   */
  private double getLinkFactor(NeuralNet net) {
    return net.getLinkCount();
  }

  /**
   * Returns the sum of squared weights, which getValue turns into
   * 1 / (1 + sumOfWeightsSquare).
   * Weights close to zero lead to better values. 
   * @param net
   * @return
   */
  private double getHintonFactor(NeuralNet net) {
    double weight;
    double hinton = 0.0;
    for (int i = 0, n = net.getLinkCount(); i < n; i++) {
      weight = net.getLink(i).getWeight();
      // E.g. weights 1 and -2 give 1 + 4 = 5.
      hinton += weight * weight;
    }
    return hinton;
  }

  /**
   * Returns the sum of weightsSquare / (1 + weightsSquare), which getValue
   * turns into 1 / (1 + sum).
   * Weights close to zero lead to better values. 
   * @param net
   * @return
   */
  private double getRumelhartFactor(NeuralNet net) {
    double weight;
    double square;
    double rumelhart = 0.0;
    for (int i = 0, n = net.getLinkCount(); i < n; i++) {
      weight = net.getLink(i).getWeight();
      square = weight*weight;
      // Each link adds less than 1, e.g. weight 2 adds 4/5 = 0.8, so the sum never exceeds the
      // link count.
      rumelhart += square/(1 + square);
    }
    return rumelhart;
  }

}
