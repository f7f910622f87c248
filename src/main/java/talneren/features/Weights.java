package talneren.features;

import java.util.List;

import talneren.Evolver;
import talneren.decoders.Decoder;

/**
 * Implements the generation of weights for a given net.
 * 
 */
public class Weights extends Feature {

  /**
   * @param decoder
   */
  public Weights(Decoder decoder) {
    super(decoder);
    id = WEIGHTS;
    setMinValue(-10.0);
    setMaxValue(10.0);
  }

  /* (non-Javadoc)
   * @see talneren.features.Feature#setup(talneren.Evolver)
   */
  public void setup(Evolver evolver) {
    this.evolver = evolver;
    // One value per weight; recounted on every setup, so it follows the current net.
    valueCount = evolver.getNetEvolver().getWeightCount();
  }
  
  /* (non-Javadoc)
   * @see talneren.features.Feature#develop()
   */
  public void develop() {
    // Read with the bounds set in the constructor (-10 to 10) unless changed since.
    List<Double> list = decoder.read(valueCount, minValue, maxValue);
    evolver.getNetEvolver().setWeights(list);
  }

}
