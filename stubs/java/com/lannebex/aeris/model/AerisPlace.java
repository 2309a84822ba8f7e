package com.lannebex.aeris.model;

/** Stands in for the Aeris SDK's place of a record (see AerisDataJSON): the state that storm reports name. */
public class AerisPlace {
    public String state;
}
