/*
 * Gathers values under string keys in a HashMap, where a repeated key replaces the earlier value.
 */
package com.welsavex.base;

import java.util.HashMap;
import java.util.Map;

/** Collects named values. */
public class ValuesBuilder {
    public final Map<String, Object> values = new HashMap<>();
}
