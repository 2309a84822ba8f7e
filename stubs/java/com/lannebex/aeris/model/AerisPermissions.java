package com.lannebex.aeris.model;

/**
 * Stands in for the Aeris SDK's permissions of the account (see maps.AerisMapsEngine). The
 * account's server is not rebuilt: nothing is allowed that it would have to grant.
 */
public class AerisPermissions {
    public final Permission advisories = new Permission();

    public static class Permission {
        public boolean allow;
    }
}
