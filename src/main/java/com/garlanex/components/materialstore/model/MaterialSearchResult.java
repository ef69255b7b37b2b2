/*
 * Search result holder whose materials list starts empty rather than null; Data wraps one Material
 * in fields.
 */
package com.garlanex.components.materialstore.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索到的素材结果
 *
 */

public class MaterialSearchResult {

    private List<Material> materials = new ArrayList<>();

    public List<Material> getMaterials() {
        return materials;
    }

    public static class Data {
        private Material fields;

        public Material getFields() {
            return fields;
        }
    }
}
