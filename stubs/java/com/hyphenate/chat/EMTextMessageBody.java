// Stand-in for the Hyphenate (Easemob) IM SDK's EMTextMessageBody, written from the app's calls; not the original library.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** The SDK's form, which the app cuts the text out of: txt:"text". */
    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
