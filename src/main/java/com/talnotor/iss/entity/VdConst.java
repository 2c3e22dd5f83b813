/*
 * Holds five path settings split from one semicolon-separated string, in order: directory, prefix,
 * extension, date pattern and temp suffix.
 */
package com.talnotor.iss.entity;

import android.text.TextUtils;

/**
 * Path-related constants parsed from a semicolon-separated string.
 */
@SuppressWarnings("SSBasedInspection")
public class VdConst {

    public String VIDEO_DIRECTORY;
    public String FILE_PREFIX;
    public String FILE_EXTENSION;
    public String FILE_SUFFIX_DATE_PATTERN;
    public String TEMP_SUFFIX;

    public VdConst(String config) {
        if (config == null || TextUtils.isEmpty(config)) {
            return;
        }
        // Null or empty input leaves every field null. Fewer than five parts throws
        // ArrayIndexOutOfBoundsException, and split drops trailing empty parts, so "a;b;c;d;"
        // fails.
        String[] configArray = config.split(";");
        VIDEO_DIRECTORY = configArray[0];
        FILE_PREFIX = configArray[1];
        FILE_EXTENSION = configArray[2];
        FILE_SUFFIX_DATE_PATTERN = configArray[3];
        TEMP_SUFFIX = configArray[4];
    }
}
