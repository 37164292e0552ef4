/*
 * Immutable pair of a category label and its key, both set by the constructor and read through
 * getters.
 */
package com.teltevo.prileria.models.faq;

public class CategoryModel {
    private String category;
    private String key;

    public CategoryModel(String category, String key) {
        this.category = category;
        this.key = key;
    }

    public String getCategory() {
        return category;
    }

    public String getKey() {
        return key;
    }
}
