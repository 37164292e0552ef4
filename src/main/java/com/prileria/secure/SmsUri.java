/*
 * Holds an SMS target for zxing as a ParsedResult of type SMS: recipients with parallel via
 * numbers, plus subject and body. It renders display text and an "sms:" URI.
 */
package com.prileria.secure;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public final class SmsUri extends ParsedResult {

    public final String[] recipients;
    public final String[] viaNumbers;
    public final String subject;
    public final String body;

    public SmsUri(String recipient, String viaNumber, String subject, String body) {
        super(ParsedResultType.SMS);
        // Each value is wrapped in a one-element array, so a null recipient becomes an array
        // holding null.
        this.recipients = new String[]{recipient};
        this.viaNumbers = new String[]{viaNumber};
        this.subject = subject;
        this.body = body;
    }

    public SmsUri(String[] recipients, String[] viaNumbers, String subject, String body) {
        super(ParsedResultType.SMS);
        this.recipients = recipients;
        this.viaNumbers = viaNumbers;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public String getDisplayResult() {
        StringBuilder result = new StringBuilder(100);
        // Via numbers are left out of the display text.
        ParsedResult.maybeAppend(recipients, result);
        ParsedResult.maybeAppend(subject, result);
        ParsedResult.maybeAppend(body, result);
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
            // A non-null viaNumbers must have at least recipients.length entries, since it is
            // indexed by x; a null entry leaves that recipient without ";via=".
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
                // Values are appended as given; recipients {"a","b"}, via {null,"c"}, body "hi"
                // yield "sms:a,b;via=c?body=hi".
                uri.append("body=").append(body);
            }
            if (subjectParamAdded) {
                // The '&' appears only when body came first, so a lone subject follows '?'
                // directly.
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
