/*
 * Stand-in for boone.util.CloneException of the neural-net package boone, which no registry
 * serves; written from the calls of this project. See README.md.
 */
package boone.util;

/**
 * Thrown where a clone that cannot fail fails all the same.
 */
public class CloneException extends RuntimeException {

    public CloneException(Throwable cause) {
        super(cause);
    }
}
