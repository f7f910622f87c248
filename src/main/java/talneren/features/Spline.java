package talneren.features;

import boone.map.Function;

import java.util.ArrayList;
import java.util.Iterator;

import talneren.Evolver;
import talneren.decoders.Decoder;

/**
 * Fills a Function.Spline's data array: slot 0 holds the x scale, the following slots hold the
 * control points.
 */
class Spline extends Feature {

  public static final int X_SCALE = 0;

  public static final int CONTROL_POINTS = X_SCALE + 1;

  /**
   * The Spline function to which the feature is listening.
   */
  Function.Spline spline;

  Spline(Decoder decoder, Function.Spline spline) {
    super(decoder);
    this.spline = spline;
    id = SPLINE;
    valueCount = 1;

    params = new ArrayList<Feature>(2);
    params.add(new RealValues(decoder.clone(), 0.0, 10.0));
    params.add(new RealValues(decoder.clone(), 8));
  }

  public void setup(Evolver evolver) {
    int length = 0;
    for (Iterator<Feature> iter = params.iterator(); iter.hasNext();) {
      Feature feature = iter.next();
      feature.setup(evolver);
      // The bases needed are the sum, over all parameters, of value count times per-value
      // gene length.
      length += feature.getValueCount() * feature.getDecoder().getGeneLength();
    }
    // One base per value, so decoders with a fixed gene length reserve the same span.
    valueCount = length;
    decoder.setGeneLength(1);

    // one slot for the x scale, followed by the control points
    double[] data = new double[params.get(CONTROL_POINTS).getValueCount() + 1];
    spline.setData(data);
  }

  public void develop() {
    setupFields();

    double[] data = spline.getData();

    // x scale
    Feature xScale = params.get(X_SCALE);
    xScale.develop();
    data[0] = ((RealValues) xScale).getValues()[0];

    // control points
    Feature points = params.get(CONTROL_POINTS);
    points.develop();
    double[] control = ((RealValues) points).getValues();
    // Control points start at index 1, right after the x scale.
    System.arraycopy(control, 0, data, 1, control.length);

    spline.setData(data);

  }

}
