/*
 * Builds a copy of the inserted range only once it meets a surrogate, so plain text needs no new
 * string.
 */
package com.garlanex.components.util.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps characters outside the Basic Multilingual Plane (emoji and the like, written as surrogate
 * pairs) out of an input.
 */
public class MakaInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean drop = Character.isSurrogate(c);
            if (drop) {
                // The copy starts with the characters before the first surrogate. For example,
                // "ab", an emoji, then "c" becomes "abc", and input made only of emoji becomes "".
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        // Null tells the framework to keep the source unchanged, which is the case when nothing
        // was dropped.
        return kept;
    }
}
