package com.ixdarex.android.core.response.impl;

import com.ixdarex.android.core.model.impl.Result;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the GIF API client core's search answer: the GIFs found. */
public class GifsResponse {

    private List<Result> results = new ArrayList<>();

    public List<Result> getResults() {
        return results;
    }
}
