// Stand-in for the Hyphenate (Easemob) IM SDK's EMMessageBody, written from the app's calls; not the original library.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
