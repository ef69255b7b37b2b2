/*
 * A plain holder whose only field is the spec that was found, set and read through its setter and
 * getter.
 */
package com.garlanex.components.h5editor.data;

/**
 * The reply to a spec lookup (by spec id, size id or page size): the page specification found.
 */
public class SpecDetail {
    private Spec spec;

    public Spec getSpec() {
        return spec;
    }

    public void setSpec(Spec spec) {
        this.spec = spec;
    }
}
