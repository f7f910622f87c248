/*
 * Base for a network or training property encoded on a chromosome. Each feature owns a decoder.
 * Setup sizes valueCount from the evolver, and develop relies on that to read the genes and apply
 * the values. Composite features keep sub-features in params and place them on the parent's
 * chromosome through setupFields before developing them.
 */
package talneren.features;

import java.util.List;

import talneren.Evolver;
import talneren.decoders.Decoder;
import talneren.misc.Utilities;

public abstract class Feature implements Comparable<Feature> {

    // aliases
    public static final int WEIGHTS = 5;
    public static final int DELAYS = 6;
    public static final int BIAS = 7;
    public static final int THRESHOLDS = 8;
    public static final int ABS_REF_PERIODS = 9;
    public static final int REL_REF_PERIODS = 10;
    public static final int LINKS = 11;
    public static final int SPLINE = 12;
    public static final int FUNCTIONS = 13;
    public static final int NEURONS = 15;
    public static final int BP_TRAINING = 110;
    public static final int RPROP_TRAINING = 111;
    public static final int PATTERNS = 120;
    // end aliases
    protected int id;
    protected Evolver evolver;
    protected Decoder decoder;
    protected int valueCount;
    protected double minValue;
    protected double maxValue;
    protected List<Feature> params;

    protected Feature(Decoder decoder) {
        this.decoder = decoder;
    }

    /**
     * The subtraction is negative, zero or positive by id order; with the ids shown, the
     * difference stays small.
     */
    @Override
    public int compareTo(Feature other) {
        return getId() - other.getId();
    }

    public int getId() {
        return id;
    }

    public Decoder getDecoder() {
        return decoder;
    }

    public void setDecoder(Decoder decoder) {
        this.decoder = decoder;
    }

    public int getValueCount() {
        return valueCount;
    }

    /**
     * @return Minimum value, inclusive.
     */
    public double getMinValue() {
        return minValue;
    }

    /**
     * @param minValue Minimum value, inclusive.
     */
    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    /**
     * @return Maximum value, inclusive.
     */
    public double getMaxValue() {
        return maxValue;
    }

    /**
     * @param maxValue Maximum value, inclusive.
     */
    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Returns null for features without sub-features.
     */
    public Feature getField(int index) {
        return params == null ? null : params.get(index);
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();

        str.append("\nFeature: ").append(Utilities.getClassName(this)).append('\n');
        str.append("#Values: ").append(valueCount).append('\n');
        str.append("Min Value: ").append(minValue).append('\n');
        str.append("Max Value: ").append(maxValue).append('\n');
        // Includes the decoder's dump, which reads its chromosome, so the decoder needs one set.
        str.append(decoder);

        return str.toString();
    }

    /**
     * Lays the sub-features end to end from this decoder's gene start, all on the same chromosome.
     * Only sub-features whose start is still -1 are placed, and only they advance the cursor:
     * starting at 40, an IntValue with gene length 8 takes 40 and the next starts at 48.
     */
    protected void setupFields() {
        int gene = decoder.getGeneStart();
        for (Feature param : params) {
            Decoder paramDecoder = param.getDecoder();
            paramDecoder.setChromosome(decoder.getChromosome());
            if (paramDecoder.getGeneStart() == -1) {
                paramDecoder.setGeneStart(gene);
                gene += param.getValueCount() * paramDecoder.getGeneLength();
            }
        }
    }

    public abstract void setup(Evolver evolver);

    public abstract void develop();
}
