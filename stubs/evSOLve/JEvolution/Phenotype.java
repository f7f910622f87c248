/*
 * Stand-in for evSOLve.JEvolution.Phenotype of the genetic-algorithm package evSOLve.JEvolution, which no
 * registry serves; written from the calls of this project. See README.md.
 */
package evSOLve.JEvolution;

import evSOLve.JEvolution.chromosomes.Chromosome;

import java.util.List;

/**
 * What a genome develops into; each individual gets its own clone of the template.
 */
public interface Phenotype extends Cloneable {

    Object clone();

    void doOntogeny(List<Chromosome> genome);

    void calcFitness();

    /**
     * @return the fitness, higher being better.
     */
    double getFitness();
}
