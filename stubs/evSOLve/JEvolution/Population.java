/*
 * Stand-in for evSOLve.JEvolution.Population of the genetic-algorithm package evSOLve.JEvolution, which no
 * registry serves; written from the calls of this project. See README.md.
 */
package evSOLve.JEvolution;

import java.util.ArrayList;
import java.util.List;

/**
 * The individuals of one generation.
 */
public class Population {
    private List<Individual> individuals = new ArrayList<Individual>();

    public int getSize() {
        return individuals.size();
    }

    public Individual getIndividual(int i) {
        return individuals.get(i);
    }

    void add(Individual individual) {
        individuals.add(individual);
    }

    /**
     * @return the first of the fittest individuals.
     */
    Individual getBest() {
        Individual best = individuals.get(0);
        for (Individual individual : individuals)
            if (individual.getFitness() > best.getFitness())
                best = individual;
        return best;
    }
}
