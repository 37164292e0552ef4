package com.prileria.secure;

public final class TextMessage extends ParsedContent {
    public final String label;

    /**
     * The text
     */
    public final String text;

    public TextMessage(String text, String label) {
        // The content type is always TEXT for this class.
        super(ContentType.TEXT);
        this.text = text;
        this.label = label;
    }

    @Override
    public String getText() {
        return text;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns the same string as getText. Both read the text field.
     */
    public String getBody() {
        return text;
    }

}
