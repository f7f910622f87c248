package talneren.features;

import java.util.List;

import talneren.Evolver;
import talneren.SpikingNetEvolver;
import talneren.decoders.Decoder;

/**
 * Implements evolution of thresholds.
 * The threshold option requires a SpikingNetEvolver.
 * 
 */
public class Thresholds extends Feature {

  /**
   * @param decoder
   */
  public Thresholds(Decoder decoder) {
    super(decoder);
    id = THRESHOLDS;
    setMinValue(0.0);
    setMaxValue(100.0);
  }

  /* (non-Javadoc)
   * @see talneren.features.Feature#setup(talneren.Evolver)
   */
  @Override
  public void setup(Evolver evolver) {
    this.evolver = evolver;
    // One threshold per non-input neuron, e.g. 10 neurons with 3 inputs give 7 thresholds.
    valueCount = evolver.getNetEvolver().getNeuronCount()
      - evolver.getNetEvolver().getInputCount();
  }
  
  /* (non-Javadoc)
   * @see talneren.features.Feature#develop()
   */
  public void develop() {
    // The cast requires the net evolver to be a SpikingNetEvolver, or a ClassCastException is
    // thrown.
    List<Double> list = decoder.read(valueCount, minValue, maxValue);
    ((SpikingNetEvolver) evolver.getNetEvolver()).setThresholds(list);
  }

}
