/*
 * Turns a bwb parameter value into a daa object.
 */
package unnamed;

public interface CollectorFactory {

    daa create(bwb params);
}
