/*
 * Groups one category title with its list of FAQs entries, set in the constructor and replaceable
 * through setters; the getter returns the stored list itself, so changes made to it show here.
 */
package com.teltevo.prileria.models.faq;

import java.util.ArrayList;

public class FaQsModel {


    String CategoryTitle ;
    ArrayList <FAQs> faQs;

    public FaQsModel(String categoryTitle, ArrayList<FAQs> faQs) {
        CategoryTitle = categoryTitle;
        this.faQs = faQs;
    }

    public String getCategoryTitle() {
        return CategoryTitle;
    }

    public ArrayList<FAQs> getFaQsModels() {
        return faQs;
    }

    public void setCategoryTitle(String categoryTitle) {
        CategoryTitle = categoryTitle;
    }

    public void setFaQsModels(ArrayList<FAQs> faQsModels) {
        this.faQs = faQsModels;
    }
}
