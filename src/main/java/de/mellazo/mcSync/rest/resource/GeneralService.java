/*
 * Declares a class holding no state, with only a public no-argument constructor and no behaviour.
 */
package de.mellazo.mcSync.rest.resource;

public class GeneralService {

    public GeneralService() {
    }
}
