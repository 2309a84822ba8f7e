package com.lannebex.aeris.maps;

import com.lannebex.aeris.communication.parameter.ParameterBuilder;

/**
 * Stands in for the Aeris SDK's default request parameters of the map's overlays: the warnings'
 * (flash flood, tornado and severe thunderstorm warnings, newest first, at most 100).
 */
public class AerisMapsDefaultPointParameters {
    private final EndpointParameters warningParameters = new EndpointParameters("type:FF.W;type:TO.W;type:SV.W", "dt:-1", 100);

    public EndpointParameters getWarningParameters() {
        return warningParameters;
    }

    /** The requests' debug output is off. */
    public boolean isDebugEnabled() {
        return false;
    }

    public static class EndpointParameters {
        private final String query;
        private final String sort;
        private final int limit;

        EndpointParameters(String query, String sort, int limit) {
            this.query = query;
            this.sort = sort;
            this.limit = limit;
        }

        public void attachParametersToBuilder(ParameterBuilder builder) {
            builder.withQuery(query).withSort(sort).withLimit(limit);
        }
    }
}
