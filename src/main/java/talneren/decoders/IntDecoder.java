/*
 * Decodes an integer chromosome at one base per value and folds each base into the requested range
 * by modulo; booleans and reals are derived from that integer.
 */
package talneren.decoders;

import evSOLve.JEvolution.chromosomes.IntChromosome;

import java.util.ArrayList;
import java.util.List;

public class IntDecoder extends Decoder {

    public IntDecoder() {
        chromosome = new IntChromosome();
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
     * True when the base modulo 2 equals one.
     */
    @Override
    public boolean readBit(int geneStart) {
        return readInt(geneStart, 0, 1) == 1;
    }

    /**
     * For 3..7 the modulus is 5, so a base of 12 gives 3 + 2 = 5.
     */
    @Override
    public int readInt(int geneStart, double minValue, double maxValue) {
        return (int) minValue + ((Integer) ((List) chromosome.getBases()).get(geneStart))
                % ((int) maxValue - (int) minValue + 1);
    }

    @Override
    public double readReal(int geneStart, double minValue, double maxValue) {
        return readInt(geneStart, minValue, maxValue);
    }
}
