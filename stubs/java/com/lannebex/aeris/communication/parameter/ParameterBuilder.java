package com.lannebex.aeris.communication.parameter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the Aeris SDK's request parameters (see AerisRequest): filter, limit, fields, sort,
 * start time and query.
 */
public final class ParameterBuilder {
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public ParameterBuilder withFilter(String filter) {
        parameters.put("filter", filter);
        return this;
    }

    public ParameterBuilder withLimit(int limit) {
        parameters.put("limit", String.valueOf(limit));
        return this;
    }

    public ParameterBuilder withFields(String... fields) {
        parameters.put("fields", String.join(",", fields));
        return this;
    }

    public ParameterBuilder withSort(String sort) {
        parameters.put("sort", sort);
        return this;
    }

    public ParameterBuilder withFrom(String from) {
        parameters.put("from", from);
        return this;
    }

    public ParameterBuilder withQuery(String query) {
        parameters.put("query", query);
        return this;
    }

    public Map<String, String> build() {
        return new LinkedHashMap<>(parameters);
    }
}
