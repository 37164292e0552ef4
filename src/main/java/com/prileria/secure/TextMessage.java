/*
 * ZXing parsed result of type TEXT that pairs text with a label; the display result and getBody
 * both return the text, never the label.
 */
package com.prileria.secure;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public final class TextMessage extends ParsedResult {
    public final String label;

    /**
     * The text
     */
    public final String text;

    /**
     * The text comes first and the label second.
     */
    public TextMessage(String text, String label) {
        super(ParsedResultType.TEXT);
        this.text = text;
        this.label = label;
    }

    @Override
    public String getDisplayResult() {
        return text;
    }

    public String getLabel() {
        return label;
    }

    public String getBody() {
        return text;
    }

}
