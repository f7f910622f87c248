package talneren.decoders;

import evSOLve.JEvolution.chromosomes.Chromosome;

import java.util.List;

import talneren.misc.Utilities;

/**
 * Reads values from the bases of a Chromosome.
 */
public abstract class Decoder implements Cloneable {

    /**
     * Set by each subclass constructor; toString uses it without a check.
     */
    protected Chromosome chromosome;
    /**
     * -1 means unset. setChromosome(List) indexes with this number, so it must be set first or the
     * lookup uses index -1.
     */
    protected int chromosomeNumber = -1;
    /**
     * -1 means unset; Feature.setupFields only assigns a start to decoders still at -1.
     */
    protected int geneStart = -1;
    protected int geneLength;
    /**
     * Every read call clears this list and returns this same object, so callers must copy values
     * out before the next read.
     */
    protected List transferList;

    protected Decoder() {
    }

    /**
     * Clones this Decoder.
     *
     * @return A new Decoder.
     */
    @Override
    public Decoder clone() {
        Decoder dec = null;
        try {
            // Shallow copy: the clone shares chromosome and transferList with this decoder but
            // holds its own geneStart and geneLength. Decoder is Cloneable, so the catch is not
            // expected to run.
            dec = (Decoder) super.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        return dec;
    }

    public Chromosome getChromosome() {
        return chromosome;
    }

    public void setChromosome(Chromosome chromosome) {
        this.chromosome = chromosome;
    }

    public void setChromosome(List<Chromosome> chromosomes) {
        chromosome = chromosomes.get(chromosomeNumber);
    }

    public int getChromosomeNumber() {
        return chromosomeNumber;
    }

    public void setChromosomeNumber(int chromosomeNumber) {
        this.chromosomeNumber = chromosomeNumber;
    }

    public int getGeneStart() {
        return geneStart;
    }

    public void setGeneStart(int geneStart) {
        this.geneStart = geneStart;
    }

    public int getGeneLength() {
        return geneLength;
    }

    public void setGeneLength(int geneLength) {
        this.geneLength = geneLength;
    }

    /**
     * Returns a series of integer values.
     *
     * @param count The number of values to decode.
     * @param minValue The minimum value, inclusive.
     * @param maxValue The maximum value, inclusive.
     * @return The values of the number series.
     */
    public List<Integer> read(int count, int minValue, int maxValue) {
        // Values sit back to back, geneLength bases apart; e.g. start 16, length 8, count 3 reads
        // genes at 16, 24 and 32.
        int gene = geneStart;
        transferList.clear();
        for (int i = 0; i < count; i++) {
            transferList.add(readInt(gene, minValue, maxValue));
            gene += geneLength;
        }
        return transferList;
    }

    /**
     * Returns a series of float values.
     *
     * @param count The number of values to decode.
     * @param minValue The minimum value, inclusive.
     * @param maxValue The maximum value, inclusive.
     * @return The values of the number series.
     */
    public List<Double> read(int count, double minValue, double maxValue) {
        int gene = geneStart;
        transferList.clear();
        for (int i = 0; i < count; i++) {
            transferList.add(readReal(gene, minValue, maxValue));
            gene += geneLength;
        }
        return transferList;
    }

    /**
     * Returns a series of booleans.
     *
     * @param count The number of values to decode.
     * @return The values of the boolean series.
     */
    public List<Boolean> read(int count) {
        int gene = geneStart;
        transferList.clear();
        for (int i = 0; i < count; i++) {
            // One base per boolean regardless of geneLength.
            transferList.add(readBit(gene++));
        }
        return transferList;
    }

    /**
     * Read bit value of given gene.
     *
     * @param geneStart The starting point of the current gene on a chromosome.
     * @return The decoded boolean.
     */
    public abstract boolean readBit(int geneStart);

    /**
     * Read integer value of given gene.
     * <p/>
     * If the geneLength is greater than the minimum number of digits, then a 1
     * to 1 mapping of bases to value is not possible. Values will have an even
     * distribution across the range, with some values having an extra chance of
     * occurring, depending on the number of extra digits.
     *
     * @param geneStart The starting point of the current gene on a chromosome.
     * @param minValue The minimum value, inclusive.
     * @param maxValue The maximum value, inclusive.
     * @return The decoded number.
     */
    public abstract int readInt(int geneStart, double minValue, double maxValue);

    /**
     * Read real value of given gene.
     * <p/>
     * If the geneLength is greater than the minimum number of digits, then a 1
     * to 1 mapping of bases to value is not possible.
     *
     * @param geneStart The starting point of the current gene on a chromosome.
     * @param minValue The minimum value, inclusive.
     * @param maxValue The maximum value, inclusive.
     * @return The decoded number.
     */
    public abstract double readReal(int geneStart, double minValue, double maxValue);

    /**
     * Returns formatted contents of Decoder.
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("Decoder: ").append(Utilities.getClassName(this)).append('\n');
        buffer.append("Chromosome#: ").append(chromosomeNumber).append('\n');
        // Requires chromosome to be set.
        buffer.append("Length: ").append(chromosome.getLength()).append('\n');
        buffer.append("Gene Start: ").append(geneStart).append('\n');
        buffer.append("Gene Length: ").append(geneLength).append('\n');
        if (chromosome.getBases() != null) {
            buffer.append(chromosome);
        }
        buffer.append("Mutation Rate: ").
                append(evSOLve.JEvolution.misc.Utilities.fixedPoint.format(
                                chromosome.getMutationRate())).
                append('\n');
        buffer.append("Crossover Rate: ").
                append(evSOLve.JEvolution.misc.Utilities.fixedPoint.
                        format(chromosome.getCrossoverRate())).
                append('\n');
        buffer.append("Crossover Points: ").
                append(chromosome.getCrossoverPoints()).
                append("\n");
        // Any soup type other than 0 is shown as BIASED.
        buffer.append("Soup Type: ").
                append(chromosome.getSoupType() == 0 ?
                                "LAPLACE" : "BIASED").
                append('\n');
        return buffer.toString();
    }
}
