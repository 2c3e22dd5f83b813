/*
 * Builds a list of argument strings from a semicolon-separated template, after replacing every
 * <input> and <output> placeholder with the given values.
 */
package com.talnotor.iss.entity;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class EncParameters {

    private List<String> parameters;

    public EncParameters(String encParams, String input, String output) {
        // A null or empty template leaves parameters null. Example: "-i;<input>" with input
        // "a.mp4" gives ["-i", "a.mp4"], a fixed-size list from Arrays.asList.
        if (encParams != null && !TextUtils.isEmpty(encParams)) {
            encParams = encParams
                    .replace("<input>", input)
                    .replace("<output>", output);
            parameters = Arrays.asList(encParams.split(";"));
        }
    }

    public List<String> getParameters() {
        return parameters;
    }
}
