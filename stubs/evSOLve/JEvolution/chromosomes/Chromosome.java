/*
 * Stand-in for evSOLve.JEvolution.chromosomes.Chromosome of the genetic-algorithm package evSOLve.JEvolution, which no
 * registry serves; written from the calls of this project. See README.md.
 */
package evSOLve.JEvolution.chromosomes;

import evSOLve.JEvolution.JEvolutionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * A list of bases that the genetic algorithm copies, randomizes, crosses and mutates.
 */
public abstract class Chromosome implements Cloneable {
    protected List<Object> bases = new ArrayList<Object>();
    private double mutationRate = 0.01;
    private double crossoverRate = 0.7;
    private int crossoverPoints = 2;
    private int soupType;

    /**
     * @return the bases, a List.
     */
    public Object getBases() {
        return bases;
    }

    public int getLength() {
        return bases.size();
    }

    /**
     * Keeps the first bases and fills new places with the base of 0.
     */
    public void setLength(int length) throws JEvolutionException {
        if (length < 0)
            throw new JEvolutionException("Negative chromosome length: " + length);
        while (bases.size() > length)
            bases.remove(bases.size() - 1);
        while (bases.size() < length)
            bases.add(base(0.0));
    }

    public double getMutationRate() {
        return mutationRate;
    }

    public double getCrossoverRate() {
        return crossoverRate;
    }

    public int getCrossoverPoints() {
        return crossoverPoints;
    }

    /**
     * @return 0: uniform random start values.
     */
    public int getSoupType() {
        return soupType;
    }

    /**
     * A chromosome with its own list of the same bases.
     */
    public Chromosome copy() {
        try {
            Chromosome copy = (Chromosome) super.clone();
            copy.bases = new ArrayList<Object>(bases);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gives every base a uniform random value.
     */
    public void randomize(Random random) {
        for (int i = 0; i < bases.size(); i++)
            bases.set(i, base(random.nextDouble()));
    }

    /**
     * Swaps the segments between crossoverPoints random cut points, every second one, with the
     * other chromosome of the same length.
     */
    public void crossover(Chromosome other, Random random) {
        boolean swap = false;
        int[] cuts = new int[crossoverPoints];
        for (int i = 0; i < cuts.length; i++)
            cuts[i] = random.nextInt(bases.size() + 1);
        Arrays.sort(cuts);
        for (int i = 0, c = 0; i < bases.size(); i++) {
            while (c < cuts.length && cuts[c] == i) {
                swap = !swap;
                c++;
            }
            if (swap) {
                Object base = bases.get(i);
                bases.set(i, other.bases.get(i));
                other.bases.set(i, base);
            }
        }
    }

    /**
     * Mutates each base at the mutation rate.
     */
    public void mutate(Random random) {
        for (int i = 0; i < bases.size(); i++)
            if (random.nextDouble() < mutationRate)
                bases.set(i, mutate(bases.get(i), random));
    }

    /**
     * @return the base for a uniform value in 0..1.
     */
    protected abstract Object base(double uniform);

    protected abstract Object mutate(Object base, Random random);

    /**
     * The bases on one line.
     */
    @Override
    public String toString() {
        StringBuilder str = new StringBuilder("Bases:");
        for (Object base : bases)
            str.append(' ').append(base);
        return str.append('\n').toString();
    }
}
