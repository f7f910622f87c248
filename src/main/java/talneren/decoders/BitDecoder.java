/*
 * Decodes a bit-string chromosome: a boolean is one base, while integers and reals each come from
 * geneLength bases (eight by default) through JEvolution's Utilities.express.
 */
package talneren.decoders;

import evSOLve.JEvolution.chromosomes.BitChromosome;
import evSOLve.JEvolution.misc.Utilities;

import java.util.ArrayList;
import java.util.List;

public class BitDecoder extends Decoder {

    public BitDecoder() {
        chromosome = new BitChromosome();
        geneLength = 8;
        transferList = new ArrayList();
    }

    @Override
    public boolean readBit(int geneStart) {
        return (boolean) ((List) chromosome.getBases()).get(geneStart);
    }

    /**
     * The expressed integer is folded into the range by modulo: for 0..20 the modulus is 21, so an
     * expressed 30 yields 9.
     */
    @Override
    public int readInt(int geneStart, double minValue, double maxValue) {
        return (int) minValue + Utilities.express((List) chromosome.getBases(),
                geneStart, geneLength) % ((int) maxValue - (int) minValue + 1);
    }

    @Override
    public double readReal(int geneStart, double minValue, double maxValue) {
        return Utilities.express((List) chromosome.getBases(),
                geneStart, geneLength, minValue, maxValue);
    }
}
