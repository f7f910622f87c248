package talneren.decoders;

import evSOLve.JEvolution.chromosomes.RealChromosome;

import java.util.ArrayList;
import java.util.List;

public class RealDecoder extends Decoder {

    /**
     * Off by default, so min and max are ignored until setLimited(true).
     */
    private boolean limited;

    public RealDecoder() {
        chromosome = new RealChromosome();
        geneLength = 1;
        transferList = new ArrayList();
    }

    /**
     * Gene length stays fixed at one base per value.
     */
    @Override
    public void setGeneLength(int geneLength) {
    }

    /**
     * @return Whether the values are constrained by limit parameters.
     */
    public boolean isLimited() {
        return limited;
    }

    /**
     * Value constraint based on limit parameters.
     *
     * @param limited True to limit value to given minimum and maximum.
     */
    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    @Override
    public boolean readBit(int geneStart) {
        // With limiting off the raw base is compared, so values outside 0..1 still decide by the
        // 0.5 threshold.
        return readReal(geneStart, 0.0, 1.0) >= 0.5;
    }

    @Override
    public int readInt(int geneStart, double minValue, double maxValue) {
        // Adds 0.5 then truncates, rounding half up for positive values: 2.4 gives 2, 2.5 gives 3.
        return (int) (readReal(geneStart, minValue, maxValue) + 0.5);
    }

    @Override
    public double readReal(int geneStart, double minValue, double maxValue) {
        double val =
                ((List<Double>) ((List) chromosome.getBases())).get(geneStart);
        // Without limiting the base is returned as stored, whatever the range.
        if (limited) {
            if (val > maxValue) {
                val = maxValue;
            } else if (val < minValue) {
                val = minValue;
            }
        }
        return val;
    }
}
