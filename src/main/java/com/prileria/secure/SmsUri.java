package com.prileria.secure;

public final class SmsUri extends ParsedContent {

    public final String[] recipients;
    public final String[] viaNumbers;
    public final String subject;
    public final String body;

    public SmsUri(String recipient, String viaNumber, String subject, String body) {
        super(ContentType.SMS);
        this.recipients = new String[]{recipient};
        this.viaNumbers = new String[]{viaNumber};
        this.subject = subject;
        this.body = body;
    }

    public SmsUri(String[] recipients, String[] viaNumbers, String subject, String body) {
        super(ContentType.SMS);
        this.recipients = recipients;
        this.viaNumbers = viaNumbers;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public String getDisplayText() {
        StringBuilder result = new StringBuilder(100);
        ParsedContent.appendValues(recipients, result);
        ParsedContent.appendValue(subject, result);
        ParsedContent.appendValue(body, result);
        return result.toString();
    }


    public String getBody() {
        return body;
    }

    public String[] getRecipients() {
        return recipients;
    }

    // Builds an "sms:" URI with optional ";via=" per recipient and body/subject query parameters.
    public String toUriString() {
        StringBuilder uri = new StringBuilder();

        uri.append("sms:");

        boolean first = true;
        for (int x = 0; x < recipients.length; x++) {
            if (first) {
                first = false;
            } else {
                uri.append(',');
            }
            uri.append(recipients[x]);
            if (viaNumbers != null && viaNumbers[x] != null) {
                uri.append(";via=");
                uri.append(viaNumbers[x]);
            }
        }

        boolean bodyParamAdded = body != null;
        boolean subjectParamAdded = subject != null;
        if (bodyParamAdded || subjectParamAdded) {
            uri.append('?');
            if (bodyParamAdded) {
                uri.append("body=").append(body);
            }
            if (subjectParamAdded) {
                if (bodyParamAdded) {
                    uri.append('&');
                }
                uri.append("subject=").append(subject);
            }
        }

        return uri.toString();
    }

    public String getSubject() {
        return subject;
    }

    public String[] getViaNumbers() {
        return viaNumbers;
    }
}
