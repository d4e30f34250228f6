/*
 * Holds a fixed list of twelve punctuation strings, filled once by the constructor; one entry, the
 * ellipsis, is two characters long.
 */
package com.telsario.reader.layout2;

import java.util.ArrayList;
import java.util.List;

public class PunctuationList {

    private List<String> punctuation;

    public PunctuationList() {
        super();
        punctuation = new ArrayList<>();
        loadPunctuation();
    }

    private void loadPunctuation() {
        punctuation.add("，");
        punctuation.add("。");
        punctuation.add("、");
        punctuation.add("；");
        punctuation.add("：");
        punctuation.add("？");
        punctuation.add("！");
        punctuation.add("……");
        punctuation.add("”");
        punctuation.add("》");
        punctuation.add("‘");
        punctuation.add("’");
    }

    public List<String> getPunctuation() {
        return punctuation;
    }

    /**
     * Nothing refills the list, and getPunctuation hands out this same list, so anything holding
     * it sees an empty list afterwards.
     */
    public void clear() {
        punctuation.clear();
    }

}
